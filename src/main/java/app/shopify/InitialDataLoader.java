/*
 * Applies the initial data config once it has loaded. On failure it reports an error on the owner.
 * On success it stores the categories on the application and builds a fast-action holder from the
 * social media accounts. The holder is then either passed on untranslated or sent for translation
 * through one of two services chosen by feature flags. Each of these paths is given a handler
 * callback, which reposts the data load on the main looper when called. With no social media
 * config, the data load runs directly.
 */
package app.shopify;

import android.os.Handler;

import analytics.CartUpdateCallback;
import analytics.DeferredCompletionRunnable;
import analytics.DeferredResultCallback;
import analytics.ParsedItemsCallback;
import analytics.ProductMapper;
import analytics.WeglotApi;

import com.belrito.BelritoApplication;

import model.FastActionHolder;
import model.FeatureFlags;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.SocialMediaDto;

import java.util.ArrayList;
import java.util.Objects;

import translation.TranslationKey;

public final class InitialDataLoader implements Runnable {
    public final PresenterCallback callback;
    public final boolean success;
    public final InitialDataConfigDto config;

    public InitialDataLoader(PresenterCallback presenterCallback, boolean success, InitialDataConfigDto initialDataConfigDto) {
        this.callback = presenterCallback;
        this.success = success;
        this.config = initialDataConfigDto;
    }

    @Override
    public final void run() {
        PresenterCallback presenterCallback = this.callback;
        boolean success = this.success;
        InitialDataConfigDto initialDataConfigDto = this.config;
        Objects.requireNonNull(presenterCallback);
        if (success) {
            // Categories are stored before the social media check, so they are set even when no
            // fast actions are built.
            BelritoApplication.instance.categories = initialDataConfigDto.getCategories();
            if (initialDataConfigDto.getSocialMedia() != null) {
                SocialMediaDto socialMedia = initialDataConfigDto.getSocialMedia();
                FastActionHolder fastActionHolder = new FastActionHolder();
                fastActionHolder.setId(1);
                // The primary account becomes an action only if it exists, has a type and that
                // type differs from the excluded string; otherwise its action stays unset.
                if (!(socialMedia.getPrimaryAccount() == null || socialMedia.getPrimaryAccount().getType() == null || socialMedia.getPrimaryAccount().getType().equals("APPLE_BUSINESS"))) {
                    fastActionHolder.setPrimaryAction(ProductMapper.createSocialAction(socialMedia.getPrimaryAccount(), 1));
                }
                // The secondary account follows the same rule, with its type compared through
                // toString.
                if (!(socialMedia.getSecondaryAccount() == null || socialMedia.getSecondaryAccount().getType() == null || socialMedia.getSecondaryAccount().getType().toString().equals("APPLE_BUSINESS"))) {
                    fastActionHolder.setSecondaryAction(ProductMapper.createSocialAction(socialMedia.getSecondaryAccount(), 2));
                }
                io.realm.Realm.getDefaultInstance().close();
                HandlerCallback handlerCallback = new HandlerCallback(presenterCallback);
                try {
                    if (!WeglotApi.isEnabled()) {
                        // new Handler() binds to this thread's looper; on a thread without one it
                        // throws, and the catch below reports false.
                        new Handler().post(new DeferredCompletionRunnable(fastActionHolder, handlerCallback));
                    } else {
                        DeferredResultCallback deferredResultCallback = new DeferredResultCallback(handlerCallback, fastActionHolder);
                        if (FeatureFlags.isLangShopEnabled()) {
                            ArrayList<TranslationKey> buildFastActionKeys = WeglotApi.buildFastActionKeys(fastActionHolder);
                            // Both translation requests get the same key list that is used to
                            // build their response handler, so replies can be matched back onto
                            // the holder.
                            WeglotApi.sendTranslation("https://api.langshop.app/translate", buildFastActionKeys, new ParsedItemsCallback(buildFastActionKeys, fastActionHolder, deferredResultCallback));
                        } else if (FeatureFlags.isWeglotEnabled()) {
                            ArrayList<TranslationKey> buildFastActionKeys2 = WeglotApi.buildFastActionKeys(fastActionHolder);
                            WeglotApi.requestWeglotTranslation(WeglotApi.getTranslateUrl(), buildFastActionKeys2, new CartUpdateCallback(buildFastActionKeys2, fastActionHolder, deferredResultCallback));
                        } else {
                            // Translation is enabled but neither service flag is set, so the
                            // deferred callback is told false directly.
                            deferredResultCallback.onResult(false);
                        }
                    }
                } catch (Exception e) {
                    handlerCallback.onResult(false, new Object[0]);
                    e.printStackTrace();
                }
            } else {
                // With no social media config, no holder is built and the data load restarts right
                // away on this thread.
                StartupManager.runDataLoad(presenterCallback.owner);
            }
        } else {
            // A failed config load is reported with a new Exception that carries no message.
            StartupManager.reportError(presenterCallback.owner, new Exception(), 0);
        }
    }
}
