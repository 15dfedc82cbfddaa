/*
 * Plays three roles around one untyped target. As a Mutation it builds
 * checkoutShippingAddressUpdateV2 for the current checkout. As a ResultCallback2 it forwards the
 * outcome to a sign-up activity. As an OnSuccessListener it may start a topic sync. Each role
 * casts target to a different type, so an instance must be used only in the role that matches its
 * target, otherwise a ClassCastException follows.
 */
package app.shopify;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSignUpActivity;

import java.util.Objects;

import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.callbacks2.SearchRefreshTask;
import storefront.ShopifyModels;
import topics.TopicsSyncer;

public final class ShippingAddressMutationHandler implements ShopifyModels.Mutation, OnSuccessListener, ResultCallback2 {
    public final Object target;

    public ShippingAddressMutationHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonSignUpActivity target = (CommonSignUpActivity) this.target;
        int i = CommonSignUpActivity.initState;
        Objects.requireNonNull(target);
        // The success flag is passed to SearchRefreshTask on the activity's UI thread, and the
        // results array is ignored.
        target.runOnUiThread(new SearchRefreshTask(target, success));
    }

    @Override
    public void buildMutation(ShopifyModels.CheckoutMutation builder) {
        ShopifyModels.AddressInput shippingAddress = (ShopifyModels.AddressInput) target;
        // The checkout id comes from the application's current checkout, which must be set before
        // the mutation is built.
        ProductRequest checkoutId = BelritoApplication.instance.checkout.getId();
        builder.startField("checkoutShippingAddressUpdateV2");
        builder.builder.append("(shippingAddress:");
        // The address input writes its own literal, so the text reads
        // (shippingAddress:<address>,checkoutId:"<id>").
        shippingAddress.appendTo(builder.builder);
        builder.builder.append(',');
        builder.builder.append("checkoutId").append(':');
        GraphQLWriter.appendQuotedString(builder.builder, checkoutId.value);
        builder.builder.append(')');
        builder.builder.append('{');
        StringBuilder sb0 = builder.builder;
        sb0.append("checkout").append('{');
        // The checkout fields here come from CheckoutQueryBuilder, not from CheckoutFieldsWriter
        // as in the email mutation.
        CheckoutQueryBuilder checkoutCheckoutBuilder = new CheckoutQueryBuilder();
        checkoutCheckoutBuilder.writeFields(new ShopifyModels.CheckoutQuery(sb0));
        sb0.append('}');
        sb0.append(',');
        sb0.append("checkoutUserErrors").append('{').append("code").append(',');
        sb0.append("field").append(',').append("message");
        sb0.append('}');
        builder.builder.append('}');
    }

    // Starts a topic sync when auto-init is on, an operation is pending and no sync is running yet.
    @Override
    public void onSuccess(Object object) {
        FirebaseMessaging instance = (FirebaseMessaging) this.target;
        TopicsSyncer syncer = (TopicsSyncer) object;
        if (instance.f.b() && syncer.store.peekOperation() != null) {
            boolean syncRunning;
            // syncRunning is read under the syncer's lock so the check sees the current value,
            // while the sync itself is started after the lock is released.
            synchronized (syncer) {
                syncRunning = syncer.syncRunning;
            }
            if (!syncRunning) {
                syncer.syncWithDelay(0L);
            }
        }
    }
}
