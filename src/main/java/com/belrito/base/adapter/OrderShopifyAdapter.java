/*
 * Shows each order's name, total and summed item quantity. Orders are read through getOrder, so
 * the list may hold Order objects or OrderEdge wrappers. Each row wires three actions: the row
 * itself gets an OrderClickListener, the detail text a LinkClickListener and the reorder text a
 * ReorderClickListener, each given this adapter and the order. openOrderDetail puts the order in
 * the application's cachedData under the key "order" and then starts CommonOrderDetailActivity, so
 * the order reaches that screen through the shared map rather than through the Intent.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import analytics.ShopUtils;
import app.callbacks2.LinkClickListener;
import app.clicklisteners.OrderClickListener;
import app.variant.ReorderClickListener;
import storefront.ShopifyModels;

/**
 * The customer's orders: number, total and item count; a tap opens the order, and the order can
 * be put in the basket again (ReorderClickListener).
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {

    /**
     * The list is raw and its items are cast in getOrder. Any item that is neither an OrderEdge
     * nor an Order fails there with a ClassCastException.
     */
    public final List orders;
    public final Context context;
    // Shown while a reorder loads the products.
    public final View loadingView;

    public OrderShopifyAdapter(List orders, Context context, View loadingView) {
        // A null list becomes empty, so getItemCount returns 0.
        this.orders = orders != null ? orders : new ArrayList<>();
        this.context = context;
        this.loadingView = loadingView;
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final TextView totalTv;
        public final TextView itemsTv;
        public final TextView detailTv;
        public final TextView reorderTv;

        public OrderHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.orderNameTv);
            totalTv = itemView.findViewById(R.id.orderTotalTv);
            itemsTv = itemView.findViewById(R.id.orderItemsTv);
            detailTv = itemView.findViewById(R.id.orderDetailTv);
            reorderTv = itemView.findViewById(R.id.orderReorderTv);
        }
    }

    /**
     * The list holds orders or their edges.
     */
    public ShopifyModels.Order getOrder(int position) {
        Object item = orders.get(position);
        // An edge is unwrapped to its node, and any other item is cast to Order.
        return item instanceof ShopifyModels.OrderEdge ? ((ShopifyModels.OrderEdge) item).getNode() : (ShopifyModels.Order) item;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        ShopifyModels.Order order = getOrder(position);
        // The name is read by key. When it is absent, the row shows an empty text.
        holder.nameTv.setText(order.get("name") != null ? String.valueOf(order.get("name")) : "");
        holder.totalTv.setText(CommonOrderDetailActivity.money(order.getTotalPrice()));
        // This sums quantities, not lines: two lines of 2 and 3 give 5. A missing line list, or a
        // null quantity, counts as 0.
        int count = 0;
        if (order.getLineItems() != null && order.getLineItems().getEdges() != null) {
            for (ShopifyModels.OrderLineItem line : order.getLineItems().getEdges()) {
                count += line.getNode().getQuantity() != null ? line.getNode().getQuantity() : 0;
            }
        }
        // The count fills the format argument of the items string.
        holder.itemsTv.setText(context.getString(R.string.order_text_items, count));
        holder.itemView.setOnClickListener(new OrderClickListener(this, order));
        holder.detailTv.setOnClickListener(new LinkClickListener(this, order, 1));
        // The reorder text takes the shop's primary colour at each bind.
        holder.reorderTv.setTextColor(ShopUtils.getPrimaryColor());
        holder.reorderTv.setOnClickListener(new ReorderClickListener(this, order, 1));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void openOrderDetail(ShopifyModels.Order order) {
        // The order is stored before the screen starts, so it is already in cachedData when the
        // screen starts.
        BelritoApplication.instance.cachedData.put("order", order);
        context.startActivity(new Intent(context, CommonOrderDetailActivity.class));
    }

    public void onOrderClick(ShopifyModels.Order order) {
        // This delegates straight to openOrderDetail.
        openOrderDetail(order);
    }
}
