/*
 * Turns a review summary response into a ProductReviewSummary and reports it through the callback
 * as a success. A null response yields rating 0.0 and review count 0, and a null rating in the
 * response also becomes 0.0. On failure it logs the product id and the exception under the summary
 * endpoint path and reports false with no summary.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;
import java.util.List;
import java.util.Map;
import model.ProductReviewSummary;

public class ProductReviewSummaryCallback implements ApiCallback<ProductReviewSummaryDto> {

    public final String shopifyProductId;
    public final String source;
    public final ResultCallback callback;

    public ProductReviewSummaryCallback(String shopifyProductId, String source, ResultCallback callback) {
        this.shopifyProductId = shopifyProductId;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map<String, List<String>> responseHeaders) {
        // The log context is "shopifyProductId:" followed by the id, for example
        // "shopifyProductId:123".
        ErrorLogger.log("shopifyProductId:" + shopifyProductId, exception, "Brightcart", "/api/integration/productReviewSummary", source);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(ProductReviewSummaryDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        ProductReviewSummary productReviewSummary = new ProductReviewSummary();
        productReviewSummary.rating = 0.0f;
        productReviewSummary.reviewCount = 0L;
        if (result != null) {
            productReviewSummary = new ProductReviewSummary();
            // A missing rating falls back to 0.0 rather than failing the whole summary.
            productReviewSummary.rating = result.a() != null ? result.a().floatValue() : 0.0f;
            productReviewSummary.reviewCount = result.b();
        }
        callback.onResult(true, productReviewSummary);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
