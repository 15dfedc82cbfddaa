/*
 * Builds and shows the app's alert dialogs for one Context. Most show methods create a
 * BelritoAlertDialogBuilder, keep it in dialogBuilder, call show(), then apply shop fonts. They
 * then style the positive button, and the negative one where asked, with stylePrimaryButton and
 * styleAccentButton, whose colors come from AppSettings in the default Realm. Each click listener
 * receives this helper, so one that reaches the dialog through it, as DismissAndRunListener does,
 * gets the builder stored last. The instant-cart, quantity and notify-me e-mail dialogs instead
 * inflate a layout into a plain AlertDialog and wire its views after show(), and the rating dialog
 * goes through RatingDialog.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.callbacks.ProfileClickListener;
import app.callbacks2.FilterClickListener;
import app.callbacks2.IndexedActionClickListener;
import app.callbacks2.ActionClickListener2;
import app.callbacks2.SearchClickListener;
import app.clicklisteners.MenuDialogClickListener;
import app.variant.ColorRes;
import app.variant.DrawableRes;
import app.variant.IdRes;
import app.variant.LayoutRes;
import app.variant.StringRes2;
import app.variant.StyleRes;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import common.OrderLines;
import imaging.ImageLoader;
import imaging.ImageRequests;
import listeners.RunnableClickListener;
import model.AppSettings;
import model.CartItem;
import model.FontSize;
import model.Product;

/** This class is responsible for showing various alert dialog */
public class DialogHelper {
    /**
     * Builder of the alert shown last; every builder-based show method replaces it. Listeners read
     * it when clicked, not when created, so if a second alert is shown from the same helper before
     * the first is tapped, a DismissAndRunListener on the first alert dismisses the second.
     */
    public BelritoAlertDialogBuilder dialogBuilder;
    /**
     * May be null. showWarningAlert, showWarningAlertWithAction and showNoInternetAlert return
     * early on null, and showInstantCartDialog skips its dialog. The other show methods use it
     * without a check.
     */
    public Context context;

