/*
 * Click handler whose kind picks one of four actions: 0 opens the forgot-password screen from
 * login, 1 closes the message screen, 2 validates and saves the edited profile, and any other
 * value shares the shown product. Saving the profile builds a Shopify customer update mutation
 * from the name and phone fields and queues it with the app's graph client. Sharing first records
 * the share with analytics. It then either asks AppsFlyer for an invite link or shares the product
 * link directly, with the product image attached when there is an image URL.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.ProductUtils;
import analytics.ShareImageTarget;
import analytics.ShareLinkListener;
import analytics.ShopUtils;
import app.annotation.InputValue;
import app.shopify.CustomerUpdateHandler;
import app.variant.StringRes2;
import bitmapdecode.CombinedDecoder;
import bitmapdecode.FileDescriptorDecoder;
import bitmapdecode.FrameExtractor;
import bitmapdecode.StreamDecoder;
import bitmappool.BitmapCache;
import cachedecode.FileDecoder;
import imaging.CacheStrategy;
import storefront.QueryCall;
import imageformat.BitmapFormat;
import imageloading.BitmapRequest;
import imaging.ImageLoader;
import imaging.ImageRequest;
import loadprovider.DecoderSet;
import model.AnalyticsEvent;
import model.FeatureFlags;
import model.Product;
import app.callbacks.CollectionsQueryCallback;
import storefront.GraphCall;
import storefront.ShopifyModels;

public final class ShareClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    @Override
    public void onClick(View view) {
        // noPhone is the null phone value used when the phone field is empty. valid starts at 1
        // and drops to 0 if the first name is missing.
        String noPhone = null;
        int valid = 1;
        switch (kind) {
            case 0 -> {
                Activity activity = (CommonLoginActivity) owner;
                activity.startActivity(new Intent(activity, CommonForgotPasswordActivity.class));
            }
            case 1 -> {
                Activity activity = (MessageScreenActivity) owner;
                activity.finish();
            }
            case 2 -> {
                CommonEditProfileFragment fragment = (CommonEditProfileFragment) owner;
                fragment.focusView.requestFocus();
                boolean empty = TextUtils.isEmpty(fragment.firstNameEdit.getText().toString());
                int isValid = 0;
                if (empty) {
                    // -65536 is opaque red as an ARGB int; it marks the empty field's label and
                    // underline.
                    fragment.firstNameLabel.setTextColor(-65536);
                    fragment.firstNameLine.setBackgroundColor(-65536);
                    valid = 0;
                }
                if (TextUtils.isEmpty(fragment.lastNameEdit.getText().toString())) {
                    fragment.lastNameLabel.setTextColor(-65536);
                    fragment.lastNameLine.setBackgroundColor(-65536);
                } else {
                    // isValid only takes valid's value when the last name is filled, so it ends as
                    // 1 only if both names are non-empty. For example, an empty first name with a
                    // filled last name gives valid 0, then isValid 0, and nothing is sent.
                    isValid = valid;
                }
                if (isValid != 0) {
                    String firstName = String.valueOf(fragment.firstNameEdit.getText());
                    String lastName = String.valueOf(fragment.lastNameEdit.getText());
                    String phoneText = String.valueOf(fragment.phoneEdit.getText());
                    // An empty phone field gives a null phone; otherwise the fragment's prefix is
                    // joined to the formatted number.
                    String phone = !TextUtils.isEmpty(phoneText) ? fragment.phonePrefix + fragment.formatPhone(phoneText) : noPhone;
                    CollectionsQueryCallback callback = new CollectionsQueryCallback(fragment);
                    // The access token comes from the first stored app settings row. Without one,
                    // no mutation is built and the method ends without any message to the user.
                    String accessToken = analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance()).getAccessToken();
                    ShopifyModels.CustomerUpdateInput input = new ShopifyModels.CustomerUpdateInput();
                    input.firstName = InputValue.value(firstName);
                    input.lastName = InputValue.value(lastName);
                    input.phone = InputValue.optional(phone);
                    if (accessToken != null) {
                        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new CustomerUpdateCallback(accessToken, input));
                        GraphCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
                        // The handler gets both the mutation and the CollectionsQueryCallback made
                        // for this fragment.
                        CustomerUpdateHandler handler = new CustomerUpdateHandler(mutation, callback);
                        ((QueryCall) call).enqueue(handler);
                    }
                }
            }
            default -> {
                Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) owner;
                Product product = activity.product;
                String imageUrl = product.getImageUrl();
                AnalyticsEvents.getInstance();
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                AnalyticsEvent event = analyticsManager.event;
                String title = product.getTitle();
                AnalyticsEvent.EventName action = AnalyticsEvent.EventName.SHARE;
                // The shared analytics event object is filled in place before it is dispatched:
                // the SHARE action, the PRODUCT category, the title as name, and a cleared value.
                event.action = action.toString();
                event.category = AnalyticsEvent.EventType.PRODUCT.toString();
                event.name = title;
                event.value = null;
                analyticsManager.dispatchEvent(event);
                AnalyticsManager.getInstance().trackProductEntity(product.getId(), action.toString());
                AnalyticsManager shareManager = AnalyticsManager.getInstance();
                String productId = product.getId();
                action.toString();
                shareManager.logShare(productId);
                AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
                // The Firebase share event always carries item_id, and adds content_type only when
                // the product type is non-empty.
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(product.getProductType())) {
                        bundle.putString("content_type", product.getProductType());
                    }
                    bundle.putString("item_id", product.getId());
                    firebaseManager.firebaseAnalytics.a.zza("share", bundle);
                }
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    // With AppsFlyer on, the link is built from the configured template id, with
                    // the product's share URL as deep_link_value and the channel mobile_share.
                    // ShareLinkListener receives the generated link, and nothing else is shared
                    // here.
                    AppsFlyerLib.getInstance().setAppInviteOneLink(FeatureFlags.getIntegrationSetting("appsflyer", "templateId"));
                    LinkGenerator generator = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    generator.addParameter("deep_link_value", product.getShareUrl());
                    generator.setChannel("mobile_share");
                    ShareLinkListener linkListener = new ShareLinkListener(product, activity);
                    generator.generateLink(BelritoApplication.instance.getApplicationContext(), linkListener);
                } else {
                    // App config decides whether the online store URL or the share URL is used,
                    // and shareUrl stays empty unless the chosen URL is non-null.
                    String shareUrl = "";
                    if (imageUrl != null) {
                        String url;
                        if (analytics.LocalDataStore.findFirstAppConfig(io.realm.Realm.getDefaultInstance()).useOnlineStoreUrl()) {
                            url = product.getOnlineStoreUrl();
                        } else {
                            url = product.getShareUrl();
                        }
                        if (url != null) {
                            shareUrl = url;
                        }
                        // Load the product image as a bitmap and share it together with the link
                        ImageRequest requestBuilder = ImageLoader.with(activity).from(String.class);
                        requestBuilder.model = imageUrl;
                        requestBuilder.modelSet = true;
                        BitmapRequest bitmapRequest = new BitmapRequest(requestBuilder.asBitmap());
                        BitmapFormat format = BitmapFormat.PREFER_ARGB_8888;
                        com.bumptech.glide.load.resource.bitmap.a_2 downsampler;
                        BitmapCache bitmapPool;
                        // The source decoder combines a stream decoder and a file descriptor
                        // decoder, while the cache decoder wraps a second stream decoder. All of
                        // them share the request's downsampler, its bitmap pool and the ARGB_8888
                        // preference.
                        StreamDecoder streamDecoder = new StreamDecoder(downsampler = bitmapRequest.downsampler, bitmapPool = bitmapRequest.bitmapPool, format);
                        FileDescriptorDecoder fileDescriptorDecoder = new FileDescriptorDecoder(new FrameExtractor(), bitmapPool, format);
                        FileDecoder cacheDecoder = new FileDecoder<>(new StreamDecoder(downsampler, bitmapPool, format));
                        DecoderSet decoders = bitmapRequest.decoders;
                        // The decoders are replaced only when the request has a decoder set;
                        // otherwise the request keeps the ones it had.
                        if (decoders != null) {
                            decoders.cacheDecoder = cacheDecoder;
                        }
                        CombinedDecoder sourceDecoder = new CombinedDecoder(streamDecoder, fileDescriptorDecoder);
                        if (decoders != null) {
                            decoders.sourceDecoder = sourceDecoder;
                        }
                        bitmapRequest.diskCacheStrategy = CacheStrategy.ALL;
                        // CacheStrategy.ALL is set before into(), and ShareImageTarget gets the
                        // product, the share URL and the activity to use when the bitmap arrives.
                        bitmapRequest.into(new ShareImageTarget(product, shareUrl, activity));
                    } else {
                        String url;
                        if (analytics.LocalDataStore.findFirstAppConfig(io.realm.Realm.getDefaultInstance()).useOnlineStoreUrl()) {
                            url = product.getOnlineStoreUrl();
                        } else {
                            url = product.getShareUrl();
                        }
                        if (url != null) {
                            shareUrl = url;
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        // A null title leaves out the text extra entirely, so the chooser then
                        // shares no text. Otherwise the title and URL are joined by a newline: for
                        // example, "Shoe" with an empty URL gives "Shoe" followed by a newline.
                        if (product.getTitle() != null) {
                            intent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                        }
                        intent.setType("text/plain");
                        activity.startActivity(Intent.createChooser(intent,
                                BelritoApplication.instance.getResources()
                                .getString(StringRes2.preview_button_title_tap_to_share)));
                    }
                }
            }
        }
    }

    public ShareClickListener(final Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
