/*
 * One callback object whose target type depends on the method used: a basket activity for
 * onResult, a PlaybackState for invoke and a FirebaseMessaging instance for onSuccess. Each method
 * casts the target without checking.
 */
package app.adapters;

import player.Player;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.view.ShopneyTabbar;

import java.util.Objects;

import app.shopify.ResultCallback2;
import app.dispatch2.UiRunnable;

public final class MultiListener implements y4.n_2.a_2, OnSuccessListener, ResultCallback2, ShopneyTabbar.TabListener {
    public final Object target;

    public MultiListener(Object obj) {
        this.target = obj;
    }

    @Override // app.shopify.ResultCallback2
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
        boolean basketOpen = CommonBasketActivity.isOpen;
        Objects.requireNonNull(commonBasketActivity);
        // Success and results are ignored; the same UiRunnable with code 1 is posted for every
        // result.
        commonBasketActivity.runOnUiThread(new UiRunnable(commonBasketActivity, 1));
    }

    @Override // y4.n_2.a_2
    public final void invoke(Object obj) {
        PlaybackState playbackInfo = (PlaybackState) this.target;
        Player.c listener = (Player.c) obj;
        // The same isLoading value goes to both listener methods, h first.
        listener.h(playbackInfo.isLoading);
        listener.p(playbackInfo.isLoading);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        com.google.firebase.messaging.a_2 messagingStore = FirebaseMessaging.l;
        Objects.requireNonNull(firebaseMessaging);
        // A null result ends the chain. For a non-null message, its intent is handed to r6.v_2.c
        // and a new listener on the same messaging instance is registered for the next proxied
        // notification data, so each non-null result schedules another fetch.
        if (obj != null) {
            r6.v_2.c(((CloudMessage) obj).getIntent());
            firebaseMessaging.d.c.getProxiedNotificationData().addOnSuccessListener(firebaseMessaging.g, new MultiListener(firebaseMessaging));
        }
    }
}
