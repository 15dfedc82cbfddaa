/*
 * Lists pickup places by their handle and marks the one whose handle equals the handle ShopUtils
 * reports as selected. A tap saves the place through ShopUtils and redraws all rows so the mark
 * moves. When a web view was given, the tap also runs a script there that clicks the checkout
 * input whose value is the place's handle. The selection lives in ShopUtils rather than in this
 * adapter, so each bind reads it again.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import analytics.ShopUtils;
import model.PickUpLocation;

/**
 * The places an order can be picked up from. The chosen place is saved and clicked on the shop's
 * checkout page running in the web view.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.PickUpHolder> {

    public final Context context;
    /**
     * This field is not final, so it can be replaced. A null list shows as no rows.
     */
    public List<PickUpLocation> locationsList;
    /**
     * This may be null, and then a tap only changes the saved choice.
     */
    public final WebView webView;

    public LocalPickUpAdapter(Context context, List<PickUpLocation> locationsList, WebView webView) {
        this.context = context;
        this.locationsList = locationsList;
        this.webView = webView;
    }

    public static class PickUpHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final ImageView selectedIv;

        public PickUpHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.pickUpNameTv);
            selectedIv = itemView.findViewById(R.id.pickUpSelectedIv);
        }
    }

    @NonNull
    @Override
    public PickUpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickUpHolder(LayoutInflater.from(context).inflate(R.layout.item_local_pick_up, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickUpHolder holder, int position) {
        PickUpLocation location = locationsList.get(position);
        // The handle is what the row shows. No other field of the location is read for display.
        holder.nameTv.setText(location.handle);
        // A null handle never counts as selected, even if the saved handle is also null.
        boolean selected = location.handle != null && location.handle.equals(ShopUtils.getSelectedPickUpHandle());
        holder.selectedIv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The place is saved before the rows are redrawn, because each bind reads the
            // selection back from ShopUtils.
            ShopUtils.savePickUpLocation(location);
            notifyDataSetChanged();
            // The same place is picked on the checkout page, whose radio buttons carry the handles.
            if (webView != null) {
                // The handle is placed inside the selector's value quotes. The result callback is
                // null, so the app neither waits for nor reads the script's outcome.
                webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\""
                        + location.handle + "\"]').click()})()", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return locationsList != null ? locationsList.size() : 0;
    }
}
