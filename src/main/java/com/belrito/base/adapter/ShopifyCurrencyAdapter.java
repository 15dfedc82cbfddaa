/*
 * Shows currencies as rows titled with name and code, and marks the row whose id equals the id of
 * selectedCurrency. A tap makes the tapped item selectedCurrency and rebinds all rows so the mark
 * moves. No one is notified of the change, so the owner reads selectedCurrency back when it needs
 * the choice.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import model.SelectionItem;

/**
 * The countries' currencies to pick from; the picked one is marked.
 */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<ShopifyCurrencyAdapter.CurrencyHolder> {

    public final Context context;
    public final List<SelectionItem> currencies;
    /**
     * May be null, and then no row is marked. Matching goes by id, not by object identity, so a
     * different instance with the same id still marks its row.
     */
    public SelectionItem selectedCurrency;

    public ShopifyCurrencyAdapter(Context context, List<SelectionItem> currencies, SelectionItem selectedCurrency) {
        this.context = context;
        this.currencies = currencies;
        this.selectedCurrency = selectedCurrency;
    }

    @NonNull
    @Override
    public CurrencyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CurrencyHolder(LayoutInflater.from(context).inflate(R.layout.item_selection_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyHolder holder, int position) {
        SelectionItem currency = currencies.get(position);
        // For example, name "Euro" and code "EUR" give the title "Euro (EUR)".
        holder.titleText.setText(currency.name + " (" + currency.code + ")");
        // A currency with a null id is never marked, even when the selected item's id is also
        // null.
        boolean selected = selectedCurrency != null && currency.id != null && currency.id.equals(selectedCurrency.id);
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            selectedCurrency = currency;
            // Every row is rebound because the old selection's position is not kept, and rebinding
            // removes its mark.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    public static final class CurrencyHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final View checkView;

        public CurrencyHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.selectionRowTitleTv);
            checkView = itemView.findViewById(R.id.selectionRowCheckIv);
        }
    }
}
