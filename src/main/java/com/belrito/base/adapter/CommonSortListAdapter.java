/*
 * Shows the sort orders in sortList as rows, and a row's check mark is visible when its title
 * equals the title of selectedSortKey. A tap replaces selectedSortKey with the tapped option,
 * redraws every row so the mark moves, then reports the option to listener. selectedSortKey is the
 * only state that changes after construction, and every bound row reads it.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;

import analytics.ShopUtils;
import analytics.SortSelectListener;
import model.FontSize;
import model.ProductOptions;

/**
 * The sort list of a product list: one row per sort order, the chosen one marked; a tap makes
 * the row the chosen order and hands it to the listener.
 */
public class CommonSortListAdapter extends RecyclerView.Adapter<CommonSortListAdapter.SortHolder> {

    public final Context context;
    // The kind of list sorted: "CATEGORY", "SEARCH", "FILTER" or the list's type.
    public final String type;
    /**
     * This changes on each tap. It may be null, and then no row shows a check mark.
     */
    public ProductOptions selectedSortKey;
    public final ArrayList<ProductOptions> sortList;
    public final SortSelectListener listener;

    public CommonSortListAdapter(Context context, String type, ProductOptions selectedSortKey,
                                 ArrayList<ProductOptions> sortList, SortSelectListener listener) {
        this.context = context;
        this.type = type;
        this.selectedSortKey = selectedSortKey;
        this.sortList = sortList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SortHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortHolder(LayoutInflater.from(context).inflate(R.layout.item_sort_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortHolder holder, int position) {
        ProductOptions option = sortList.get(position);
        holder.titleText.setText(option.getTitle());
        // Each bind sets the font for FontSize.DEFAULT again, so a recycled row always gets the
        // same typeface as the others.
        holder.titleText.setFont(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));
        // Orders are told apart by their label, since the same sort key can come reversed.
        boolean chosen = selectedSortKey != null && option.getTitle() != null
                && option.getTitle().equals(selectedSortKey.getTitle());
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so titles line up
        // whether or not a row is chosen.
        holder.checkView.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures this row's option, not its position, so a tap always selects the
        // option bound to the row.
        holder.itemView.setOnClickListener(v -> {
            selectedSortKey = option;
            // Every row is redrawn because the row that held the mark before must lose it. The
            // listener is called only after selectedSortKey is updated, so it sees a consistent
            // adapter.
            notifyDataSetChanged();
            listener.onSortSelected(option);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return sortList == null ? 0 : sortList.size();
    }

    public static final class SortHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView titleText;
        public final ImageView checkView;

        public SortHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.sortTitleTv);
            checkView = itemView.findViewById(R.id.sortCheckIv);
        }
    }
}
