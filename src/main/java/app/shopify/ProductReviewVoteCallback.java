/*
 * Swagger ApiCallback for a product review up-vote. Success reports true to the callback. Failure
 * logs the request, exception and detail under /api/integration/productReviewVoteUp and reports
 * false. Progress events are ignored, and neither path passes result values or the error message
 * on.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Map;

public class ProductReviewVoteCallback implements ApiCallback {
    public final VoteReviewRequest request;
    public final String detail;
    public final ResultCallback callback;

    public ProductReviewVoteCallback(VoteReviewRequest voteReviewRequest, String str, ResultCallback resultCallback) {
        this.request = voteReviewRequest;
        this.detail = str;
        this.callback = resultCallback;
    }

    @Override
    public void onDownloadProgress(long j, long j2, boolean z) {

    }

    @Override
    public void onUploadProgress(long j, long j2, boolean z) {

    }

    @Override
    public void onFailure(ApiException apiException, int i, Map map) {
        ErrorLogger.log(request, apiException, "Shopney", "/api/integration/productReviewVoteUp", detail);
        this.callback.onResult(false);
    }

    @Override
    public void onSuccess(Object r5, int i, Map map) {
        callback.onResult(true);
    }
}
