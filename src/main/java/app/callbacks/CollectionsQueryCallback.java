/*
 * Callback whose single untyped target is cast to a different type in each interface method: a
 * profile-edit fragment in onResult, a StartupManager in onResult2, a cursor string in define, and
 * a messaging object in onComplete. An instance can only serve the method that matches its
 * target's runtime type, because any other method throws ClassCastException. The define method
 * writes a paged GraphQL collections selection straight into the builder's shared StringBuilder.
 */
package app.callbacks;

import androidx.core.widget.d_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.base.fragment.CommonEditProfileFragment;

import java.util.HashSet;
import java.util.Set;

import analytics.BooleanResultListener;
import app.annotation.GraphQLWriter;
import app.callbacks2.ErrorDisplayRunnable;
import config.ConfigCallback;
import storefront.ShopifyModels;
import app.shopify.ResultCallback2;
import app.shopify.StartupManager;

public final class CollectionsQueryCallback implements ResultCallback2, BooleanResultListener, OnCompleteListener, ShopifyModels.ListWriter {
    /**
     * Its runtime type decides which interface method may be called, since each one casts it.
     */
    public final Object target;

    public CollectionsQueryCallback(Object target){
        this.target = target;
    }

    @Override
    public void onResult(boolean isSuccess, Object[] errorResult) {
        CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
        if (isSuccess) {
            // runOnUiThread moves the follow-up onto the main thread, and requireActivity throws
            // IllegalStateException if the fragment is detached.
            fragment.requireActivity().runOnUiThread(new d_2(fragment, 3));
        } else {
            fragment.requireActivity().runOnUiThread(new ErrorDisplayRunnable(fragment, errorResult, 1));
        }
    }

    @Override
    public void onResult2(boolean isSuccess) {
        StartupManager fragment = (StartupManager) target;
        if (isSuccess) {
            // The key is dropped from loadingKeys before onStartupComplete runs, so the set no
            // longer holds it during that call.
            fragment.loadingKeys.remove("needCollection");
            fragment.onStartupComplete();
        } else {
            Exception exception = new Exception();
            // Failure is only reported when a listener is set. The listener gets a new Exception,
            // code 0 and a ConfigCallback wrapping the manager.
            if(fragment.listener != null) {
                fragment.listener.onFailure(fragment, exception, 0,
                        new ConfigCallback(fragment));
            }
        }
    }

    @Override
    public void define(ShopifyModels.ListQueryBuilder builder) {
        // A null cursor means the first page, and the after argument is then left out.
        String cursor= (String) target;
        builder.startField("collections");
        StringBuilder b2 = builder.builder;
        Set<String> argNames = new HashSet<>();
        // first stays true while no '(' has been written. It decides whether each argument opens
        // with '(' or ',' and whether ')' is needed, so the output is collections(first:250) with
        // a null cursor and collections(first:250,after:<quoted cursor>) otherwise.
        boolean first = true;
        Integer pageSize = 250;
        if (pageSize != null) {
            // argNames is new in this method, so these checks only throw if the same argument is
            // added twice here.
            if (!argNames.add("first")) throw new RuntimeException("Already specified argument first");
            b2.append('(').append("first").append(':');
            builder.builder.append(pageSize);
            first = false;
        }
        if (cursor != null) {
            if (!argNames.add("after")) throw new RuntimeException("Already specified argument after");
            if (first) { b2.append('('); first = false; } else b2.append(',');
            b2.append("after").append(':');
            GraphQLWriter.appendQuotedString(builder.builder, cursor);
        }
        if (!first) b2.append(')');

        builder.builder.append('{');

        StringBuilder b3 = builder.builder;
        b3.append("pageInfo").append('{');
        b3.append("hasNextPage");
        b3.append('}');
        b3.append(',').append("edges").append('{');
        b3.append("cursor");
        b3.append(',');
        b3.append("node").append('{');
        // Both query writers append to the same b3, so the order of these calls is the order of
        // the fields in the query text.
        GraphQLWriter<ShopifyModels.CollectionQuery> collectionQuery = new ShopifyModels.CollectionQuery(b3);
        {
            collectionQuery.startField("title");
            collectionQuery.startField("image");
            {
                b3.append('{');
                ShopifyModels.ImageQuery nested = new ShopifyModels.ImageQuery(b3);
                nested.startField("id");
                nested.url();
            }
        }
        // Closes the image, node and edges selections, in that order.
        b3.append('}').append('}').append('}');

        // Closes the collections selection opened before pageInfo.
        builder.builder.append('}');
    }

    @Override
    public void onComplete(Task task) {
        ((com.google.firebase.messaging.c.a_2) target).a();
    }
}
