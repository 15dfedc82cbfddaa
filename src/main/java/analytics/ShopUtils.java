/*
 * Gathers static helpers whose shared state lives in two stores: the default Realm, with app
 * settings, theme, shop info, customer and messages, and the application's shared preferences,
 * reached through prefs(). Prices take one path, amountOf then convertAmount then formatMoney,
 * which picks the shop's money format or a currency symbol and ends in formatNumber. Ids pass
 * through decodeBase64 before toGid or getCollectionId, so Base64 and plain global ids behave
 * alike. Screens are found by name through findScreenClass. The blog, search, basket and notify-me
 * helpers start network work whose callbacks complete it.
 */
package analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import app.annotation.ProductRequest;
import app.variant.StringRes2;
import io.realm.Realm;
import io.realm.RealmResults;
import model.AppSettings;
import model.ApplicationMessage;
import model.CartItem;
import model.Category;
import model.Customer;
import model.FeatureFlags;
import model.PickUpLocation;
import model.Product;
import model.ProductOptions;
import model.ShopInfo;
import storefront.ShopifyModels;

/**
 * Static helpers shared by the screens: units and fonts, theme colours, prices in the shop's money
 * format, ids, navigation to the app's screens, and the small pieces of state kept in the
 * preferences.
 */
public final class ShopUtils {

    public static final String GID_PREFIX = "gid://shopify/";

    // Defaults used when no app settings are stored yet, the same ones DialogHelper falls back to.
    public static final String DEFAULT_PRIMARY_COLOR = "#29D093";
    /**
     * Used when no text colour is stored or the stored one cannot be parsed, as
     * DEFAULT_PRIMARY_COLOR is for getPrimaryColor.
     */
    public static final String DEFAULT_PRIMARY_TEXT_COLOR = "#FFFFFF";

    /**
     * Every preference-backed helper below reads and writes this one store, held by the
     * application instance.
     */
    public static SharedPreferences prefs() {
        return BelritoApplication.instance.preferences;
    }

    // ---------------------------------------------------------------------------------------
    // Units, screen and keyboard

