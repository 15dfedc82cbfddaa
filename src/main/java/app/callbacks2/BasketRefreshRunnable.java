/*
 * Refreshes the basket screen from application state. If checkout is not ready, it reloads the
 * cart using one stored checkout id. If the basket is empty or its items are null, it posts a
 * runnable to the UI thread. Otherwise it shows the stored items with the addView flag.
 * refreshViews runs after every branch.
 */
package app.callbacks2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import analytics.ProductUtils;

import java.util.Set;

public final class BasketRefreshRunnable implements Runnable {

  public final CommonBasketActivity activity;
  public final boolean flag;


  public BasketRefreshRunnable(CommonBasketActivity c, boolean addView) {
    this.activity = c;
    this.flag = addView;
  }

    @Override
    public final void run() {
        CommonBasketActivity cBasket = activity;
        boolean addView = flag;

        if (!BelritoApplication.instance.isCheckoutReady()) {
            Set<String> cartIds = BelritoApplication.instance.getCheckoutIds();
            if (cartIds != null) {
                // The id is whichever one the set's stream yields first. A non-null but empty set
                // makes get() throw NoSuchElementException.
                cBasket.loadCart((String) cartIds.stream().findFirst().get(), true);
            }
        } else if (BelritoApplication.instance.isBasketEmpty() || BelritoApplication.instance.getBasketItems() == null) {
            cBasket.runOnUiThread(new androidx.core.app.a_2(cBasket, 1));
        } else {
            cBasket.showBasketItems(BelritoApplication.instance.getBasketItems(), addView);
        }
        cBasket.refreshViews();
    }
}
