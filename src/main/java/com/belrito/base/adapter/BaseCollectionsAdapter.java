/*
 * Base for the all-collections adapters. It inflates one layout per row, binds a title and
 * picture, indents each row by its depth and sends taps to the subclass. Subclasses supply the
 * title, image and click handling, and hand show the complete list loaded so far together with the
 * page number. show decides whether to redraw everything or only announce the rows added at the
 * end.
 */
package com.belrito.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;

import java.util.ArrayList;
import java.util.List;

import imaging.ImageLoader;

/**
 * Rows of an all-collections screen: a collection's picture and title; a tap opens it.
 */
public abstract class BaseCollectionsAdapter<T> extends RecyclerView.Adapter<BaseCollectionsAdapter.CollectionHolder> {

    /**
     * This list is replaced wholesale, never edited in place, both by show and by subclasses.
     */
    public List<T> rows = new ArrayList<>();
    public final int itemLayout;

    public BaseCollectionsAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public CollectionHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.collectionIv);
            title = itemView.findViewById(R.id.collectionTitleTv);
        }
    }

    public abstract String titleOf(T row);

    public abstract String imageOf(T row);

    public abstract void onRowClick(T row);

    /**
     * How far a row is set in.
     */
    public int depthOf(T row) {
        return 0;
    }

    /**
     * The new rows of a page: the first page replaces the list, later pages are added at its end.
     */
    public void show(List<T> newRows, int page) {
        // The first page, or a list shorter than the current one, redraws everything. For example,
        // going from 20 rows to 5 replaces the list and does a full redraw.
        if (page == 0 || newRows.size() < rows.size()) {
            rows = new ArrayList<>(newRows);
            notifyDataSetChanged();
        } else {
            int start = rows.size();
            // The new list includes the old rows, so only the tail counts as inserted. For
            // example, 20 rows followed by a list of 40 inserts positions 20 to 39, and an equal
            // size inserts none.
            rows = new ArrayList<>(newRows);
            notifyItemRangeInserted(start, rows.size() - start);
        }
    }

    @NonNull
    @Override
    public CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionHolder holder, int position) {
        T row = rows.get(position);
        holder.title.setText(titleOf(row));
        // Gives 24dp per depth level in pixels. At density 3 with depth 1 that is 72 pixels of
        // left padding; the other paddings are kept.
        int indent = (int) (holder.itemView.getResources().getDisplayMetrics().density * 24 * depthOf(row));
        holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
        String image = imageOf(row);
        // An empty or null image clears the picture, so a recycled row does not keep a previous
        // image.
        if (!TextUtils.isEmpty(image)) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.with(holder.itemView.getContext()).loadUrl(image).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        // The listener captures this row's object, so a tap always reports the row that was bound.
        holder.itemView.setOnClickListener(v -> onRowClick(row));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
