/*
 * Adds one public field to the standard view holder. The field stays null until a category is put
 * there.
 */
package app.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.Category;

/**
 * Row of a category list; category is the one the row shows.
 */
public class CategoryHolder extends RecyclerView.ViewHolder {
    public Category category;

    public CategoryHolder(View itemView) {
        super(itemView);
    }
}
