/*
 * Handles the response of a create-product-review API call. On failure it logs the request and
 * exception with the endpoint path and source, then reports false. On success it sends a
 * "review_create" event to each analytics channel whose feature flag is on: the event tracker,
 * Adjust and Branch, in that order. It then reports true. Upload and download progress are
 * ignored.
 */
package app.shopify;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import model.FeatureFlags;
import tracking.EventTracker;

public class ProductReviewCallback implements ApiCallback<Void> {

    /**
     * Used only as context when logging a failure.
     */
    public final CreateProductReviewRequest request;
    public final String source;
    public final ResultCallback callback;
    /**
     * Used as the id in every analytics event sent on success.
     */
    public final String productId;

    public ProductReviewCallback(CreateProductReviewRequest request, String source, ResultCallback callback, String productId) {
        this.request = request;
        this.source = source;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
        ErrorLogger.log(request, exception, "Brightcart", "/api/integration/productReview", source);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
        String productId = this.productId;
        AnalyticsEvents.getInstance();
        AnalyticsManager.getInstance();
        if (FeatureFlags.isEventTrackerEnabled()) {
            // The tracker event carries entity "product" and the product id.
            HashMap eventParams = new HashMap();
            eventParams.put("entity", "product");
            eventParams.put("id", productId);
            EventTracker.getInstance().logEvent("review_create", eventParams);
        }
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        // Adjust is skipped when its token map is null, even if the flag is on.
        if (FeatureFlags.isAdjustEnabled() && analyticsManager.adjustEventTokens != null) {
            // The token used is the one stored under "order_viewed"; the action parameter
            // "review_create" marks this event as a review creation, and each parameter is sent
            // both as a callback and as a partner parameter.
            AdjustEvent event = new AdjustEvent(analyticsManager.adjustEventTokens.get("order_viewed"));
            event.addCallbackParameter("id", productId);
            event.addPartnerParameter("id", productId);
            event.addCallbackParameter("action", "review_create");
            event.addPartnerParameter("action", "review_create");
            event.addCallbackParameter("entity", "product");
            event.addPartnerParameter("entity", "product");
            Adjust.trackEvent(event);
        }
        // The Branch event uses type RATE and carries one universal object whose metadata includes
        // the product id under "productId".
        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject object = new BranchUniversalObject();
            object.a = productId;
            object.p = object.m = BranchUniversalObject.b_2.PUBLIC;
            ContentMetadata metadata = new ContentMetadata();
            metadata.C.put("productId", productId);
            object.l = metadata;
            ka.d_2 branchEvent = new ka.d_2(ka.a_2.RATE);
            BranchUniversalObject[] objects = {object};
            Collections.addAll(branchEvent.f, objects);
            branchEvent.c(BelritoApplication.instance.getApplicationContext());
        }
        // Success is reported only after every enabled analytics call has returned.
        callback.onResult(true);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