    public static int dpToPx(Context context, float dp) {
        // Converts with the display density and rounds to the nearest pixel: 24 dp at density 2.0
        // is 48 px, and 3 dp at density 1.5 is 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int dpToPixels(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard, so calling this while it is already up hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // ---------------------------------------------------------------------------------------
    // Fonts and colours from the stored app settings

    /**
     * The font resource for the shop's font family in the given size, for example family
     * "Montserrat" and size "MEDIUM" give R.font.montserrat_medium. Returns 0 when no family is
     * stored or the font is not bundled, and the view then keeps its own font.
     */
    public static int getFontResId(Context context, String fontSize) {
        AppSettings settings = ProductUtils.getAppSettings(Realm.getDefaultInstance());
        if (settings == null || TextUtils.isEmpty(settings.getFontFamily())) {
            return 0;
        }
        // Builds the resource name from family and size: Open Sans with Bold becomes open
        // sans_bold. Every character outside a-z, 0-9 and underscore then turns into an
        // underscore, giving open_sans_bold.
        String name = (settings.getFontFamily() + "_" + fontSize).toLowerCase(Locale.ENGLISH)
                .replaceAll("[^a-z0-9_]", "_");
        // getIdentifier gives 0 when no font of that name is bundled.
        return context.getResources().getIdentifier(name, "font", context.getPackageName());
    }

    public static int getPrimaryColor() {
        AppSettings settings = ProductUtils.getAppSettings(Realm.getDefaultInstance());
        return parseColor(settings != null ? settings.getPrimaryButtonColor() : null, DEFAULT_PRIMARY_COLOR);
    }

    /**
     * The colour drawn on top of the primary colour, such as the text of a primary button.
     */
    public static int getSecondaryColor() {
        AppSettings settings = ProductUtils.getAppSettings(Realm.getDefaultInstance());
        return parseColor(settings != null ? settings.getPrimaryButtonTextColor() : null, DEFAULT_PRIMARY_TEXT_COLOR);
    }

    public static int parseColor(String color, String fallback) {
        try {
            // An empty stored value uses the fallback directly. A malformed one, such as a hex
            // value without the leading #, throws and falls back too. The fallback itself must
            // parse, or the second parseColor throws.
            return Color.parseColor(TextUtils.isEmpty(color) ? fallback : color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }

    public static void tintDrawable(Drawable drawable, int color) {
        // mutate() gives the drawable its own state, so other views that share the same resource
        // are not tinted as well.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Draws a stroke of widthDp around a shape background; other drawables are tinted instead.
     */
    public static void applyStroke(Context context, Drawable drawable, int color, int widthDp) {
        // Only a GradientDrawable can take a stroke; a null drawable is ignored.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(dpToPixels(context, widthDp), color);
        } else if (drawable != null) {
            tintDrawable(drawable, color);
        }
    }

    public static void setBackgroundTint(View view, int color) {
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(parseColor(color, "#FFFFFF"));
    }

    /**
     * Blinks the view's background in the primary colour twice to draw the eye to it.
     */
    public static void flashBackground(final View view) {
        final Drawable original = view.getBackground();
        // The primary colour at alpha 60 of 255, a faint overlay in the theme colour.
        final int highlight = Color.argb(60, Color.red(getPrimaryColor()), Color.green(getPrimaryColor()),
                Color.blue(getPrimaryColor()));
        Handler handler = new Handler(Looper.getMainLooper());
        // Four steps 250 ms apart, at 0, 250, 500 and 750 ms: highlight, original, highlight,
        // original. The last step always restores the background captured before the first.
        for (int i = 0; i < 4; i++) {
            final boolean on = i % 2 == 0;
            handler.postDelayed(() -> {
                if (on) {
                    view.setBackgroundColor(highlight);
                } else {
                    view.setBackground(original);
                }
            }, i * 250L);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dialogs

    public static AlertDialog createProgressDialog(Context context) {
        // A spinner in the primary colour, centred inside 24 dp of padding. The dialog cannot be
        // cancelled by back or by touching outside, so whoever shows it must dismiss it; the
        // transparent window leaves only the spinner visible.
        LinearLayout layout = new LinearLayout(context);
        int padding = dpToPixels(context, 24);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(getPrimaryColor()));
        layout.addView(progressBar);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    /**
     * Asks before leaving the app from the home screen; yes finishes the activity.
     */
    public static void showExitDialog(final Context context) {
        Resources res = context.getResources();
        new DialogHelper(context).showQuestionAlert(res.getString(StringRes2.alert_title_warning),
                res.getString(StringRes2.application_alert_message_exit), () -> {
                    // With a non-activity context, the yes button closes the dialog without
                    // leaving.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }, res.getString(StringRes2.button_title_ok), res.getString(StringRes2.button_title_cancel));
    }

    /**
     * Shows the stored application messages that were not shown yet, one dialog each, and marks
     * them as shown.
     */
    public static void showPendingPopups(Context context) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<ApplicationMessage> messages = realm.where(ApplicationMessage.class)
                .equalTo("isRead", false).findAll();
        if (messages.isEmpty()) {
            return;
        }
        // Copied to a plain list before the writes: once the messages are marked read they no
        // longer match the isRead == false query, and the posting loop still needs every one.
        List<ApplicationMessage> pending = new ArrayList<>(messages);
        // Marked read before any dialog is posted, so a second call while the tasks are queued
        // does not post them again.
        realm.beginTransaction();
        for (ApplicationMessage message : pending) {
            message.setRead(true);
        }
        realm.commitTransaction();
        Handler handler = new Handler(Looper.getMainLooper());
        // Each message is posted to the main looper as its own task, in the order of the copied
        // list.
        for (ApplicationMessage message : pending) {
            handler.post(new app.dispatch.ActionTask(context, message, 3));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Screens

    /**
     * The screen class for a name. Theme screens live in the theme's package with the theme
     * prefix (productDetail -> com.belrito.theme5.activity.Theme5ProductDetailActivity), common
     * ones in the base package with the Common prefix (basket -> CommonBasketActivity). The
     * preferred kind is tried first and then the other; null when neither exists.
     */
    public static Class<?> getActivityClass(String name, boolean themed) {
        return findScreenClass(name, themed, "activity", "Activity");
    }

    /**
     * The found class must be a BaseFragment with a public no-argument constructor. A missing
     * class or a failed construction both give null.
     */
    public static BaseFragment createFragment(String name, boolean themed, Context context, Bundle arguments) {
        Class<?> cls = findScreenClass(name, themed, "fragment", "Fragment");
        if (cls == null) {
            return null;
        }
        try {
            BaseFragment fragment = (BaseFragment) cls.getDeclaredConstructor().newInstance();
            // An empty Bundle rather than null, so the fragment can read its arguments without a
            // null check.
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            return fragment;
        } catch (ReflectiveOperationException e) {
            Log.e("ShopUtils", "createFragment " + name, e);
            return null;
        }
    }

    public static Class<?> findScreenClass(String name, boolean themed, String kind, String suffix) {
        // Both the name and the theme name must be non-empty, because their first letter is
        // upper-cased. For example, name searchFilter, theme theme5 and kind activity give
        // com.belrito.theme5.activity.Theme5SearchFilterActivity and
        // com.belrito.base.activity.CommonSearchFilterActivity.
        String theme = BelritoApplication.instance.getThemeName();
        // Class names are built in the root locale, so a Turkish device does not turn "i" into a
        // dotted capital.
        String screen = name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        String themePrefix = theme.substring(0, 1).toUpperCase(Locale.ROOT) + theme.substring(1);
        String themedName = "com.belrito." + theme + "." + kind + "." + themePrefix + screen + suffix;
        String commonName = "com.belrito.base." + kind + ".Common" + screen + suffix;
        // The preferred name is tried first, and the other is loaded only when that class is
        // absent, so a theme class with the matching name takes the place of the common screen.
        Class<?> cls = loadClass(themed ? themedName : commonName);
        return cls != null ? cls : loadClass(themed ? commonName : themedName);
    }

    public static Class<?> loadClass(String className) {
        try {
            // Class.forName also initialises the class; a missing class gives null rather than an
            // exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * The home screen kind: "Main" for the drawer menu theme, "MainTabbar" for the tab bar.
     */
    public static String getMenuType() {
        model.Theme theme = ProductUtils.getThemeConfig(Realm.getDefaultInstance());
        // A stored theme with no menu type counts as the tab bar, since only the exact value
        // LEFT_MENU selects the drawer.
        if (theme == null || "LEFT_MENU".equals(theme.getMenuType())) {
            return "Main";
        }
        return "MainTabbar";
    }

    /**
     * Starts the app again from its launcher screen, dropping every open screen.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK empties the current task before the launcher screen starts,
            // so back cannot return to an old screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The calling screen is finished even when no launch intent is found.
        activity.finish();
    }

    public static void openViewUri(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires NEW_TASK to start an activity from a non-activity context and refuses
        // the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the url in another app; when no app takes it, it opens in the app's own web screen.
     */
    public static void openUrlWithFallback(Context context, String url) {
        try {
            // openViewUri throws ActivityNotFoundException when no installed app handles the URI.
            openViewUri(context, url);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Blog links open the app's blog screens: /blogs/{blog}/{article} the article (looked up by
     * its handles), /blogs/{blog} the blog. Other links open in the web screen.
     */
    public static void openBlogLink(Uri uri, Context context, Boolean finishAfterOpen) {
        List<String> segments = uri.getPathSegments();
        // The first blogs segment anchors the path. /blogs/news/summer-sale gives blog news and
        // article summer-sale, and /blogs/news gives only the blog. /blogs alone, or a path
        // without blogs, goes to the web screen.
        int index = segments.indexOf("blogs");
        if (index < 0 || segments.size() <= index + 1) {
            Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
            intent.putExtra("url", uri.toString());
            context.startActivity(intent);
            return;
        }
        // The progress dialog is shown before the query and handed to the result callback,
        // together with the context and finishAfterOpen.
        final AlertDialog dialog = createProgressDialog(context);
        dialog.show();
        String blogHandle = segments.get(index + 1);
        if (segments.size() > index + 2) {
            // Both queries carry the chosen country and language, so the article or blog comes
            // back in them.
            ShopifyModels.ListQueryBuilder query = ShopifyModels.query(buildCountryLanguageList(),
                    new app.shopify.ArticleByHandleQuery(blogHandle, segments.get(index + 2)));
            BelritoApplication.instance.getGraphClient().queryGraph(query)
                    .enqueue(new app.shopify.ArticleByHandleFunction(new DialogResultCallback(dialog, context, finishAfterOpen)));
        } else {
            ShopifyModels.ListQueryBuilder query = ShopifyModels.query(buildCountryLanguageList(),
                    new app.shopify.BlogQuery(blogHandle));
            BelritoApplication.instance.getGraphClient().queryGraph(query)
                    .enqueue(new app.shopify.ShopInfoFunction(new AlertDialogCallback(dialog, context, finishAfterOpen)));
        }
    }

    public static boolean hasPathSegment(Uri uri, String segment) {
        // Matches whole segments only: /products/x contains products, /my-products/x does not. A
        // null URI gives false.
        return uri != null && uri.getPathSegments().contains(segment);
    }

    public static boolean isValidWebUrl(String url) {
        // Patterns.WEB_URL also accepts hosts without a scheme, so the prefix check limits the
        // result to explicit http or https addresses.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()
                && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Opens search with a corner type and optional filters. A category that is not stored yet is
     * fetched first; the search opens once it is there.
     */
    public static void openSearch(Context context, String cornerType, String categoryId, ArrayList filters,
                                  ProductOptions options, String bannerId, String from) {
        Intent intent = new Intent(context, searchActivityClass());
        // An empty category id opens search without a category.
        if (!TextUtils.isEmpty(categoryId)) {
            Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId);
            // A category missing from Realm is fetched first. CategoryIdCallback gets every
            // argument so it can complete the intent later, and this call returns without starting
            // anything.
            if (category == null) {
                app.shopify.BackgroundExecutor.fetchCategories(java.util.Collections.singletonList(categoryId),
                        new CategoryIdCallback(new AtomicReference(), categoryId, intent, context, cornerType, from,
                                filters, options, bannerId));
                return;
            }
            // The extra holds the stored category's own id, which can differ in form from the id
            // passed in.
            intent.putExtra("categoryId", category.getId());
        }
        startSearchActivity(context, cornerType, from, filters, options, bannerId, intent);
    }

    public static void openScanResult(Context context, String cornerType, String scanText, ArrayList filters,
                                      ProductOptions options, String bannerId, String from) {
        Intent intent = new Intent(context, searchActivityClass());
        intent.putExtra("scan_result", scanText);
        startSearchActivity(context, cornerType, from, filters, options, bannerId, intent);
    }

    /**
     * The search screen: the search service's (Searchspring, Boost Commerce, Searchanise) when
     * one is on, otherwise the theme's own.
     */
    public static Class searchActivityClass() {
        // With no integration on, the themed search screen is preferred and the common one is the
        // fallback.
        return FeatureFlags.isSearchIntegrationEnabled() ? com.belrito.base.activity.IntegrationSearchFilterActivity.class
                : getActivityClass("searchFilter", true);
    }

    public static void startSearchActivity(Context context, String cornerType, String from, ArrayList filters,
                                           ProductOptions options, String bannerId, Intent intent) {
        intent.putExtra("cornerType", cornerType);
        intent.putExtra("from", from);
        if (filters != null) {
            intent.putExtra("selectedFilterList", filters);
        }
        // A sort is sent only with its key, so reverse on its own is dropped. Filters and the
        // banner id are added only when present.
        if (options != null && options.sortKey != null) {
            intent.putExtra("sortKey", options.sortKey.toString());
            intent.putExtra("reverse", options.reverse);
        }
        if (bannerId != null) {
            intent.putExtra("bannerId", bannerId);
        }
        context.startActivity(intent);
    }

    /**
     * The scanned text without surrounding blanks; a product URL gives its handle.
     */
    public static String scanResultText(o7.b_2 scanResult) {
        // Surrounding blanks are dropped first. Any path with a products segment gives its last
        // segment, so /collections/sale/products/red-shirt gives red-shirt. Other text, such as a
        // barcode number, comes back as it is.
        String contents = scanResult.a.trim();
        Uri uri = Uri.parse(contents);
        if (hasPathSegment(uri, "products") && uri.getLastPathSegment() != null) {
            return uri.getLastPathSegment();
        }
        return contents;
    }

    /**
     * The chat button: the chat list when there are chats, otherwise a new message screen.
     */
    public static void openChatScreen(Activity activity) {
        // A null chat list is treated like an empty one.
        if (BelritoApplication.instance.getChats() != null && !BelritoApplication.instance.getChats().isEmpty()) {
            openChatList(activity);
        } else {
            Intent intent = new Intent(activity, MessageScreenActivity.class);
            intent.putExtra("type", "main");
            activity.startActivity(intent);
        }
    }

    public static void openChatList(Activity activity) {
        activity.startActivity(new Intent(activity, ChatScreen.class));
    }

    public static void postResultToMain(Handler handler, Runnable action) {
        // Runs the action on the handler's own looper, which is the main thread only when the
        // caller passes a main-looper handler.
        handler.post(action);
    }

    // ---------------------------------------------------------------------------------------
    // Ids

    /**
     * Ids arrive either as global ids (gid://shopify/Product/1) or Base64-encoded global ids;
     * both give the plain global id. Anything else is returned as it is.
     */
    public static String decodeBase64(String id) {
        // Empty ids and ids that are already global need no decoding.
        if (TextUtils.isEmpty(id) || id.startsWith("gid://")) {
            return id;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            return decoded.startsWith("gid://") ? decoded : id;
        } catch (IllegalArgumentException e) {
            return id;
        }
    }

    public static String decodeBase64(ProductRequest id) {
        return id == null ? null : decodeBase64(id.toString());
    }

    public static String toGid(String type, String id) {
        // Decoding first keeps a Base64 global id from being wrapped a second time. An id that is
        // already global keeps its own type, so toVariantGid of a Product gid returns the Product
        // gid.
        String decoded = decodeBase64(id);
        if (TextUtils.isEmpty(decoded) || decoded.startsWith("gid://")) {
            return decoded;
        }
        return GID_PREFIX + type + "/" + decoded;
    }

    public static String toProductGid(String id) {
        return toGid("Product", id);
    }

    public static String toVariantGid(String id) {
        return toGid("ProductVariant", id);
    }

    public static String toCollectionGid(String id) {
        return toGid("Collection", id);
    }

    /**
     * The number at the end of a global id: gid://shopify/ProductVariant/42 gives "42".
     */
    public static String extractNumericId(ProductRequest request) {
        return getCollectionId(request.toString());
    }

    public static String getCollectionId(String id) {
        // Works for any global id, not only collections, and takes the Base64 form through
        // decodeBase64.
        String decoded = decodeBase64(id);
        if (decoded == null) {
            return null;
        }
        int query = decoded.indexOf('?');
        if (query >= 0) {
            decoded = decoded.substring(0, query);
        }
        return decoded.substring(decoded.lastIndexOf('/') + 1);
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(BelritoApplication.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // ---------------------------------------------------------------------------------------
    // Prices

    /**
     * A money amount as sent by the Storefront API ("12.50"); empty or malformed amounts give 0.
     */
    public static double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return 0.0;
        }
        try {
            // Surrounding blanks are trimmed: " 12.50 " gives 12.5.
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static float parsePrice(String amount) {
        // A float keeps about seven significant digits, so large amounts lose cents that the
        // double from parseAmount still holds.
        return (float) parseAmount(amount);
    }

    /**
     * The price, and the compare-at price struck through after it when it is higher. Null colours
     * keep the text colour of the view.
     */
    public static CharSequence buildPriceSpannable(Object price, Object compareAtPrice, Integer priceColor,
                                                   Integer compareColor, boolean showCompare, boolean compareOnNewLine) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty or missing price gives empty text, and the compare price is not shown either.
        if (price == null || TextUtils.isEmpty(price.toString())) {
            return builder;
        }
        // The shown price is converted and then formatted. The comparison below uses the
        // unconverted amounts, which keeps their order, since one rate scales both.
        builder.append(formatMoney(convertAmount(amountOf(price))));
        if (priceColor != null) {
            builder.setSpan(new ForegroundColorSpan(priceColor), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        double compare = amountOf(compareAtPrice);
        // Shown only when asked for and strictly higher. Price 10.00 with compare 15.00 gives
        // 10.00 followed by 15.00, struck through at 85% size. An equal or missing compare price
        // adds nothing.
        if (showCompare && compare > amountOf(price)) {
            builder.append(compareOnNewLine ? "\n" : " ");
            int start = builder.length();
            builder.append(formatMoney(convertAmount(compare)));
            builder.setSpan(new StrikethroughSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.85f), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (compareColor != null) {
                builder.setSpan(new ForegroundColorSpan(compareColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * An amount already in the given currency, such as a cart line.
     */
    public static String formatCurrency(Object amount, String currencyCode) {
        // No conversion here, unlike buildPriceSpannable: an amount of 20 in EUR stays 20 and is
        // formatted for EUR.
        return formatMoney(amountOf(amount), currencyCode);
    }

    /**
     * Prices reach the screens both as numbers and as the Storefront API's decimal strings.
     */
    public static double amountOf(Object amount) {
        if (amount instanceof Number) {
            return ((Number) amount).doubleValue();
        }
        // Strings go through parseAmount, so null, empty and malformed text all give 0.0; Integer
        // 5 gives 5.0.
        return amount == null ? 0.0 : parseAmount(amount.toString());
    }

    /**
     * With the app's own multi-currency, shop prices are shown converted by the stored rate.
     */
    public static double convertAmount(double amount) {
        if (FeatureFlags.isCustomMultiCurrencyEnabled()) {
            // Without a stored rate, the default of 1.0 leaves the amount as it is. A rate of 0.9
            // turns 10 into about 9.0, with the float rounding of the rate.
            return amount * prefs().getFloat("shopneyMCCurrencyRate", 1.0f);
        }
        return amount;
    }

    public static String formatMoney(double amount) {
        return formatMoney(amount, getDisplayCurrencyCode());
    }

    /**
     * The shop's money format ("${{amount}}", "{{amount_with_comma_separator}} TL") is used for
     * the shop currency; other currencies show their symbol before the amount.
     */
    public static String formatMoney(double amount, String currencyCode) {
        ShopInfo shop = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance());
        String moneyFormat = shop != null ? shop.getMoneyFormat() : null;
        // The shop's format applies when no currency is named or the named one is the shop's,
        // compared case-insensitively; shop is non-null here because the format was read from it.
        // HTML tags are stripped first, so <span>${{amount}}</span> becomes ${{amount}}.
        if (!TextUtils.isEmpty(moneyFormat) && (currencyCode == null || currencyCode.equalsIgnoreCase(shop.getCurrencyCode()))) {
            return applyMoneyFormat(moneyFormat.replaceAll("<[^>]*>", ""), amount);
        }
        String symbol = currencyCode;
        try {
            if (currencyCode != null) {
                // Other currencies use their symbol for the app locale. An unknown code throws,
                // and the code itself then stays as the prefix.
                symbol = Currency.getInstance(currencyCode.toUpperCase(Locale.ENGLISH)).getSymbol(getLocale());
            }
        } catch (IllegalArgumentException ignored) {
        }
        // Symbol and number are joined without a space, so 1234.5 gives the symbol followed by
        // 1,234.50. With no currency code, only the number is shown.
        return (symbol != null ? symbol : "") + formatNumber(amount, 2, ',', '.');
    }

    public static String applyMoneyFormat(String moneyFormat, double amount) {
        // Each placeholder gets its own separators. For 1234.56, amount gives 1,234.56,
        // amount_no_decimals gives 1,235, amount_with_comma_separator gives 1.234,56,
        // amount_with_space_separator gives 1 234,56 and amount_with_apostrophe_separator gives
        // 1'234.56. Placeholders not listed stay in the text.
        return moneyFormat
                .replace("{{amount_no_decimals_with_comma_separator}}", formatNumber(amount, 0, '.', ','))
                .replace("{{amount_no_decimals_with_space_separator}}", formatNumber(amount, 0, ' ', ','))
                .replace("{{amount_with_comma_separator}}", formatNumber(amount, 2, '.', ','))
                .replace("{{amount_with_space_separator}}", formatNumber(amount, 2, ' ', ','))
                .replace("{{amount_with_apostrophe_separator}}", formatNumber(amount, 2, '\'', '.'))
                .replace("{{amount_no_decimals}}", formatNumber(amount, 0, ',', '.'))
                .replace("{{amount}}", formatNumber(amount, 2, ',', '.'));
    }

    public static String formatNumber(double amount, int decimals, char groupSeparator, char decimalSeparator) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setGroupingSeparator(groupSeparator);
        symbols.setDecimalSeparator(decimalSeparator);
        // Any non-zero decimals value gives two places. Rounding is DecimalFormat's default,
        // half-even: 0.125 at two places gives 0.12, not 0.13.
        DecimalFormat format = new DecimalFormat(decimals == 0 ? "#,##0" : "#,##0.00", symbols);
        return format.format(amount);
    }

    /**
     * The currency prices are shown in: the app's own currency, the chosen market currency, or
     * the shop currency.
     */
    public static String getDisplayCurrencyCode() {
        // The order is the app's own currency code, then the market currency chosen in the app,
        // then the stored shop's currency. With no shop stored, the result is null.
        if (FeatureFlags.isCustomMultiCurrencyEnabled()) {
            return FeatureFlags.getCustomCurrencyCode();
        }
        if (BelritoApplication.instance.getSelectedCurrency() != null) {
            return BelritoApplication.instance.getSelectedCurrency().code;
        }
        ShopInfo shop = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance());
        return shop != null ? shop.getCurrencyCode() : null;
    }

    /**
     * The variants that can still be bought.
     */
    public static List<CartItem> filterVisibleItems(List<CartItem> variants) {
        List<CartItem> visible = new ArrayList<>();
        // Null input gives an empty list, never null. The result is a new list, so changing it
        // leaves the input alone.
        if (variants != null) {
            for (CartItem variant : variants) {
                if (variant.isAvailableForSale()) {
                    visible.add(variant);
                }
            }
        }
        return visible;
    }

    /**
     * A product whose only variant is the default one ("Default Title") has no real options.
     */
    public static boolean hasNoVariants(Product product) {
        List<CartItem> variants = product.getVariants();
        // One variant titled Default Title gives true; one variant titled Red gives false, since
        // that is a real choice.
        return variants == null || variants.isEmpty()
                || (variants.size() == 1 && "Default Title".equals(variants.get(0).getTitle()));
    }

    public static String getProductTitleOrDescription(CartItem item, boolean useTitle, boolean useDescription) {
        // The description wins when both flags are set; with neither flag, the result is null.
        if (useDescription) {
            return item.getDescription();
        }
        return useTitle ? item.getProductTitle() : null;
    }

    /**
     * The highest price of the price-range filter, read from its value input
     * ({"price":{"min":0,"max":120.0}}); null when there is no such filter.
     */
    public static Float getRangeValue(List<ShopifyModels.FilterItem> filters) {
        Float max = null;
        if (filters == null) {
            return null;
        }
        for (ShopifyModels.FilterItem filter : filters) {
            // String.valueOf makes the check work whether the type is an enum or a string.
            if (!"PRICE_RANGE".equals(String.valueOf(filter.getType())) || filter.getValues() == null) {
                continue;
            }
            for (ShopifyModels.FilterValue value : filter.getValues()) {
                try {
                    // Each value's input is parsed as JSON, and inputs that are not JSON or have
                    // no price object are skipped. Two values with max 80 and 120 give 120.0; a
                    // price without a max counts as 0.
                    JSONObject price = new JSONObject(value.getInput()).getJSONObject("price");
                    float candidate = (float) price.optDouble("max", 0.0);
                    if (max == null || candidate > max) {
                        max = candidate;
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return max;
    }

    // ---------------------------------------------------------------------------------------
    // Text and language

    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Only the first character changes, in the app locale; the rest stays as given.
        return text.substring(0, 1).toUpperCase(getLocale()) + text.substring(1);
    }

    public static String toTitleCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        // Everything is lower-cased first, then each space-separated word is capitalised: hELLO
        // wORLD gives Hello World. Runs of spaces are kept, while split drops trailing spaces.
        for (String word : text.toLowerCase(getLocale()).split(" ")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(capitalize(word));
        }
        return builder.toString();
    }

    /**
     * The locale the app shows its texts in.
     */
    public static Locale getLocale() {
        return BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * The device's own locale, whatever the app was switched to.
     */
    public static Locale getDeviceLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * The chosen language, else the device language.
     */
    public static String getLanguageCode(Context context) {
        // An empty stored code counts as no choice, like a missing one.
        String code = prefs().getString("languageCode", "");
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static String getLanguageCode() {
        return getLanguageCode(BelritoApplication.instance);
    }

    public static String getLanguageDisplayName(String code) {
        // The language is named in its own language: de gives Deutsch, which is then capitalised
        // in the app locale.
        Locale locale = new Locale(code);
        return capitalize(locale.getDisplayLanguage(locale));
    }

    /**
     * The SIM or network country, else the device locale's country, upper case.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country comes first, then the network's, then the device locale's. The system
        // values come in lower case, so tr becomes TR. A locale without a country gives an empty
        // string.
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country) && telephony != null) {
            country = telephony.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = getDeviceLocale().getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }

    /**
     * The @inContext directive of Storefront queries: the chosen country and language, so prices
     * and texts come back for them. When Weglot translates the app's texts, the shop keeps them in
     * its own language, so they are asked for in that one and Weglot translates what comes back.
     */
    public static List<ShopifyModels.InContextDirective> buildCountryLanguageList() {
        List<ShopifyModels.InContextDirective> directives = new ArrayList<>();
        // A country that was never chosen is passed as null.
        String country = BelritoApplication.instance.selectedCountry != null
                ? BelritoApplication.instance.selectedCountry.code : null;
        String language = FeatureFlags.isWeglotEnabled() && !FeatureFlags.isLangShopEnabled() && WeglotApi.isEnabled()
                ? LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getLanguage() : getLanguageCode();
        // Language codes are sent in upper case, so en becomes EN. The list always holds exactly
        // one directive.
        directives.add(new ShopifyModels.InContextDirective(country, language.toUpperCase(Locale.ENGLISH)));
        return directives;
    }

    /**
     * The product metafields the theme's product tabs show, requested with every product.
     */
    public static List<ShopifyModels.MetafieldIdentifier> collectMetafieldRefs() {
        ArrayList<ShopifyModels.MetafieldIdentifier> identifiers = new ArrayList<>();
        model.Theme theme = ProductUtils.getThemeConfig(Realm.getDefaultInstance());
        // No theme, page config or tabs gives an empty list rather than null.
        if (theme == null || theme.getProductPageConfig() == null || theme.getProductPageConfig().getTabs() == null) {
            return identifiers;
        }
        for (var tab : theme.getProductPageConfig().getTabs()) {
            // Only metafield-type tabs with a non-empty key are requested; the namespace is passed
            // as stored, even when it is empty.
            boolean metafieldTab = "METAFIELD".equals(tab.getType()) || "PAGEREF_METAFIELD".equals(tab.getType());
            if (metafieldTab && tab.getData() != null && !TextUtils.isEmpty(tab.getData().getKey())) {
                identifiers.add(new ShopifyModels.MetafieldIdentifier(tab.getData().getNamespace(), tab.getData().getKey()));
            }
        }
        return identifiers;
    }

    // ---------------------------------------------------------------------------------------
    // Features

    public static boolean isMultiStoreEnabled() {
        return BelritoApplication.instance.multiStoreEnabled;
    }

    /**
     * The shop sells in more than one currency through Shopify markets.
     */
    public static boolean isMultiCurrencyEnabled() {
        ShopInfo shop = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance());
        // A single enabled currency does not count; two or more do.
        return shop != null && shop.getEnabledCurrencies() != null && shop.getEnabledCurrencies().size() > 1;
    }

    /**
     * The preview build of the app (flavor "preview"). BuildConfig is read through reflection,
     * as StartupManager does, so builds without a flavor are not previews.
     */
    public static boolean isPreviewBuild() {
        try {
            // The flavor is read at runtime; a missing class or field gives false.
            Object flavor = Class.forName("com.belrito.BuildConfig").getField("FLAVOR").get(null);
            return "preview".equals(flavor);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * An unpublished app is being previewed through a scanned preview code.
     */
    public static boolean isDemoMode() {
        return prefs().getBoolean("hasPreview", false);
    }

    /**
     * The token of the scanned preview, sent when authenticating a preview.
     */
    public static String h0() {
        return prefs().getString("previewAccessToken", null);
    }

    /**
     * How many products a list page asks for, from the stored listing settings; null when none
     * are stored.
     */
    public static Integer getCartItemCount() {
        model.ApplicationConfig settings = LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance());
        return settings != null ? settings.getPageSize() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No connectivity service and no active network both count as offline.
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------------------------------
    // Dates

    public static long getMillisUntil(String isoDate) {
        Date date = parseIsoDate(isoDate);
        // Positive for a future date and negative once it has passed. An unparseable or empty date
        // gives 0, the same as now.
        return date == null ? 0L : date.getTime() - System.currentTimeMillis();
    }

    public static Date parseIsoDate(String isoDate) {
        if (TextUtils.isEmpty(isoDate)) {
            return null;
        }
        // Tried in order: with milliseconds and offset, without milliseconds, then date only. XXX
        // accepts Z or an offset such as +03:00. A date-only value is read at midnight in the
        // device's time zone.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A new formatter for each attempt, because a SimpleDateFormat holds state while
                // parsing and may not be shared between threads.
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(isoDate);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * A missing start or end leaves that side open.
     */
    public static boolean isDateInRange(Date start, Date end) {
        Date now = new Date();
        // Both ends count as inside, so a now equal to the start or the end is in range.
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    // ---------------------------------------------------------------------------------------
    // Stored state

    public static String getSelectedPickUpHandle() {
        return prefs().getString("pickUpHandle", null);
    }

    public static void savePickUpLocation(PickUpLocation location) {
        // Only the handle is kept; the rest of the location is not stored.
        prefs().edit().putString("pickUpHandle", location.handle).apply();
    }

    public static void clearPickUpPrefs() {
        prefs().edit().remove("pickUpHandle").apply();
    }

    public static void saveDeliveryType(String deliveryType) {
        prefs().edit().putString("deliveryType", deliveryType).apply();
    }

    public static String getLastCheckoutId() {
        return prefs().getString("checkoutId", null);
    }

    public static void clearCheckoutPrefs() {
        // The discount code goes with the checkout id, so a new checkout does not reuse it.
        prefs().edit().remove("checkoutId").remove("discountCode").apply();
    }

    /**
     * Drops the saved checkout so the next basket visit starts a new one; reason names the caller
     * in the log.
     */
    public static void clearCheckoutState(String reason) {
        clearCheckoutPrefs();
        // Clears the in-memory checkout as well as the stored id, so neither one can bring back
        // the old checkout.
        BelritoApplication.instance.checkout = null;
        // A null reason clears without logging, which is how logoutUser calls it.
        if (reason != null) {
            Log.i("checkout", "cleared: " + reason);
        }
    }

    public static void clearCachedData() {
        BelritoApplication.instance.cachedData.clear();
        BelritoApplication.instance.clearCaches();
    }

    /**
     * Ends the customer's session: the stored token and customer go, the app forgets the login.
     */
    public static void logoutUser() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Deletes every stored Customer row, not just one.
        realm.delete(Customer.class);
        realm.commitTransaction();
        // Both tokens go with the login flag, and the checkout is cleared after.
        prefs().edit().remove("shopifyToken").remove("loginToken").apply();
        BelritoApplication.instance.setLoggedIn(Boolean.FALSE);
        clearCheckoutState(null);
    }

    /**
     * Keeps the signed-in customer's id, name, email and phone with the stored session.
     */
    public static void saveCustomerInfo(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        // The stored customer comes from findFirstAppSettings. When there is none, a new one is
        // created with id 1, and later calls find and update that row.
        Customer customer = LocalDataStore.findFirstAppSettings(realm);
        // The transaction opens before the fields are set, because a managed Realm object may only
        // be changed inside one.
        realm.beginTransaction();
        if (customer == null) {
            customer = new Customer();
            customer.setId(1);
        }
        customer.sessionUserId = id;
        // The parts are joined with one space and trimmed, so a null first name leaves just the
        // last name, and both null give an empty name.
        customer.sessionName = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        customer.sessionEmail = email;
        customer.sessionPhone = phone;
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
        // The e-mail is also kept in the preferences, where getNotifyMeEmail falls back to it.
        if (!TextUtils.isEmpty(email)) {
            prefs().edit().putString("email", email).apply();
        }
    }

    /**
     * Keeps the backend token and runs the next step of the session.
     */
    public static void saveAuthToken(String token, Runnable then) {
        // Kept in memory for the running app and in the preferences for later starts; then is run
        // synchronously on the caller's thread.
        BelritoApplication.instance.authToken = token;
        prefs().edit().putString("authToken", token).apply();
        if (then != null) {
            then.run();
        }
    }

    public static void saveCountryCurrency(Object currencyItem) {
        // Stored as the JSON that Gson builds from the object's fields.
        prefs().edit().putString("countryCurrency",
                new com.google.gson.Gson().toJson(currencyItem)).apply();
    }

    /**
     * Items were added to the basket that are not in a checkout yet.
     */
    public static boolean hasPendingItems() {
        return !BelritoApplication.instance.isBasketEmpty();
    }

    /**
     * A store switch: the push registration made for the old store is forgotten, so the device
     * registers again with the store it switches to.
     */
    public static void unsubscribeNotifications() {
        prefs().edit().remove("subscribedToPush").remove("regId").apply();
    }

    /**
     * A currency change: the chosen currency and the prices cached in it are dropped.
     */
    public static void resetCurrencyData() {
        prefs().edit().remove("currencyCode").remove("countryCurrency").remove("currentCurrency").apply();
        // The checkout goes too, along with the cached data.
        clearCheckoutPrefs();
        clearCachedData();
    }

    // ---------------------------------------------------------------------------------------
    // App facts

    public static String getApplicationName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion() {
        try {
            return BelritoApplication.instance.getPackageManager()
                    .getPackageInfo(BelritoApplication.instance.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package info cannot be read.
            return "";
        }
    }

    public static JSONObject parseJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            // Malformed JSON gives null, so callers must check.
            return null;
        }
    }

    /**
     * Wraps an HTML fragment into a page that fits the screen width.
     */
    public static String buildProductHtml(String body) {
        // A null body gives an empty page. The viewport meta tag and the max-width rule keep
        // images and embedded frames within the screen.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:8px;font-family:sans-serif;}img,iframe{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (body != null ? body : "") + "</body></html>";
    }

    // ---------------------------------------------------------------------------------------
    // Basket

    /**
     * Quick add from a product grid: the product is loaded fresh, then CartResultRunnable adds it
     * or opens its page when a variant must be chosen.
     */
    public static void addProductToCart(Context context, Product product, int position, String[] optionTitle, String listName) {
        // The spinner stays up while the product loads. DialogCallback receives the dialog, the
        // product, the list position, the option titles and the list name.
        AlertDialog dialog = createProgressDialog(context);
        dialog.show();
        app.shopify.StartupManager.loadProductDetail(new ProductRequest(product.getId()),
                new DialogCallback(context, dialog, product, position, optionTitle, listName));
    }

    /**
     * The add button of the quick-add sheet: the chosen variant goes into the basket with the
     * chosen quantity.
     */
    public static void onVariantAddClick(BelritoBaseActivity activity, Product product, CartItem variant, String categoryName,
                                         int quantity, Object selectedOptions, Runnable onAdded, Runnable onMissingVariant,
                                         String source) {
        // With no chosen variant, nothing is added and onMissingVariant runs, if given.
        if (variant == null) {
            if (onMissingVariant != null) {
                onMissingVariant.run();
            }
            return;
        }
        // The basket takes the variant as a global id, so plain and Base64 ids both work.
        BelritoApplication.instance.addToBasket(toVariantGid(variant.getId()), quantity);
        // The analytics event is credited to the category name, or to the source when there is
        // none.
        AnalyticsEvents.getInstance().trackAddToCart(product, variant, quantity, categoryName != null ? categoryName : source);
        if (onAdded != null) {
            onAdded.run();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Countdown categories

    /**
     * The countdown timer a countdown showcase set up for the category, or null.
     */
    public static e9.u_2 getCountdown(Realm realm, String categoryId) {
        List<e9.u_2> countdowns = BelritoApplication.instance.countdownTimers;
        // No timers or no category id gives null.
        if (countdowns == null || categoryId == null) {
            return null;
        }
        // Ids are compared after decodeBase64 on both sides, so a Base64 id and the plain global
        // id of the same category match. A timer without a category id never matches.
        String id = decodeBase64(categoryId);
        for (e9.u_2 countdown : countdowns) {
            if (id.equals(decodeBase64(countdown.categoryId))) {
                return countdown;
            }
        }
        return null;
    }

    public static boolean isCountdownCategory(String categoryId) {
        return getCountdown(Realm.getDefaultInstance(), categoryId) != null;
    }

    // ---------------------------------------------------------------------------------------
    // Checkout, loyalty and back-in-stock

    /**
     * Ends the named performance trace (a system trace section of that name).
     */
    public static void endTrace(String name) {
        // Ends only a section that was started with the same name and cookie 0;
        // Trace.endAsyncSection needs API level 29.
        android.os.Trace.endAsyncSection(name, 0);
    }

    /**
     * The LoyaltyLion page: the template loaded from the integration's address, with the SDK
     * started for the shop's site token; a signed-in customer is passed in with the session the
     * backend issued for them, so the page shows their points.
     */
    public static String loadLoyaltyLionHtml(String token, String template) {
        // JSONObject.quote turns each value into a quoted, escaped string literal, so quotes or
        // script tags in a value cannot break out of the call. A null token becomes an empty
        // string.
        StringBuilder init = new StringBuilder("loyaltylion.init({token:").append(JSONObject.quote(token != null ? token : ""));
        Customer customer = LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        String authToken = BelritoApplication.instance.T;
        // The customer part is added only when logged in, a customer is stored and authToken is
        // non-empty; otherwise only the token is passed.
        if (BelritoApplication.instance.loggedIn && customer != null && !TextUtils.isEmpty(authToken)) {
            init.append(",customer:{id:").append(JSONObject.quote(customer.getCustomerId()))
                    .append(",email:").append(JSONObject.quote(customer.getEmail())).append('}')
                    .append(",auth:{date:").append(JSONObject.quote(BelritoApplication.instance.U))
                    .append(",token:").append(JSONObject.quote(authToken)).append('}');
        }
        // With no customer and token abc, the result is
        // <script>loyaltylion.init({token:"abc"});</script>.
        String script = "<script>" + init.append("});") + "</script>";
        String page = template != null ? template : "";
        int end = page.lastIndexOf("</body>");
        // Inserted before the last closing body tag, after the page's own content; a template
        // without that tag gets the script appended at the end.
        return end >= 0 ? page.substring(0, end) + script + page.substring(end) : page + script;
    }

    /**
     * The e-mail address for back-in-stock notices: the signed-in customer's, unless another one
     * was typed in the notify-me dialog (then kept in the preferences), which a guest's is too.
     */
    public static String getNotifyMeEmail() {
        Customer customer = LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        // The signed-in customer's address is used unless useStoredEmail is set or the customer
        // has none. Otherwise the preferences value is used, which is empty when none was saved.
        return !BelritoApplication.instance.useStoredEmail && customer != null && !TextUtils.isEmpty(customer.getEmail())
                ? customer.getEmail() : BelritoApplication.instance.preferences.getString("email", "");
    }

    /**
     * Back-in-stock notice for a sold-out variant, through Klaviyo's back-in-stock subscription:
     * the customer's e-mail (or the one typed in the notify-me dialog) is subscribed to the
     * variant. With showConfirmation the customer is told how it went.
     */
    public static void showNotifyMeDialog(Activity activity, CartItem variant, Product product, boolean showConfirmation) {
        if (!FeatureFlags.isKlaviyoEnabled()) {
            return;
        }
        // Read once here; the request and the confirmation both use this address.
        final String email = getNotifyMeEmail();
        String variantGid = decodeBase64(variant.getId());
        final String variantId = variantGid.substring(variantGid.lastIndexOf('/') + 1);
        // A default variant shows the product title alone. Otherwise the variant title follows in
        // brackets, as in Shirt (Red / M).
        String title = TextUtils.isEmpty(variant.getTitle()) || "Default Title".equals(variant.getTitle())
                ? product.getTitle() : product.getTitle() + " (" + variant.getTitle() + ")";
        DialogHelper dialogHelper = new DialogHelper(activity);
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.POST,
                "https://a.klaviyo.com/onsite/components/back-in-stock/subscribe",
                response -> {
                    // Volley delivers both outcomes on the main thread, so the dialogs can be
                    // shown directly. Without showConfirmation, the outcome is silent.
                    if (showConfirmation) {
                        dialogHelper.showSuccessAlert(activity.getString(com.belrito.R.string.notify_me_success, email, title), null, null);
                    }
                },
                error -> {
                    if (showConfirmation) {
                        dialogHelper.showWarningAlert(activity.getString(StringRes2.ann_error_has_occured),
                                activity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    }
                }) {
            @Override
            protected java.util.Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body.
                java.util.Map<String, String> params = new java.util.HashMap<>();
                params.put("a", "YOUR_KLAVIYO_PUBLIC_KEY");
                params.put("email", email);
                params.put("variant", variantId);
                params.put("platform", "shopify");
                return params;
            }
        };
        // The queue is created once and kept in KlaviyoTracker, so later requests share it.
        if (app.analytics.payload.KlaviyoTracker.requestQueue == null) {
            app.analytics.payload.KlaviyoTracker.requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext(), new com.belrito.ServicesStack());
        }
        app.analytics.payload.KlaviyoTracker.requestQueue.add(request);
    }
}
