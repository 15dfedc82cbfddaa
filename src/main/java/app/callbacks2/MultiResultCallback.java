/*
 * One object serves as three different callbacks, with owner and payload cast to whatever the
 * invoked interface needs. Each instance must therefore be built with the pair that matches the
 * one interface it is used through. onResult2 switches on kind: 0 hands a checkout result to a
 * runnable on the basket screen's UI thread, and any other kind adds customized products to the
 * cart or shows a warning on failure. buildMutation writes a customerAddressDelete GraphQL field
 * and ignores kind.
 */
package app.callbacks2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.uxcam.internals.ej;
import com.uxcam.internals.ga_2;

import analytics.BooleanResultListener;
import analytics.DialogHelper;
import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.variant.StringRes2;
import storefront.ShopifyModels;

import java.util.ArrayList;

public final class MultiResultCallback implements BooleanResultListener, ShopifyModels.Mutation, ej {
    public final Object owner, payload;
    public final int kind;

    @Override
    public void onResult2(boolean success) {
        switch (kind) {
            case 0 -> {
                CommonBasketActivity activity = (CommonBasketActivity) owner;
                Object[] args = (Object[]) payload;
                // The success flag and args are passed on unchanged, and runOnUiThread runs the
                // runnable on the activity's main thread.
                activity.runOnUiThread(new CheckoutErrorRunnable(activity, success, args));
            }
            default -> {
                CustomizeProductDetailActivity.AddToCartListener listener = (CustomizeProductDetailActivity.AddToCartListener) owner;
                ArrayList products = (ArrayList) payload;
                if (success) {
                    CustomizeProductDetailActivity activity = listener.activity;
                    activity.addToCart(products, 0);
                } else {
                    Activity activity;
                    DialogHelper dialogHelper = new DialogHelper(activity = listener.activity);
                    String message = activity.getString(StringRes2.ann_error_has_occured);
                    String buttonText = listener.activity.getString(StringRes2.button_title_ok);
                    CustomizeProductDetailActivity owningActivity = listener.activity;
                    dialogHelper.showWarningAlert(message, buttonText, new androidx.core.widget.c(owningActivity, 2), false);
                }
            }
        }
    }

    @Override
    public void buildMutation(ShopifyModels.CheckoutMutation writer) {
        ProductRequest request = (ProductRequest) owner;
        // owner carries the address id in its value field and payload carries the customer access
        // token; both are written as quoted strings.
        String accessToken = (String) payload;
        writer.startField("customerAddressDelete");
        writer.builder.append("(id:");
        GraphQLWriter.appendQuotedString(writer.builder, request.value);
        writer.builder.append(",customerAccessToken:");
        GraphQLWriter.appendQuotedString(writer.builder, accessToken.toString());
        writer.builder.append(')');
        writer.builder.append('{');
        // builder is the same StringBuilder as writer.builder, so every append below lands in
        // order in one query text; the last brace closes the selection opened after the argument
        // list.
        StringBuilder builder = writer.builder;
        androidx.constraintlayout.core.state.l_2.a(builder, "deletedCustomerAddressId", ',', "customerUserErrors", '{');
        androidx.constraintlayout.core.state.l_2.a(builder, "code", ',', "field", ',');
        builder.append("message").append('}');
        writer.builder.append('}');
    }

    @Override
    public void a(Bitmap p0) {
        ga_2.b((ga_2) owner, (ej) payload, p0);
    }

    public MultiResultCallback(final Object owner, final Object payload, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }
}
