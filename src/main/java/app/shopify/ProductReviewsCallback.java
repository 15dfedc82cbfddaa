/*
 * Receives the outcome of a paginated product reviews API call and passes it on as a
 * ResultCallback result. A failure logs the product id, page and sort key with the exception and
 * the endpoint, then reports false. A success reports true with the ProductReviewResponseWrapper,
 * or false if the response is null. Upload and download progress are ignored.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;
import model.SortOption;

import java.util.Map;

public class ProductReviewsCallback implements ApiCallback {
    public final String shopifyProductId;
    public final int page;
    public final SortOption sortKey;
    public final String endpoint;
    public final ResultCallback callback;

    public ProductReviewsCallback(String shopifyProductId, int page, SortOption sortKey, String endpoint, ResultCallback callback){
        this.shopifyProductId = shopifyProductId;
        this.page = page;
        this.sortKey = sortKey;
        this.endpoint = endpoint;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map responseHeaders) {
        // Plain concatenation: product 42 on page 2 logs "shopifyProductId:42, page2,sortKey"
        // followed by the sort key's string form.
        ErrorLogger.log("shopifyProductId:" + shopifyProductId +
                        ", page" + page + ",sortKey" + sortKey,
                exception, "Shopney", "/api/integration/productReviewPaginated", this.endpoint);
        this.callback.onResult(false);
    }

    @Override
    public void onSuccess(Object response, int statusCode, Map responseHeaders) {
        ProductReviewResponseWrapper responseWrapper = (ProductReviewResponseWrapper) response;
        if(responseWrapper != null){
            this.callback.onResult(true, responseWrapper);
        }
        else{
            this.callback.onResult(false);
        }
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {

    }
}
