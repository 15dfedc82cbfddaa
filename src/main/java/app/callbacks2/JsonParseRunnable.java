/*
 * Runnable with two behaviours chosen by the action code. Code 0 uses Gson to parse a JSON string
 * into an option list of the type that OptionListType supplies, then applies it to the add-to-cart
 * listener's activity with a MultiResultCallback. Any other code reports an ApiResult.Failure to a
 * result callback as an unsuccessful result.
 */
package app.callbacks2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.OptionListType;

import app.shopify.ResultCallback;

import storefront.ApiResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

public final class JsonParseRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object payload;

    public JsonParseRunnable(Object target, Object payload, int branch) {
        this.action = branch;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                CustomizeProductDetailActivity.AddToCartListener receiver = (CustomizeProductDetailActivity.AddToCartListener) target;
                String value = (String) payload;
                Objects.requireNonNull(receiver);
                try {
                    // A null or empty string skips parsing entirely. Any exception from parsing or
                    // applying is caught and printed, so no MultiResultCallback is created in
                    // those cases.
                    if (!TextUtils.isEmpty(value)) {
                        Type type = (new OptionListType(receiver)).type;
                        ArrayList list = (ArrayList) (new Gson()).fromJson(value, type);
                        CustomizeProductDetailActivity.applyOptionList(receiver.activity, list, new MultiResultCallback(receiver, list, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                ResultCallback callback = (ResultCallback) target;
                ApiResult.Failure failure = (ApiResult.Failure) payload;
                // The failure's error field is passed on as the results array.
                callback.onResult(false, failure.error);
                break;
            }
        }
    }
}
