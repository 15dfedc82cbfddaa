/*
 * Sizes the product image pager once the detail screen's first layout pass has run, then attaches
 * its adapter and page indicator. Square images take a height from the screen width. Other ratios
 * fill the height left after the system bars and the fixed parts of the screen. The activity's
 * layoutInitialized flag keeps this from running twice. The listener then unregisters itself from
 * the summary layout's tree observer.
 */
package app.theme5.listeners;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import analytics.ProductUtils;
import analytics.ShopUtils;
import app.variant.Dimens;
import app.variant.Colors;

public class ProductDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Theme5ProductDetailActivity activity;

    public ProductDetailLayoutListener(Theme5ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Global layout fires many times. The flag is set before any work, so a failure part
            // way through is not retried on the next pass.
            if (!activity.layoutInitialized) {
                activity.layoutInitialized = true;
                FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) activity.imagePager.getLayoutParams();
                // Square images are sized from the screen width. With more than one image the
                // pager is 80% of the width, so a 1080px wide screen gives 864px. With one image,
                // or none, it is a full-width square.
                if("SQUARE".equals(ProductUtils.getImageRatio())){
                    if(activity.product.getImages()!=null &&
                            activity.product.getImages().size()>1) {
                        linearParams.height = (int) (ShopUtils.getScreenWidth(activity.getContext()) * 0.8);
                    }
                    else {
                        linearParams.height = ShopUtils.getScreenWidth(activity.getContext());
                    }
                } else {
                    // Fill the screen left over by the status bar, toolbar, cart button, summary and cutout
                    int screenHeight = ShopUtils.getScreenHeight(activity);
                    // The platform's status bar height is looked up by name; if the resource is
                    // absent, 0 is used.
                    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                    }
                    int cutoutHeight = 0;
                    // Display cutout insets exist only from API 28, so on older devices
                    // cutoutHeight stays 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                        DisplayCutout cutout = windowInsets.getDisplayCutout();
                        if (cutout != null) {
                            cutoutHeight = cutout.getSafeInsetTop() + cutout.getSafeInsetBottom();
                        }
                    }
                    // Subtracts the cart button, a 16dp margin, the toolbar, the summary layout's
                    // measured height, the cutout and the status bar. For example, 2000 - 150 - 48
                    // - 168 - 400 - 0 - 72 gives a 1162px pager. The summary height is only valid
                    // because this runs after layout.
                    linearParams.height = (int) (screenHeight -
                            activity.getResources().getDimension(Dimens.base_add_to_cart_height) -
                            ShopUtils.dpToPixels(activity, 16) -
                            activity.getResources().getDimension(Dimens.base_toolbar_height) -
                            activity.summaryLayout.getHeight() - cutoutHeight - statusBarHeight);
                }
                // A null product throws here; the catch below then ends setup silently, leaving
                // the pager without an adapter.
                java.util.Objects.requireNonNull(activity.product);
                activity.imagePagerAdapter = new ProductDetailImagePagerAdapter(activity, activity.product, true);
                activity.imagePager.setAdapter(activity.imagePagerAdapter);
                activity.setupImagePager(activity.product, activity.imagePager);
                activity.pagerIndicator.attachToPager(activity.imagePager);
                activity.pagerIndicator.setSelectedDotColor(ShopUtils.getPrimaryColor());
                activity.pagerIndicator.setDotColor(activity.getResources().getColor(Colors.base_indicator));
                // With fewer than two images there is nothing to page through, so the dots are
                // hidden. A null image list leaves them visible.
                if (activity.product.getImages() != null && activity.product.getImages().size() < 2) {
                    activity.pagerIndicator.setVisibility(View.GONE);
                }
                // Removal goes through the summary layout's observer, so this listener must have
                // been registered on that same observer.
                activity.summaryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } catch(Exception e) {

        }
    }
}
