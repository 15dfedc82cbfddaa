/*
 * Shows the stores to pick from, with a name, picture and check mark for each. Each row reads the
 * activity's selectedStore to decide whether its mark is shown. A tap hands the store to the
 * activity's onStoreSelected, then redraws every row so the mark moves to the new choice.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonMultiStoreListActivity;

import java.util.List;

import imaging.ImageLoader;
import io.swagger.client.model.MultiStoreDto;

/**
 * The stores to pick from, each with its picture; the picked one is marked.
 */
public class CommonMultiStoreListAdapter extends RecyclerView.Adapter<CommonMultiStoreListAdapter.StoreHolder> {

    public final CommonMultiStoreListActivity activity;
    /**
     * Must not be null, since getItemCount reads its size.
     */
    public List<MultiStoreDto> storeList;

    public CommonMultiStoreListAdapter(CommonMultiStoreListActivity activity, List<MultiStoreDto> storeList) {
        this.activity = activity;
        this.storeList = storeList;
    }

    @NonNull
    @Override
    public StoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreHolder(LayoutInflater.from(activity).inflate(R.layout.item_multi_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreHolder holder, int position) {
        MultiStoreDto store = storeList.get(position);
        holder.nameText.setText(store.getName());
        ImageLoader.with(activity).load(store.getImageUrl()).into(holder.imageView);
        // Selection is compared by reference, so only the very object held as selectedStore is
        // marked. INVISIBLE keeps the mark's space, so names stay aligned.
        holder.checkView.setVisibility(store == activity.selectedStore ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            activity.onStoreSelected(store);
            // A full redraw is needed because the previously marked row is not tracked; every row
            // re-checks against the new selection.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    public static final class StoreHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameText;
        public final View checkView;

        public StoreHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.multiStoreImage);
            nameText = itemView.findViewById(R.id.multiStoreNameTv);
            checkView = itemView.findViewById(R.id.multiStoreCheckIv);
        }
    }
}
