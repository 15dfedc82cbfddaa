/*
 * Handles the checkout note-update mutation response. On success it writes the returned note into
 * the application's cached checkout data and reports true along with the note. A non-fetcher
 * result, top-level errors or checkout user errors are logged under updateNote and reported as
 * false with the first message. Exceptions while reading the payload are caught and reported as
 * false without a message.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import app.annotation.CustomerAccessRequest;
import app.annotation.ScriptError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class NoteUpdateHandler implements Function1 {
    public final ShopifyModels.CheckoutMutation context;
    public final ResultCallback2 callback;

    @Override
    public final Object invoke(Object obj) {
        ShopifyModels.CheckoutMutation context = this.context;
        ResultCallback2 callback = this.callback;
        ApiResult it = (ApiResult) obj;
        // The cast to Failure here runs outside the try, so an exception from it is not caught by
        // this handler.
        if(!(it instanceof ApiResult.FetcherHolder)){
            ErrorLogger.logResultError(context, it, "Shopify", "updateNote", null);
            callback.onResult(false, ((ApiResult.Failure) it).error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            ApiResult.FetcherHolder fetcherHolder = (ApiResult.FetcherHolder) it;
            if (fetcherHolder.response.hasErrors) {
                ErrorLogger.logResultError(context, it, "Shopify", "updateNote", null);
                callback.onResult(false, ((ScriptError)(fetcherHolder.response.errors.get(0))).message);
            } else {
                ShopifyModels.CheckoutPayload checkoutpayload = (ShopifyModels.CheckoutPayload) fetcherHolder.response.data;
                if (!((List) checkoutpayload.getNoteUpdate().get("checkoutUserErrors")).isEmpty()) {
                    ErrorLogger.logResultError(context, it, "Shopify", "updateNote", null);
                    callback.onResult(false, ((ShopifyModels.CheckoutUserError)((List) checkoutpayload.getNoteUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                } else {
                    // The shared checkout map is updated in place under its note key, so other
                    // readers of the application's checkout see the new note without a refetch.
                    CustomerAccessRequest checkout = BelritoApplication.instance.checkout;
                    String note = ((ShopifyModels.Checkout) checkoutpayload.getNoteUpdate().get("checkout")).getNote();
                    // If the application holds no checkout, this throws a NullPointerException,
                    // which is caught below and reported as a failure.
                    checkout.responseData.put(checkout.getKey("note"), note);
                    callback.onResult(true, ((ShopifyModels.Checkout) checkoutpayload.getNoteUpdate().get("checkout")).getNote());
                }
            }
        } catch (Exception e) {
            ErrorLogger.logResultError(context, it, "Shopify", "updateNote", null);
            callback.onResult(false);
        }

        return Unit.INSTANCE;
    }

    public NoteUpdateHandler(ShopifyModels.CheckoutMutation checkoutMutation, ResultCallback2 resultCallback2) {
        this.context = checkoutMutation;
        this.callback = resultCallback2;
    }
}
