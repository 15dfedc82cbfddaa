// The app's own compiler-made runnable, placed in AppsFlyer's package (it is not AppsFlyer code):
// the kind picks the job; the app uses only kind 3.
package com.appsflyer.internal;

import app.shopify.ResultCallback2;
import storefront.ApiResult;
import storefront.ShopifyModels;

public final class e_2 implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    public e_2(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    // The discount code was rejected with user errors: the callback gets a failure with the first
    // error's message.
    @Override
    public void run() {
        ResultCallback2 callback = (ResultCallback2) target;
        // payload must be a FetcherHolder whose response data is a CheckoutPayload, or the casts
        // throw.
        ApiResult.FetcherHolder result = (ApiResult.FetcherHolder) payload;
        // The result of the discount apply mutation; its user errors say why the code was
        // rejected.
        ShopifyModels.CheckoutMutationPayload applied = ((ShopifyModels.CheckoutPayload) result.response.data).getCheckoutDiscountCodeApplyV2();
        // Only the first user error is passed on; the list must be non-empty when this runs, or
        // get(0) throws.
        callback.onResult(false, applied.getCheckoutUserErrors().get(0).getMessage());
    }
}
