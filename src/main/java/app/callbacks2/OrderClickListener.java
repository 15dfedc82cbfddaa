/*
 * Handles two clicks, chosen by kind. Kind 0 logs an analytics event for opening order tracking,
 * then opens the tracking screen with the tracking URL as the "trackingUrl" extra. Any other kind
 * stores the product's id in a static field of the showcase fragment and then launches the
 * portrait barcode capture screen through that fragment's static launcher.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;

import java.util.Objects;

import analytics.AnalyticsEvents;
import model.ProductDetails;

public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Holds the tracking URL String for kind 0, or the ProductDetails item for the scan branch.
     */
    public final Object extra;

    public OrderClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CommonOrderDetailActivity activity = (CommonOrderDetailActivity) target;
                String url = (String) extra;
                int value = CommonOrderDetailActivity.requestCode;
                // A null activity fails here, before the analytics event is logged.
                Objects.requireNonNull(activity);
                AnalyticsEvents.getInstance().trackOrderTrackPageOpened(activity.order, url);
                Intent intent = new Intent(activity, CommonOrderTrackInfoActivity.class);
                intent.putExtra("trackingUrl", url);
                activity.startActivity(intent);
                return;
            }
            default: {
                ViewGroup viewGroup = (ViewGroup) target;
                ProductDetails productItem = (ProductDetails) extra;
                Context context = viewGroup.getContext();

                // The id is saved in shared static state before the launch, so it is already set
                // when capture starts. A second scan overwrites it.
                CommonShowcaseFragment.pendingScanId = productItem.getId();
                Intent intent = new Intent(context, CaptureActivityPortrait.class);
                CommonShowcaseFragment.captureLauncher.launch(intent);
            }

        }
    }

}
