/*
 * Binds each product's title, its converted and formatted price, and its image into a row. The
 * holder handles taps. If needsRefresh is false and the product is found in the local store by id,
 * the product detail screen starts at once with that id. Otherwise a progress dialog is shown and
 * StartupManager is asked to load the product, with a DetailLinkCallback that holds the holder and
 * the dialog. needsRefresh is the only mutable state and is read at tap time, so setting it
 * affects later taps on every row.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;

import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.callbacks2.DetailLinkCallback;
import app.shopify.StartupManager;
import imaging.ImageLoader;
import io.realm.Realm;
import model.Product;

/**
 * A horizontal row of products (recommended, recently viewed) on the product page; a tap opens
 * the product, loading it first when it is not stored or the row is stale.
 */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {

    public final Context context;
    /**
     * Both binds and the holders read this list; the holders read it at tap time.
     */
    public final ArrayList<Product> products;
    // Set when a product of the row is no longer stored: products are then loaded before opening.
    public boolean needsRefresh;

    public RecommendedProductsAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public RecommendedProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommended_product, parent, false);
        return new RecommendedProductHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedProductHolder holder, int position) {
        Product product = products.get(position);
        holder.titleText.setText(product.getTitle());
        // The price value is converted by ShopUtils before it is formatted.
        holder.priceText.setText(ShopUtils.formatMoney(ShopUtils.convertAmount(product.getPriceValue())));
        ImageLoader.with(context).load(product.getImageUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The holder keeps the adapter so that a tap can read products, context and needsRefresh.
     */
    public static final class RecommendedProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RecommendedProductsAdapter adapter;
        public final ImageView imageView;
        public final TextView titleText;
        public final TextView priceText;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = itemView.findViewById(R.id.recommendedImage);
            titleText = itemView.findViewById(R.id.recommendedTitleTv);
            priceText = itemView.findViewById(R.id.recommendedPriceTv);
            // The listener is set once per holder, not at each bind. The product is found from the
            // adapter position at tap time, so a recycled row needs no new listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Product product = adapter.products.get(getAdapterPosition());
            // Both conditions must hold for the fast path. A stale row, or a product missing from
            // the store, goes to the loading path below.
            if (!adapter.needsRefresh && analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), product.getId()) != null) {
                Intent intent = new Intent(adapter.context, ShopUtils.getActivityClass("productDetail", true));
                // The detail screen receives a one-element id array under the key productIdList.
                intent.putExtra("productIdList", new String[]{product.getId()});
                adapter.context.startActivity(intent);
                return;
            }
            // The dialog is shown before the request starts and is handed to the callback together
            // with this holder.
            AlertDialog dialog = ShopUtils.createProgressDialog(adapter.context);
            dialog.show();
            StartupManager.loadProductDetail(new ProductRequest(product.getId()), new DetailLinkCallback(this, dialog, 1));
        }
    }
}
