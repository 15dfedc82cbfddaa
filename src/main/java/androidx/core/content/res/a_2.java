/*
 * Delivers a finished result to its consumer on the main thread; what target and value hold
 * depends on kind. Kind 3 passes the first error message of a failed discount request to a
 * two-argument callback. Kind 4 hands the initial configuration to the callback's owner. Any other
 * kind saves a page locally and then reports it.
 */
package androidx.core.content.res;

import app.annotation.ScriptError;
import app.shopify.InitialDataCallback;
import app.shopify.ResultCallback;
import app.shopify.ResultCallback2;
import io.swagger.client.model.InitialDataConfigDto;
import model.Page;
import storefront.ApiResult;

/**
 * A Runnable posted to the main thread with a result; kind picks what is done with it, and
 * target and value must be the types that case casts to.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public a_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                // The discount code request came back with errors: the first one is reported.
                ResultCallback2 callback = (ResultCallback2) this.target;
                ApiResult.FetcherHolder result = (ApiResult.FetcherHolder) this.value;
                // The callback gets false together with the message of the first ScriptError in
                // the response's error list; any later errors are not passed on.
                callback.onResult(false, ((ScriptError) result.response.errors.get(0)).message);
                return;
            }
            case 4: {
                // The initial data arrived: the startup goes on with it.
                InitialDataCallback callback = (InitialDataCallback) this.target;
                callback.owner.handleInitialData((InitialDataConfigDto) this.value);
                return;
            }
            default: {
                // The page is ready: it is stored (the page screen reads it back by its handle)
                // and reported on.
                Page page = (Page) this.target;
                ResultCallback callback = (ResultCallback) this.value;
                // The page is saved before onResult is called, so a consumer that reads it back
                // from the local store on success finds it there.
                analytics.LocalDataStore.savePage(page);
                callback.onResult(true, page);
                return;
            }
        }
    }
}
