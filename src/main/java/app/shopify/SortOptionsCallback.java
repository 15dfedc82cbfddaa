/*
 * Adapts a REST API callback for the review sort-options endpoint. A successful list of strings
 * becomes a list of SortOption objects, passed with true as the single result. A failure is logged
 * with the tag and reported as false, with the exception and the status code as results. Progress
 * callbacks are ignored.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.SortOption;

public class SortOptionsCallback implements ApiCallback {
    public final ResultCallback callback;
    public final String tag;

    public SortOptionsCallback(String tag, ResultCallback resultCallback) {
        this.tag = tag;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map map) {
        ErrorLogger.logApiError("", e, "Acme", "/api/integration/productReview/sortOptions", this.tag);
        // Results are ordered with the exception first and the status code second.
        this.callback.onResult(false, e, statusCode);
    }

    @Override
    public void onUploadProgress(long j, long j10,  boolean z) {

    }

    @Override
    public void onDownloadProgress(long j, long j10, boolean z) {

    }

    @Override
    public void onSuccess(Object obj, int statusCode, Map headers) {
        List<String> sortOptionsStrings = (List)obj;
        ArrayList sortOptions = new ArrayList();
        // A null or empty response still reports true, with an empty list.
        if(sortOptionsStrings != null && sortOptionsStrings.size() >0) {
            Iterator iterator = sortOptionsStrings.iterator();
            while(iterator.hasNext()) {
                String sortOptionString = (String)iterator.next();
                sortOptions.add(new SortOption(sortOptionString));
            }
        }

        this.callback.onResult(true, sortOptions);
    }
}
