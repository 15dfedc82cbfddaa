/*
 * Lists the shipping rates of the app's current checkout and lets one be chosen. onCreate takes
 * the checkout from BelritoApplication, marks its current shipping line as selected and sends a
 * GraphQL node query for the checkout's available rates. The answer comes through
 * ShippingRatesFunction, is moved to the main thread, and then either fills the adapter or shows a
 * warning. The adapter reads the activity's selectedRate while binding, so changing it and
 * refreshing the list moves the mark. Confirm and row taps go to ShippingClickListener and
 * ShippingRateClickListener.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.annotation.GraphQLWriter;
import app.callbacks2.ShippingClickListener;
import app.callbacks2.ShippingRateClickListener;
import app.shopify.ShippingRatesFunction;
import app.variant.DrawableRes;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The shipping rates the checkout offers for its address; the chosen one goes back to the review
 * step (result 500, "shipppingRate").
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {

    /**
     * Starts as the checkout's shipping line. It is null when none is set, and then no row is
     * marked.
     */
    public ShopifyModels.ShippingRate selectedRate;
    public RecyclerView recyclerView;
    public View progressBar;
    public ShippingRateAdapter adapter;

    /**
     * The rates with their titles and prices; the selected one is marked.
     */
    public static class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {

        public final CommonSelectShippingActivity activity;
        /**
         * Replaced as a whole by showRates, never appended to.
         */
        public List<ShopifyModels.ShippingRate> rates = new ArrayList<>();

        public ShippingRateAdapter(CommonSelectShippingActivity activity) {
            this.activity = activity;
        }

        public static class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleTv;
            public final TextView priceTv;
            public final ImageView checkIcon;

            public ShippingRateViewHolder(@NonNull View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.shippingRateTitleTv);
                priceTv = itemView.findViewById(R.id.shippingRatePriceTv);
                checkIcon = itemView.findViewById(R.id.shippingRateCheckIv);
            }
        }

        @NonNull
        @Override
        public ShippingRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            return new ShippingRateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shipping_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShippingRateViewHolder holder, int position) {
            ShopifyModels.ShippingRate rate = rates.get(position);
            holder.titleTv.setText(rate.getTitle());
            // The amount string is parsed and formatted with its currency code. A rate without a
            // price skips this step.
            if (rate.getPrice() != null) {
                holder.priceTv.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(rate.getPrice().getAmount()), rate.getPrice().getCurrencyCode()));
            }
            // Rates are matched by handle, not by object, so the shipping line taken from the
            // checkout marks its row in the freshly loaded list.
            boolean selected = activity.selectedRate != null && rate.getHandle().equals(activity.selectedRate.getHandle());
            // INVISIBLE rather than GONE keeps the icon's space, so marked and unmarked rows line
            // up.
            holder.checkIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            holder.checkIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.selected));
            // The listener gets the adapter, the holder and the bound position.
            holder.itemView.setOnClickListener(new ShippingRateClickListener(this, holder, position));
        }

        @Override
        public int getItemCount() {
            return rates.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_select_shipping);
        recyclerView = findViewById(R.id.shippingRateRecycler);
        progressBar = findViewById(R.id.shippingRateProgressBar);
        View confirmButton = findViewById(R.id.shippingRateConfirmBtn);
        ShopUtils.setBackgroundTint(confirmButton, ShopUtils.getPrimaryColor());
        confirmButton.setOnClickListener(new ShippingClickListener(this, 0));
        findViewById(R.id.shippingRateBackIv).setOnClickListener(v -> onBackPressed());
        adapter = new ShippingRateAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ShopifyModels.Checkout checkout = BelritoApplication.instance.checkout;
        // Checked after the list is set up. With no checkout there is nothing to query, so the
        // screen closes before loadRates.
        if (checkout == null) {
            finish();
            return;
        }
        selectedRate = checkout.getShippingLine();
        loadRates(checkout.getId().value);
    }

    /**
     * node(id:){… on Checkout{availableShippingRates{ready,shippingRates{handle,title,price}}}}
     */
    public void loadRates(final String checkoutId) {
        // Stays visible until showRates hides it, whatever the outcome.
        progressBar.setVisibility(View.VISIBLE);
        // Builds the query text by hand. For an id X it gives node(id:"X"){…} with the Checkout
        // fragment inside the braces, and appendQuotedString writes the id as a quoted string.
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), builder -> {
            builder.startField("node");
            builder.builder.append("(id:");
            GraphQLWriter.appendQuotedString(builder.builder, checkoutId);
            builder.builder.append(')');
            builder.builder.append('{');
            new ShopifyModels.NodeQuery(builder.builder).onCheckout(checkoutQuery -> {
                checkoutQuery.startField("availableShippingRates");
                checkoutQuery.builder.append("{ready,shippingRates{handle,title,price{amount,currencyCode}}}");
            });
            builder.builder.append('}');
        });
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        // showRates touches views and the call's callback thread is not assumed, so the result is
        // posted with runOnUiThread.
        call.enqueue(new ShippingRatesFunction((success, results) -> runOnUiThread(() -> showRates(success, results)), this));
    }

    public void showRates(boolean success, Object[] results) {
        progressBar.setVisibility(View.GONE);
        // On success results[0] is taken as the list of rates; the cast is unchecked.
        if (success && results != null && results.length > 0) {
            adapter.rates = (List<ShopifyModels.ShippingRate>) results[0];
            adapter.notifyDataSetChanged();
        } else {
            // On failure the first result, if there is one, is shown as the message. Null results
            // or a null first entry give the generic error text instead.
            String message = results != null && results.length > 0 && results[0] != null
                    ? String.valueOf(results[0]) : getString(R.string.ann_error_has_occured);
            new DialogHelper(this).showWarningAlert(message, getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
