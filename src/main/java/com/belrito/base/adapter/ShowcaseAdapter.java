/*
 * Renders a showcase as one RecyclerView row per section. getItemViewType maps each section's type
 * string to a layout resource id, and onCreateViewHolder inflates that id directly, so the view
 * type and the layout are the same number. onBindViewHolder passes the row's root view and
 * productsLoaded to the renderer. When the renderer returns null, the row is collapsed to zero
 * height. Holders keep no view references because the renderer fills each row.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;

import java.util.List;

import analytics.ShowcaseRenderer;
import model.ProductDetails;

/**
 * The sections of a showcase, one row each. A row's layout is chosen by the section type and
 * filled by the renderer; a type the renderer does not know gets an empty row.
 */
public class ShowcaseAdapter extends RecyclerView.Adapter<ShowcaseAdapter.SectionHolder> {

    public final ShowcaseRenderer renderer;
    public final List<ProductDetails> sections;
    // Once the products are stored, a section whose products are all missing is hidden instead
    // of keeping its place.
    public final boolean productsLoaded;

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public SectionHolder(View itemView) {
            super(itemView);
        }
    }

    public ShowcaseAdapter(ShowcaseRenderer renderer, List<ProductDetails> sections, boolean productsLoaded) {
        this.renderer = renderer;
        this.sections = sections;
        this.productsLoaded = productsLoaded;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id lets one value do two jobs: it keeps the view pools apart and it
        // names the layout to inflate.
        return layoutFor(sections.get(position).getType());
    }

    public static int layoutFor(String type) {
        // A null type is switched on as an empty string, which falls to the default branch. A
        // switch on a null String would throw NullPointerException.
        switch (type == null ? "" : type) {
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                return R.layout.section_banner_indicator;
            case "SLIDER":
                return R.layout.section_slider;
            case "SHOWCASE_CAROUSEL":
                return R.layout.section_carousel;
            // Grouped cases share one layout; for example, "SHOWCASE_LOYALTY" inflates the same
            // banner layout as "SHOWCASE_BANNER".
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_BANNER":
                return R.layout.section_banner;
            case "HORIZONTAL_SCROLL":
            case "CIRCLE":
            case "SHOWCASE_RECENTLY_VIEW":
                return R.layout.section_horizontal;
            case "SEARCH_BAR":
                return R.layout.section_search_bar;
            case "GRID":
                return R.layout.section_grid;
            case "TITLE":
                return R.layout.section_title;
            case "SEPERATOR":
                return R.layout.section_separator;
            case "SHOWCASE_COUNTDOWNTIMER":
                return R.layout.section_countdown;
            case "SHOWCASE_VIDEO":
                return R.layout.section_video;
            // Any type not listed, including null and empty, gets the empty layout, so an unknown
            // section still takes its position without failing.
            default:
                return R.layout.section_empty;
        }
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout id from layoutFor, so it is inflated as it is.
        return new SectionHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        ProductDetails section = sections.get(position);
        // The cast requires every layout returned by layoutFor to have a ViewGroup root.
        if (renderer.bindView(section, (ViewGroup) holder.itemView, productsLoaded) == null) {
            // A null result hides the row by giving it zero height instead of removing it, so the
            // positions in sections stay the same.
            holder.itemView.getLayoutParams().height = 0;
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }
}
