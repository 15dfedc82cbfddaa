/*
 * Lays out the photos in bitmaps. While fewer than MAX_IMAGES are held, an extra add cell sits at
 * position 0. The item count, the view type and the bitmap index are all derived from hasAddCell()
 * at each call, so they stay in step as the list changes. With 3 photos there are 4 cells and
 * position 2 shows bitmaps.get(1); with 5 photos there are 5 cells and position 2 shows
 * bitmaps.get(2). The add cell calls the activity's pickImage, and each photo's remove button gets
 * a listener chosen by whether positions are shifted.
 */
package com.belrito.base.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;

import analytics.DialogHelper;
import app.clicklisteners.OpenAppSettingsClickListener;
import app.clicklisteners.RemoveImageClickListener;
import app.clicklisteners.RemovePreviousImageClickListener;
import app.variant.DrawableRes;
import app.variant.StringRes2;

/**
 * The photos of a review being written. While fewer than five are chosen, the first cell adds
 * one, so the photos sit one position behind.
 */
public class ImageReviewCreateAdapter extends RecyclerView.Adapter<ImageReviewCreateAdapter.ImageHolder> {

    /**
     * When this count is reached, the add cell is dropped.
     */
    public static final int MAX_IMAGES = 5;
    public static final int TYPE_ADD = 0;
    public static final int TYPE_IMAGE = 1;

    public final CommonCreateReviewListActivity activity;
    /**
     * The adapter itself never changes this list. Every size-dependent answer is computed from it
     * anew.
     */
    public final ArrayList<Bitmap> bitmaps;

    public ImageReviewCreateAdapter(CommonCreateReviewListActivity activity, ArrayList<Bitmap> bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    /**
     * This is true for 0 to 4 photos. At 5 or more, the add cell disappears.
     */
    public boolean hasAddCell() {
        return bitmaps.size() < MAX_IMAGES;
    }

    /**
     * Reading photos was refused for good: the dialog leads to the app's settings.
     */
    public void showSettingsDialog() {
        // The title is read from the application's resources and the message from the activity.
        // The title and the button text are upper-cased.
        BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(activity,
                BelritoApplication.instance.getResources().getString(StringRes2.alert_title_warning).toUpperCase(),
                activity.getString(R.string.screens_b2_photo_permission), null, null, DrawableRes.warning_icon, -1);
        // The fonts and the positive button are set only after show(). The null check covers a
        // dialog that has no positive button.
        builder.show();
        DialogHelper.applyFonts(builder, activity);
        if (builder.getPositiveButton() != null) {
            builder.getPositiveButton().setVisibility(View.VISIBLE);
            builder.getPositiveButton().setText(activity.getString(R.string.screens_b2_open_settings).toUpperCase());
            DialogHelper.stylePrimaryButton(activity, builder.getPositiveButton());
            builder.getPositiveButton().setOnClickListener(new OpenAppSettingsClickListener(this, activity, builder));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add cell, and only while the photo count is below the limit.
        return hasAddCell() && position == 0 ? TYPE_ADD : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_review_image_add : R.layout.item_review_image;
        return new ImageHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // The add cell gets only a click listener, and the return keeps the photo code below from
        // running on it. So the add layout's holder is never given a bitmap or a remove listener.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> activity.pickImage());
            return;
        }
        // With the add cell at position 0, every photo sits one place later, so the bitmap index
        // is position - 1. For example, 2 photos fill positions 1 and 2 with bitmaps 0 and 1.
        if (hasAddCell()) {
            holder.imageView.setImageBitmap(bitmaps.get(position - 1));
            // The adapter position is passed unchanged. RemovePreviousImageClickListener is the
            // listener used when positions are shifted by one.
            holder.removeButton.setOnClickListener(new RemovePreviousImageClickListener(this, position));
        } else {
            // Without the add cell, which means the limit is reached, positions and bitmap indexes
            // match.
            holder.imageView.setImageBitmap(bitmaps.get(position));
            holder.removeButton.setOnClickListener(new RemoveImageClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // The count agrees with getItemViewType: 4 photos give 5 cells, and 5 photos give 5 cells.
        return hasAddCell() ? bitmaps.size() + 1 : bitmaps.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View removeButton;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.reviewImageIv);
            removeButton = itemView.findViewById(R.id.reviewImageRemoveBtn);
        }
    }
}
