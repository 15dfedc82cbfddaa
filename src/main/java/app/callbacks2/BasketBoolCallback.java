/*
 * Receives a boolean result and replays it on the activity's UI thread by posting a ProxyState
 * built from the stored activity, the result and the flag fixed at construction.
 */
package app.callbacks2;

import analytics.BooleanResultListener;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

public final class BasketBoolCallback implements BooleanResultListener {
   public final CommonBasketActivity activity;
   public final boolean flag;

   public BasketBoolCallback(CommonBasketActivity activity, boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   @Override
   public final void onResult2(boolean success) {
      CommonBasketActivity activity = this.activity;
      boolean flag = this.flag;
      Objects.requireNonNull(activity);
      activity.runOnUiThread(new ProxyState(activity, success, flag));
   }
}
