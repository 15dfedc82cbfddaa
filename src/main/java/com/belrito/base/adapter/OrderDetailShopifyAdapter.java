/*
 * Shows each order line's title, its quantity and its original total price in the order's
 * currency. Binding stores the line's product id, decoded from base64, on the holder. A tap on a
 * line that has such an id opens a dialog with the line's title. Each of its two buttons runs
 * ResultDialogRunnable with the holder and the dialog, passing true for view and false for cancel.
 * Lines without a variant or product get a null id and ignore taps.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics.ShopUtils;
import app.callbacks2.ResultDialogRunnable;
import storefront.ShopifyModels;

/**
 * The lines of an order. A tap asks whether to open the product; ResultDialogRunnable opens it.
 */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.ItemViewHolder> {

    public final Context context;
    public final List<ShopifyModels.OrderLineItem> items;
    /**
     * One currency is used for every line, since the lines carry only amounts.
     */
    public final String currencyCode;

    public OrderDetailShopifyAdapter(Context context, List<ShopifyModels.OrderLineItem> items, String currencyCode) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0.
        this.items = items != null ? items : new ArrayList<>();
        this.currencyCode = currencyCode;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        /**
         * This is written at every bind, so a recycled holder always carries the id of the line it
         * shows, or null.
         */
        public String productId;
        public final TextView titleTv;
        public final TextView quantityTv;
        public final TextView priceTv;

        public ItemViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            titleTv = itemView.findViewById(R.id.orderLineTitleTv);
            quantityTv = itemView.findViewById(R.id.orderLineQuantityTv);
            priceTv = itemView.findViewById(R.id.orderLinePriceTv);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_line, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ShopifyModels.OrderLineItemNode line = items.get(position).getNode();
        holder.titleTv.setText(line.getTitle());
        // The quantity follows the label after one space; for a quantity of 3, that is the label,
        // a space, then 3.
        holder.quantityTv.setText(context.getString(R.string.basket_text_quantity) + " " + line.getQuantity());
        // The amount string is parsed and then formatted with currencyCode. A line with no price
        // does not set priceTv at this bind.
        if (line.getOriginalTotalPrice() != null) {
            holder.priceTv.setText(ShopUtils.formatMoney(ShopUtils.parseAmount(line.getOriginalTotalPrice().getAmount()), currencyCode));
        }
        // A missing variant, or a variant without a product, gives a null id. Otherwise the
        // product id is decoded with ShopUtils.decodeBase64.
        holder.productId = line.getVariant() != null && line.getVariant().getProduct() != null
                ? ShopUtils.decodeBase64(line.getVariant().getProduct().getId()) : null;
        holder.itemView.setOnClickListener(v -> {
            // A line with no product cannot be opened, so the tap does nothing.
            if (holder.productId == null) {
                return;
            }
            // The dialog is created first and its buttons are added afterwards, so each button's
            // runnable can be handed this same dialog.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setMessage(line.getTitle())
                    .create();
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.order_button_title_view_product),
                    (d, which) -> new ResultDialogRunnable(holder, dialog, true).run());
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.button_title_cancel),
                    (d, which) -> new ResultDialogRunnable(holder, dialog, false).run());
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
