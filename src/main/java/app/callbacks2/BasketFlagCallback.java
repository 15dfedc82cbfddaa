/*
 * Posts a BasketErrorRunnable to the activity's UI thread with the captured activity and flag plus
 * the incoming success value and errors, so the result is handled on the main thread whatever
 * thread delivered it.
 */
package app.callbacks2;

import app.shopify.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;

public final class BasketFlagCallback implements ResultCallback2 {
   public final CommonBasketActivity activity;
   public final boolean flag;

   public BasketFlagCallback(CommonBasketActivity activity, boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   @Override
   public final void onResult(boolean success, Object[] errors) {
      CommonBasketActivity activity;
      activity = this.activity;
      boolean flag = this.flag;
      Objects.requireNonNull(activity);
      activity.runOnUiThread(new BasketErrorRunnable(activity, success, flag, errors));
   }
}
