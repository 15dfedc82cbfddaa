/*
 * Loads the orders of the customer whose access token is stored in Realm. Without a token,
 * OrderResultCallback is told at once of a failure with no results. With a token, the progress
 * view is shown and a hand-built Storefront GraphQL query is sent through the application's graph
 * client; it asks for up to 50 orders with up to 100 lines each. The answer goes to the same
 * callback. progressView and progressLayout refer to the same view, and getHostContext gives
 * callbacks the fragment's context.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import app.callbacks.OrderResultCallback;
import app.shopify.ShopifyCustomerCallback;
import io.realm.Realm;
import model.Customer;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The signed-in customer's orders, newest first; OrderResultCallback shows them, the empty view,
 * or the error.
 */
public class CommonOrderFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public View progressView;
    public View progressLayout;
    public View emptyLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.orderRecycler);
        progressView = view.findViewById(R.id.orderProgressLayout);
        // Both names refer to the same view, so callers may use either one.
        progressLayout = progressView;
        emptyLayout = view.findViewById(R.id.orderEmptyLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadOrders();
    }

    public Context getHostContext() {
        return getFragmentContext();
    }

    public void loadOrders() {
        // The first stored settings record holds the customer and its access token. A missing
        // record or an empty token counts as signed out.
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        final String token = customer != null ? customer.getAccessToken() : null;
        OrderResultCallback callback = new OrderResultCallback(this);
        if (TextUtils.isEmpty(token)) {
            // The progress view is not shown on this path, because it is only made visible after
            // the token check.
            callback.onResult(false, null);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            // customer(customerAccessToken:"…"){orders(first:50,reverse:true){edges{node{…}}}}
            builder.startField("customer");
            builder.builder.append("(customerAccessToken:");
            // The token is written through appendQuotedString, so it enters the query as a quoted
            // string literal rather than as raw text.
            GraphQLWriter.appendQuotedString(builder.builder, token);
            builder.builder.append(')');
            // first:50 with reverse:true takes the 50 newest orders. Each order's lineItems are
            // limited to the first 100, and every line fetches its variant with price, compare-at
            // price and product id.
            builder.builder.append("{orders(first:50,reverse:true){edges{cursor,node{")
                    .append("id,name,email,currencyCode,statusUrl,processedAt")
                    .append(",totalPrice{amount,currencyCode},subtotalPrice{amount,currencyCode}")
                    .append(",totalShippingPrice{amount,currencyCode},totalTax{amount,currencyCode}")
                    .append(",shippingAddress{").append(com.belrito.base.activity.CommonChooseAdressActivity.ADDRESS_FIELDS).append('}')
                    .append(",lineItems(first:100){edges{node{title,quantity,originalTotalPrice{amount,currencyCode}")
                    .append(",variant{id,title,price{amount,currencyCode},compareAtPrice{amount,currencyCode},product{id}}}}}")
                    .append("}},pageInfo{hasNextPage}}}");
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        // ShopifyCustomerCallback keeps the query and passes success and results straight on to
        // OrderResultCallback.
        call.enqueue(new ShopifyCustomerCallback(query, (success, results) -> callback.onResult(success, results), 0));
    }
}
