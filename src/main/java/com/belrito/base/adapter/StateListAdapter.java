/*
 * Lists states by name and marks the one whose name equals currentText, the field's text when the
 * adapter was made. A tap passes the state's name to callback.onResult with success true. The
 * adapter never moves the mark itself, because currentText is final. items starts empty and is
 * filled by whoever owns the adapter.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;

import app.callbacks.ShippingDialogCallback;
import app.model.Country;

/**
 * The states or provinces of the address's country; the one in the field is marked and a tap
 * hands the picked state's name to the callback.
 */
public class StateListAdapter extends RecyclerView.Adapter<StateListAdapter.StateHolder> {

    public final Context context;
    public final String currentText;
    public final ShippingDialogCallback callback;
    /**
     * Public and replaceable, so the owner must notify the adapter after changing it. getItemCount
     * treats null as empty.
     */
    public ArrayList<Country.State> items = new ArrayList<>();

    public StateListAdapter(Context context, String currentText, ShippingDialogCallback callback) {
        this.context = context;
        this.currentText = currentText;
        this.callback = callback;
    }

    public static class StateHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final ImageView selectedIv;

        public StateHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.stateNameTv);
            selectedIv = itemView.findViewById(R.id.stateSelectedIv);
        }
    }

    @NonNull
    @Override
    public StateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StateHolder(LayoutInflater.from(context).inflate(R.layout.item_state, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StateHolder holder, int position) {
        Country.State state = items.get(position);
        holder.nameTv.setText(state.name);
        // Matching is by exact name, case included, so currentText "Texas" does not mark a state
        // named "texas".
        holder.selectedIv.setVisibility(state.name.equals(currentText) ? View.VISIBLE : View.INVISIBLE);
        // Only the name is passed back to the callback, not the State object.
        holder.itemView.setOnClickListener(v -> callback.onResult(true, state.name));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }
}
