/*
 * Serves as the base of every list-style filter screen. onCreateView inflates the shared layout,
 * reads the filter from the arguments, finds the list, buttons and progress bar, then sets the
 * title and the back arrow. It attaches a RowAdapter and only then calls setUp. The adapter asks
 * the subclass for rows, labels, ticks, depth and swatches on every bind, so a subclass keeps its
 * state in its own fields and the list shows it after notifyDataSetChanged.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.fragment.BaseFragment;

import java.util.List;

import filters.Filter;

/**
 * The screen of one filter in the filter screen: its title, a list of rows to tick, and the
 * clear and done buttons, which each filter kind wires up.
 */
public abstract class FilterValuesFragment<T> extends BaseFragment {

    public Filter filter;
    public RecyclerView recyclerView;
    public View clearButton;
    public View doneButton;
    public View progressBar;

    /**
     * The filter is stored serialised under the "filter" key, which onCreateView and the range
     * screen read back.
     */
    public static Bundle arguments(Filter filter) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("filter", filter);
        return arguments;
    }

    /**
     * Casts the host activity, so these screens must live in a CommonFiltersActivity. Returns null
     * when the fragment is detached.
     */
    public CommonFiltersActivity filtersActivity() {
        return (CommonFiltersActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        // Without arguments, filter stays null. title then gives an empty string, but subclasses
        // that read filter.values need filter to be set.
        if (getArguments() != null) {
            filter = (Filter) getArguments().getSerializable("filter");
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        clearButton = view.findViewById(R.id.clearTv);
        doneButton = view.findViewById(R.id.applyBtn);
        progressBar = view.findViewById(R.id.progressBar);
        ((TextView) view.findViewById(R.id.titleTv)).setText(title());
        view.findViewById(R.id.backIv).setOnClickListener(v -> requireActivity().onBackPressed());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RowAdapter());
        // setUp runs after the views are found and the adapter is set, so a subclass can wire
        // clearButton and doneButton and refresh the adapter there.
        setUp(view);
        return view;
    }

    public String title() {
        return filter != null ? filter.label : "";
    }

    /**
     * Wires the buttons and reads the current choice.
     */
    public abstract void setUp(View view);

    public abstract List<T> rows();

    public abstract String labelOf(T row);

    public abstract boolean isChecked(T row);

    public abstract void onRowClick(T row);

    /**
     * How far a row is set in (hierarchy levels).
     */
    public int depthOf(T row) {
        return 0;
    }

    /**
     * A long press on a row; true when the row takes it.
     */
    public boolean onRowLongClick(T row, View view) {
        return false;
    }

    /**
     * Fills the row's extra view (a colour swatch); hidden by default.
     */
    public void bindSwatch(View swatch, T row) {
        swatch.setVisibility(View.GONE);
    }

    public class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {

        public class RowHolder extends RecyclerView.ViewHolder {
            public final TextView label;
            public final View check;
            public final View swatch;

            public RowHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.valueTv);
                check = itemView.findViewById(R.id.checkIv);
                swatch = itemView.findViewById(R.id.swatchView);
            }
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_value, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            T row = rows().get(position);
            holder.label.setText(labelOf(row));
            // The left padding is 16dp plus 16dp per level, in pixels. At depth 2 on a density of
            // 3 it is (16 + 32) × 3 = 144px. The other paddings are kept.
            int indent = (int) (holder.itemView.getResources().getDisplayMetrics().density * (16 + 16 * depthOf(row)));
            holder.itemView.setPadding(indent, holder.itemView.getPaddingTop(), holder.itemView.getPaddingRight(), holder.itemView.getPaddingBottom());
            // INVISIBLE keeps the tick's space, so labels line up whether a row is ticked or not.
            holder.check.setVisibility(isChecked(row) ? View.VISIBLE : View.INVISIBLE);
            bindSwatch(holder.swatch, row);
            holder.itemView.setOnClickListener(v -> {
                onRowClick(row);
                // The whole list is rebound after a click, because a click can change other rows'
                // ticks or replace the rows.
                notifyDataSetChanged();
            });
            holder.itemView.setOnLongClickListener(v -> onRowLongClick(row, v));
        }

        @Override
        public int getItemCount() {
            // The size is read fresh from rows() each time, so a subclass may swap its list as
            // long as it then notifies the adapter.
            return rows().size();
        }
    }
}
