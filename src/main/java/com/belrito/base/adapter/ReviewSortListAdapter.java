/*
 * Lists sort options as rows and puts a check mark on the row whose key equals selectedKey.
 * Binding turns each option's key into its display title and attaches a click handler. A tap
 * stores the key, rebinds every row so the mark moves, then reports the key to the listener with
 * success true. selectedKey starts null, so no row is marked until one is tapped or the field is
 * set from outside.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import analytics.ShopUtils;
import model.SortOption;

/**
 * The orders the review list can be sorted in; a tap hands the picked key to the listener.
 */
public class ReviewSortListAdapter extends RecyclerView.Adapter<ReviewSortListAdapter.SortHolder> {

    /**
     * Told the picked sort key as results[0].
     */
    public interface SortListener {
        void onResult(boolean success, @Nullable Object... results);
    }

    public final Context context;
    public final List<SortOption> options;
    public final SortListener listener;
    /**
     * Compared with each option's key during binding. A value set from outside shows only after
     * the adapter is notified and rebinds.
     */
    public String selectedKey;

    public ReviewSortListAdapter(Context context, List<SortOption> options, SortListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(context).inflate(R.layout.item_review_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        String key = options.get(position).getValue();
        // Keys come as "most_recent"; they are shown as "Most recent".
        holder.titleText.setText(ShopUtils.capitalize(key.replace('_', ' ')));
        // INVISIBLE keeps the mark's space in the layout, so a row does not shift when the mark
        // appears or goes.
        holder.checkView.setVisibility(key.equals(selectedKey) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            selectedKey = key;
            // Every row is rebound because the position of the previously marked row is not
            // stored, and rebinding is what clears its mark.
            notifyDataSetChanged();
            // The listener is called after selectedKey is updated, so a listener that reads the
            // field sees the new key.
            listener.onResult(true, key);
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public static final class SortHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final View checkView;

        public SortHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.reviewSortTitleTv);
            checkView = itemView.findViewById(R.id.reviewSortCheckIv);
        }
    }
}