    /**
     * Keeps the context as given, null included; dialogBuilder stays null until a builder-based
     * show method runs.
     */
    public DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * One-button success alert with the success icon; alertAction is handed to a
     * DelayedRunClickListener on the positive button.
     */
    public void showSuccessAlert(@NonNull String description, String actionText, Runnable
            alertAction) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString
                (StringRes2.alert_title_success), description, null, null, DrawableRes.ic_success, -1);
        // The OK string is upper-cased here and again in setText below; the second call leaves it
        // as it is.
        String titleName = BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase();
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(titleName.toUpperCase());
        stylePrimaryButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new DelayedRunClickListener(this, alertAction));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * title is upper-cased while the builder is created, so it must not be null; description,
     * buttonTitle and buttonAction may be.
     */
    public void showErrorAlert(String title, String description, String buttonTitle, @Nullable Runnable
            buttonAction, boolean showCancel) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), description, null, null, DrawableRes.dialog_error_icon, -1);
        String titleName = BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase();
        // A caller's buttonTitle replaces the OK string and is upper-cased when set, so "retry"
        // shows as "RETRY".
        if (buttonTitle != null) {
            titleName = buttonTitle;
        }
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(titleName.toUpperCase());
        // Paired with a cancel button the positive button takes the primary style; shown alone it
        // takes the accent style.
        if (showCancel) {
            stylePrimaryButton(context, dialogBuilder.getPositiveButton());
        } else {
            styleAccentButton(context, dialogBuilder.getPositiveButton());
        }
        dialogBuilder.getPositiveButton().setOnClickListener(new ErrorAlertClickListener(this, buttonAction));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        if (showCancel) {
            // With two buttons the container spans the full width with 8 dp side margins,
            // converted to pixels by ShopUtils.dpToPixels for this context.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                    .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8),
                    0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            // The negative button is made visible only in this branch; without showCancel it keeps
            // whatever state the builder gave it.
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                    StringRes2.button_title_cancel, dialogBuilder.getNegativeButton());
            styleAccentButton(context, dialogBuilder.getNegativeButton());

            dialogBuilder.getNegativeButton().setOnClickListener(new app.callbacks2.ActionClickListener(this, 1));
        }
    }

    /**
     * A null icon falls back to the info icon. The positive listener is built with
     * buttonAction.
     */
    public void showInfoAlert(@Nullable Integer icon, String title, String description, String buttonTitle, @Nullable Runnable buttonAction, boolean showCancel) {
        int image = icon != null ? icon : DrawableRes.info_icon;
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, description, null, null, image, -1);
        dialogBuilder.show();
        String titleName = BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase();
        if (buttonTitle != null) {
            titleName = buttonTitle;
        }

        // If show() left the builder without a positive button, the else branch dismisses the
        // dialog instead of leaving the alert up without its action button.
        if (dialogBuilder != null && dialogBuilder.getPositiveButton() != null) {
            applyFonts(dialogBuilder, context);
            dialogBuilder.getPositiveButton().setText(titleName.toUpperCase());

            stylePrimaryButton(context, dialogBuilder.getPositiveButton());

            dialogBuilder.getPositiveButton().setOnClickListener(new InfoAlertClickListener(this, buttonAction, 0));
            dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
            if (showCancel) {
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                        .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
                params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8),
                        0);
                dialogBuilder.buttonContainer.setLayoutParams(params);
                dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
                androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                        StringRes2.button_title_cancel, dialogBuilder.getNegativeButton());
                styleAccentButton(context, dialogBuilder.getNegativeButton());

                dialogBuilder.getNegativeButton().setOnClickListener(new FilterClickListener(this, 2));
            }
        } else if (dialogBuilder != null) {
            dialogBuilder.dialog.dismiss();
        }
    }

    /**
     * Runs only when the stored AppSettings enable the instant cart, a context exists and the
     * current screen is not already a CommonBasketActivity; otherwise nothing is shown.
     */
    public void showInstantCartDialog() {
        if (ProductUtils.getAppSettings(io.realm.Realm.getDefaultInstance()).isInstantCartEnabled() && context != null) {
            if (!(context instanceof CommonBasketActivity)) {
                // The theme wrapper gives the dialog the DialogTheme look, and the same style id
                // also sets the window animations below.
                final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.DialogTheme));
                builder.setView(LayoutRes.layout_instant_cart);

                final AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
                    dialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogTheme;
                }
                // Not cancelable, so the back key and outside taps do not close it; the two
                // buttons below each call dismiss().
                dialog.setCancelable(false);
                // A transparent window background lets the inflated layout's own background show
                // in place of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Views are looked up only after show(), because an AlertDialog installs its
                // content view when first shown; before that findViewById returns null.
                dialog.show();

                // Each cast assumes the view with that id has the named type; a mismatch throws
                // ClassCastException.
                final ImageView giftView = (ImageView) dialog.findViewById(IdRes.giftDialogIv);
                final BelritoTextView goToCartButton = (BelritoTextView) dialog.findViewById(IdRes.goToCartBtn);
                final BelritoTextView contentTv = (BelritoTextView) dialog.findViewById(IdRes.contentTv);
                final BelritoTextView titleTv = (BelritoTextView) dialog.findViewById(IdRes.titleTv);
                final BelritoTextView continueBtn = (BelritoTextView) dialog.findViewById(IdRes.continueBtn);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT,context, goToCartButton, context);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT,context, continueBtn, context);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT,context, contentTv, context);
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM,context, titleTv, context);
                // The layout's alpha view is hidden in all three dialogs built from an inflated
                // layout here.
                final View alphaView = dialog.findViewById(IdRes.alpha);
                alphaView.setVisibility(View.GONE);

                ImageRequests requestManager = ImageLoader.with(context);
                androidx.appcompat.view.menu.a_2.c(DrawableRes.instant_cart_icon, requestManager, giftView);

                // Go-to-cart takes the primary style and continue takes the accent style, the same
                // pairing as the alerts' positive and cancel buttons.
                stylePrimaryButton(context, goToCartButton);
                styleAccentButton(context, continueBtn);

                goToCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed first, so it is not left over the current screen
                        // once the basket activity starts.
                        dialog.dismiss();
                        Class<?> cls;
                        // The basket screen's class comes from ShopUtils.getActivityClass with the
                        // key "basket" rather than a fixed class reference.
                        cls = ShopUtils.getActivityClass("basket", false);
                        Intent intent = new Intent(context, cls);
                        context.startActivity(intent);
                    }
                });

                continueBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Shows the thank-you alert with the order-success message; the OK button gets a
     * DismissDelayedRunnableClickListener built with alertAction.
     */
    public void showOrderSuccessAlert(Runnable alertAction) {
        String description = BelritoApplication.instance.getResources().getString(StringRes2.checkout_alert_message_order_succes);
        String title = BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_thank_you).toUpperCase();

        dialogBuilder = new BelritoAlertDialogBuilder(context, title, description, null, null, DrawableRes.order_success_icon, -1);

        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                StringRes2.button_title_ok, dialogBuilder.getPositiveButton());
        stylePrimaryButton(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new DismissDelayedRunnableClickListener(this, alertAction));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        // Runs as soon as the alert is up, before the user taps anything and whether or not OK is
        // ever tapped.
        ShopUtils.clearCheckoutState(null);
    }

    /**
     * A null buttonTitle falls back to the upper-cased OK string, and the cancel button goes to
     * IndexedActionClickListener with index 5.
     */
    public void showWarningAlert(String description, String buttonTitle, @Nullable Runnable
            buttonAction, boolean showCancel) {
        // Without a context nothing is shown and dialogBuilder keeps the builder from the previous
        // call.
        if (context == null) {
            return;
        }
        String title = BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase();
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, description, null, null, DrawableRes.warning_icon, -1);
        String titleName = BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase();
        if (buttonTitle != null) {
            titleName = buttonTitle;
        }
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);

        // The null checks let the message show even when the builder offers no positive or no
        // negative button.
        if (dialogBuilder.getPositiveButton() != null) {
            dialogBuilder.getPositiveButton().setText(titleName.toUpperCase());
            stylePrimaryButton(context, dialogBuilder.getPositiveButton());

            dialogBuilder.getPositiveButton().setOnClickListener(new WarningAlertClickListener(this, buttonAction, 0));
            dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        }
        if (showCancel && dialogBuilder.getNegativeButton() != null) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                    .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8), 0);

            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                    StringRes2.button_title_cancel, dialogBuilder.getNegativeButton());
            styleAccentButton(context, dialogBuilder.getNegativeButton());

            dialogBuilder.getNegativeButton().setOnClickListener(new IndexedActionClickListener(this, 5));
        }
    }

    /**
     * Configures a RatingDialog.Builder with threshold 3 and the shop's primary color for both
     * button and rating. The anonymous listener overrides nothing, so it adds no behaviour of its
     * own.
     */
    public void showRatingDialog() {
        RatingDialog.Builder builder = new RatingDialog.Builder(context);
        builder.threshold = 3;
        builder.buttonColor = ShopUtils.getPrimaryColor();
        builder.ratingColor = ShopUtils.getPrimaryColor();
        builder.ratingListener = new RatingDialog.Builder.RatingListener() {
        };
        new RatingDialog(context, builder).show();
    }

    /**
     * Same as showWarningAlert except that the second button carries actionText and runs
     * alertAction. Both buttons use RunnableClickListener with the flag 1.
     */
    public void showWarningAlertWithAction(String description, String buttonTitle, @Nullable Runnable buttonAction, boolean showCancel,
                                           String actionText, @Nullable Runnable alertAction) {
        if (context == null) {
            return;
        }
        String title = BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase();
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, description, null, null, DrawableRes.warning_icon, -1);
        String titleName = BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase();
        if (buttonTitle != null) {
            titleName = buttonTitle;
        }
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(titleName.toUpperCase());
        stylePrimaryButton(context, dialogBuilder.getPositiveButton());

        dialogBuilder.getPositiveButton().setOnClickListener(new RunnableClickListener(this, buttonAction, 1));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        if (showCancel) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                    .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8), 0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            // actionText is upper-cased only in this branch, so a caller passing showCancel false
            // may leave it null.
            dialogBuilder.getNegativeButton().setText(actionText.toUpperCase());
            styleAccentButton(context, dialogBuilder.getNegativeButton());

            dialogBuilder.getNegativeButton().setOnClickListener(new RunnableClickListener(this, alertAction, 1));
        }
    }

    /**
     * Try-again alert with fixed title and message; buttonAction goes to MenuDialogClickListener
     * on the positive button.
     */
    public void showNoInternetAlert(@androidx.annotation.Nullable Runnable buttonAction, boolean showCancel, @Nullable Runnable alertAction) {
        if (context == null) {
            return;
        }
        String title = BelritoApplication.instance.getResources().getString(StringRes2.connection_error).toUpperCase();
        String description = BelritoApplication.instance.getResources().getString(StringRes2.application_alert_message_no_internet_content);
        dialogBuilder = new BelritoAlertDialogBuilder(context, title, description, null, null, DrawableRes.no_internet_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        // Without a positive button the alert stays up with only its title, message and fonts set,
        // and no button is styled.
        if (dialogBuilder.getPositiveButton() == null) {
            return;
        }
        androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                StringRes2.application_alert_button_title_try_again, dialogBuilder.getPositiveButton());
        stylePrimaryButton(context, dialogBuilder.getPositiveButton());

        dialogBuilder.getPositiveButton().setOnClickListener(new MenuDialogClickListener(this, buttonAction, 1));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        // The container margins and the cancel button's style and label are set whether or not
        // showCancel is true.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
        params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8), 0);
        dialogBuilder.buttonContainer.setLayoutParams(params);
        styleAccentButton(context, dialogBuilder.getNegativeButton());
        androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                StringRes2.button_title_cancel, dialogBuilder.getNegativeButton());

        // Only showCancel decides whether the prepared cancel button is hidden or shown with a
        // NoInternetCancelListener.
        if (!showCancel) {
            dialogBuilder.getNegativeButton().setVisibility(View.GONE);
        } else {
            dialogBuilder.getNegativeButton().setOnClickListener(new NoInternetCancelListener(this, null));
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for a quantity in the shared amount layout. The apply button gives the field, the
     * dialog and selectListener to QuantityInputClickListener. Cancel goes through
     * KeyboardDismissListener.
     */
    public void showQuantityDialog(final QuantitySelectListener selectListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.DialogTheme));
        builder.setView(app.variant.LayoutRes.layout_basket_amount_dialog);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogTheme;
        }
        // Not cancelable, so back and outside taps do not close it and only the two buttons'
        // listeners can act on it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final View alphaView = dialog.findViewById(app.variant.IdRes.alpha);
        final ImageView icon = dialog.findViewById(app.variant.IdRes.dialogIv);
        // The icon is hidden here and in the notify-me e-mail dialog, which reuses this layout.
        icon.setVisibility(View.GONE);

        final BelritoEditText editText = dialog.findViewById(app.variant.IdRes.dialogEt);
        final BelritoTextView cancelBtn = dialog.findViewById(app.variant.IdRes.dialogCancelBtn);
        final BelritoTextView applyBtn = dialog.findViewById(app.variant.IdRes.dialogApplyBtn);
        alphaView.setVisibility(View.GONE);
        editText.applyFont(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));
        androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM,context, applyBtn, context);
        cancelBtn.applyFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
        // Number input class and a single line, so the keyboard offers digits and the entry cannot
        // wrap.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setSingleLine(true);
        editText.setTextColor(context.getResources().getColor(ColorRes.text_gray));
        editText.setHintTextColor(context.getResources().getColor(ColorRes.text_lgray));
        // Focus is requested before the keyboard is shown, so typed digits land in this field.
        editText.requestFocus();
        // Casts context to Activity, so calling this with any other kind of context throws
        // ClassCastException.
        ShopUtils.showKeyboard((Activity) context);
        editText.setHint(BelritoApplication.instance.getResources().getString(app.variant.StringRes2.basket_enter_quantity));
        OrderLines.setText(BelritoApplication.instance.getResources(),
                app.variant.StringRes2.button_title_apply, applyBtn);
        OrderLines.setText(BelritoApplication.instance.getResources(),
                app.variant.StringRes2.button_title_cancel, cancelBtn);

        stylePrimaryButton(context, applyBtn);
        styleAccentButton(context, cancelBtn);

        applyBtn.setOnClickListener(new QuantityInputClickListener(this, editText, dialog, selectListener));
        cancelBtn.setOnClickListener(new KeyboardDismissListener(this, editText, dialog));
    }

    /**
     * Asks for the e-mail address to be told at when the sold-out variant is back in stock: the
     * field starts with the customer's or the stored address, the confirm button checks and
     * subscribes it (EmailConfirmClickListener), cancel only closes the dialog.
     */
    public void showNotifyMeEmailDialog(CartItem variant, Product product) {
        // Unlike the quantity dialog it keeps AlertDialog's default cancelable setting and sets no
        // window animation.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.DialogTheme))
                .setView(LayoutRes.layout_basket_amount_dialog).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.findViewById(IdRes.alpha).setVisibility(View.GONE);
        dialog.findViewById(IdRes.dialogIv).setVisibility(View.GONE);
        String email = ShopUtils.getNotifyMeEmail();
        final BelritoEditText emailText = dialog.findViewById(IdRes.dialogEt);
        emailText.applyFont(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));
        // Text class with the e-mail variation, so the keyboard offers an e-mail layout.
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailText.setHint(com.belrito.R.string.notify_me_email_hint);
        // Prefilled with ShopUtils.getNotifyMeEmail(); the same starting value is also handed to
        // the confirm listener below.
        emailText.setText(email);
        final BelritoTextView confirmBtn = dialog.findViewById(IdRes.dialogApplyBtn);
        final BelritoTextView cancelBtn = dialog.findViewById(IdRes.dialogCancelBtn);
        confirmBtn.setText(com.belrito.R.string.notify_me_button);
        stylePrimaryButton(context, confirmBtn);
        styleAccentButton(context, cancelBtn);
        // The confirm listener receives the field, the prefilled email, variant, product and
        // dialog; cancel uses the same KeyboardDismissListener as the quantity dialog.
        confirmBtn.setOnClickListener(new EmailConfirmClickListener(this, emailText, email, variant, product, dialog));
        cancelBtn.setOnClickListener(new KeyboardDismissListener(this, emailText, dialog));
    }

    /**
     * Follows showErrorAlert's button rules with a caller-supplied icon drawable: title is
     * upper-cased and must be non-null, and the cancel button goes to SearchClickListener with
     * index 3.
     */
    public void showIconAlert(int icon, String title, String description, String buttonTitle,
                              @Nullable Runnable alertAction, boolean showCancel) {
        dialogBuilder = new BelritoAlertDialogBuilder(context, title.toUpperCase(), description, null, null, icon, -1);
        String titleName = BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase();
        if (buttonTitle != null) {
            titleName = buttonTitle;
        }
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(titleName.toUpperCase());
        if (showCancel) {
            stylePrimaryButton(context, dialogBuilder.getPositiveButton());
        } else {
            styleAccentButton(context, dialogBuilder.getPositiveButton());
        }
        dialogBuilder.getPositiveButton().setOnClickListener(new ActionClickListener(this, alertAction, 0));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
        if (showCancel) {
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                    .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
            params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8),
                    0);
            dialogBuilder.buttonContainer.setLayoutParams(params);
            dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
            androidx.core.widget.e_2.a(BelritoApplication.instance.getResources(),
                    StringRes2.button_title_cancel, dialogBuilder.getNegativeButton());
            styleAccentButton(context, dialogBuilder.getNegativeButton());

            dialogBuilder.getNegativeButton().setOnClickListener(new SearchClickListener(this, 3));
        }
    }

    public void showQuestionAlert(String buttonTitle, String title, @Nullable Runnable alertAction, String actionText, String cancelText) {
        // buttonTitle is upper-cased into the dialog title and title becomes the message.
        // actionText and cancelText label the two buttons, which are always shown, so all four
        // strings must be non-null.
        dialogBuilder = new BelritoAlertDialogBuilder(context, buttonTitle.toUpperCase(), title, null, null, DrawableRes.question_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(actionText.toUpperCase());
        stylePrimaryButton(context, dialogBuilder.getPositiveButton());

        dialogBuilder.getPositiveButton().setOnClickListener(new app.callbacks.ProfileClickListener(this, alertAction, 1));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((LinearLayout
                .LayoutParams.MATCH_PARENT), (LinearLayout.LayoutParams.WRAP_CONTENT));
        params.setMargins(ShopUtils.dpToPixels(context, 8), 0, ShopUtils.dpToPixels(context, 8), 0);
        dialogBuilder.buttonContainer.setLayoutParams(params);
        dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
        dialogBuilder.getNegativeButton().setText(cancelText.toUpperCase());
        styleAccentButton(context, dialogBuilder.getNegativeButton());

        dialogBuilder.getNegativeButton().setOnClickListener(new ActionClickListener2(this, 4));
    }

    public void showDiscountAlert() {
        String description = BelritoApplication.instance.getResources().getString(StringRes2.chat_application_alert_title_discount);
        String title = BelritoApplication.instance.getResources().getString(StringRes2.chat_application_alert_message_discount);

        // description holds the alert_title_discount string and fills the title slot, while title
        // holds the message string and fills the message slot.
        dialogBuilder = new BelritoAlertDialogBuilder(context, description, title, null, null, DrawableRes.discount_icon, -1);
        dialogBuilder.show();
        applyFonts(dialogBuilder, context);
        // The go-shopping label is used as stored, without upper-casing.
        dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.cart_button_title_go_shopping));
        stylePrimaryButton(context, dialogBuilder.getPositiveButton());

        dialogBuilder.getPositiveButton().setOnClickListener(new com.google.android.exoplayer2.ui.j0_2(this, 3));
        dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
    }

    /**
     * Fonts are applied only when a shop info record, AppSettings and a font family all exist in
     * the default Realm. Title and the three buttons get the MEDIUM font id and the message gets
     * the DEFAULT one.
     */
    public static void applyFonts(final BelritoAlertDialogBuilder alertDialog, Context context) {
        if (LocalDataStore.findFirstShopInfo(io.realm.Realm.getDefaultInstance()) != null &&
                ProductUtils.getAppSettings(io.realm.Realm.getDefaultInstance()) != null && ProductUtils.getAppSettings(io.realm.Realm.getDefaultInstance()).getFontFamily() != null) {
            // An exception from any call stops the remaining ones and is swallowed, so the
            // remaining views keep their current fonts and the dialog still shows.
            try {
                alertDialog.titleTv.applyFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
                alertDialog.messageTv.applyFont(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));
                alertDialog.getPositiveButton().applyFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
                alertDialog.getNegativeButton().applyFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
                alertDialog.getNeutralButton().applyFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Sets btn's text color and a rounded_bg background tinted with the primary color, both read
     * from AppSettings.
     */
    public static void stylePrimaryButton(Context context, TextView btn) {
        AppSettings store = ProductUtils.getAppSettings(io.realm.Realm.getDefaultInstance());
        // The fixed hex strings apply only when there is no AppSettings row. A stored string that
        // Color.parseColor cannot read throws IllegalArgumentException.
        String primary = store != null ? store.getPrimaryButtonColor() : "#29D093";
        String primaryText = store != null ? store.getPrimaryButtonTextColor() : "#FFFFFF";
        btn.setTextColor(Color.parseColor(primaryText));
        Drawable background = context.getResources().getDrawable(DrawableRes.rounded_bg);
        ShopUtils.tintDrawable(background, Color.parseColor(primary));
        btn.setBackgroundDrawable(background);
    }

    /**
     * Same steps as stylePrimaryButton using the accent color, the accent text color and their own
     * fixed fallbacks.
     */
    public static void styleAccentButton(Context context, TextView btn) {
        AppSettings store = ProductUtils.getAppSettings(io.realm.Realm.getDefaultInstance());
        String accent = store != null ? store.getAccentButtonColor() : "#F74962";
        String accentText = store != null ? store.getAccentButtonTextColor() : "#FFFFFF";
        btn.setTextColor(Color.parseColor(accentText));
        Drawable background = context.getResources().getDrawable(DrawableRes.rounded_bg);
        ShopUtils.tintDrawable(background, Color.parseColor(accent));
        btn.setBackgroundDrawable(background);
    }

    /**
     * The checkout needs a signed-in customer: the sign-in button runs loginAction, cancel only
     * closes the alert.
     */
    public void showLoginRequired(Runnable loginAction) {
        // Delegates to showWarningAlert with showCancel true, so nothing is shown without a
        // context and the second button gets IndexedActionClickListener with index 5.
        showWarningAlert(BelritoApplication.instance.getResources().getString(com.belrito.R.string.checkout_login_required),
                BelritoApplication.instance.getResources().getString(com.belrito.R.string.login_button_title_login), loginAction, true);
    }
}
