/*
 * Keeps the shopper's choice as one value per option type in selectedValues, keyed by type id, and
 * derives everything else from it. Every change, whether from a value block, an option sheet or
 * the default pick, ends in refreshSelection. That method recomputes the registered adapters'
 * lists, relabels the type rows, looks for the variant whose options equal the whole choice and
 * binds it to the page's views. The views are public fields that the page sets before the first
 * choice, and any left null is skipped. addVariantViews builds the rows and then picks a default
 * variant.
 */
package com.belrito.base;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import analytics.ShopUtils;
import app.variant.ActionClickListener;
import app.variant.ReorderClickListener;
import events.MediaSelectedEvent;
import events.VariantDeselectEvent;
import events.VariantSelectEvent;
import model.AttributeModel;
import model.CartItem;
import model.FeatureFlags;
import model.FontSize;
import model.Product;
import model.VariantType;

/**
 * Choosing a variant on a product page: one value per option type (size, colour ...), shown as
 * blocks (selectorType "type1") or as rows that open a sheet of values. When every type has a
 * value the matching variant is chosen: its price, stock and basket button are shown and a
 * VariantSelectEvent goes out; while one is missing a VariantDeselectEvent does.
 */
public class CommonVariant {

    public Context context;
    public Product product;
    public String selectorType = "type2";

    /**
     * Views of the product page that bindVariant fills; it skips each one left null.
     */
    public BelritoTextView addToCartButton;
    public BelritoTextView salePriceView;
    public BelritoTextView unitPriceView;
    public BelritoTextView priceView;
    public Drawable availableBackground;
    public Drawable unavailableBackground;
    public BelritoTextView quantityText;
    public ImageView quantityImage;
    public BelritoTextView vendorText;
    // Set when some variant of the product has a stock message to show.
    public boolean hasStockMessage;
    public ViewGroup stockLayout;

    /**
     * Adapters registered here get fresh value lists on every refresh, but only those whose option
     * type was resolved.
     */
    public ArrayList<ItemVariantInfoAdapter> variantInfoAdapters = new ArrayList<>();
    // Chosen value per option type, by the type's id (which a translated type name keeps).
    public LinkedHashMap<String, String> selectedValues = new LinkedHashMap<>();
    /**
     * Filled by addVariantViews; each row's tag holds its VariantType, which refreshSelection
     * reads back to relabel the row.
     */
    public ArrayList<BelritoTextView> typeRows = new ArrayList<>();
    /**
     * Null while a type has no value, or when no variant has exactly the chosen values.
     */
    public CartItem selectedVariant;

    public CommonVariant(Context context, Product product) {
        this.context = context;
        this.product = product;
    }

    /**
     * Every value the product's variants have for the type, once each, in variant order. A value
     * is enabled when an available variant has it together with the values chosen for the other
     * types, and selected when it is the chosen one.
     */
    public ArrayList<AttributeModel> getVariantValues(VariantType type) {
        ArrayList<AttributeModel> values = new ArrayList<>();
        // Values already listed, so each shows once however many variants share it: variants (S,
        // Red), (M, Red) and (S, Blue) give S and M for the size type.
        ArrayList<String> seen = new ArrayList<>();
        for (CartItem variant : product.getVariants()) {
            // Variants that lack this option are skipped rather than listed with a null value.
            String value = optionValue(variant, type.getId());
            if (value == null || seen.contains(value)) {
                continue;
            }
            seen.add(value);
            AttributeModel attribute = new AttributeModel();
            attribute.setKey(type.getValue());
            attribute.setVariantTypeId(type.getId());
            attribute.setValue(value);
            attribute.setSelected(value.equals(selectedValues.get(type.getId())));
            // Example: with Blue chosen for colour, M is dimmed unless some variant for sale is
            // both M and Blue.
            attribute.setEnabled(isValueAvailable(type.getId(), value));
            values.add(attribute);
        }
        return values;
    }

    private static String optionValue(CartItem variant, String typeId) {
        if (variant.getSelectedOptions() == null) {
            return null;
        }
        for (AttributeModel option : variant.getSelectedOptions()) {
            // A null type id never matches, so such a variant counts as lacking the option.
            if (typeId != null && typeId.equals(option.getVariantTypeId())) {
                return option.getValue();
            }
        }
        return null;
    }

    private boolean isValueAvailable(String typeId, String value) {
        for (CartItem variant : product.getVariants()) {
            // Only variants that are for sale and carry the value can make it available.
            if (!variant.isAvailableForSale() || !value.equals(optionValue(variant, typeId))) {
                continue;
            }
            boolean matches = true;
            for (String otherType : selectedValues.keySet()) {
                // The type being checked is left out, so its own current value does not rule out
                // switching to another value of that type; every other chosen value must match.
                if (!otherType.equals(typeId)
                        && !selectedValues.get(otherType).equals(optionValue(variant, otherType))) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                return true;
            }
        }
        // Also false for an empty variant list.
        return false;
    }

    /**
     * Chooses the value for its type (choosing it again clears it) and updates the variant.
     */
    public void selectAttribute(AttributeModel attribute) {
        // Equality with the current value makes a second tap clear the type, leaving the choice
        // incomplete so that no variant is matched.
        if (attribute.getValue().equals(selectedValues.get(attribute.getVariantTypeId()))) {
            selectedValues.remove(attribute.getVariantTypeId());
        } else {
            // Replacing a value keeps the type's place in the map's insertion order.
            selectedValues.put(attribute.getVariantTypeId(), attribute.getValue());
        }
        refreshSelection();
    }

    /**
     * Starts with the first variant that can be bought, or the first one when none can.
     */
    public void selectDefaultVariant() {
        if (product.getVariants() == null || product.getVariants().isEmpty()) {
            // With no variants nothing is chosen and no event is posted.
            return;
        }
        CartItem first = product.getVariants().get(0);
        for (CartItem variant : product.getVariants()) {
            if (variant.isAvailableForSale()) {
                // The first variant for sale replaces the fallback, and the loop stops there.
                first = variant;
                break;
            }
        }
        // Cleared first so values from an earlier choice cannot survive into the new one.
        selectedValues.clear();
        if (first.getSelectedOptions() != null) {
            for (AttributeModel option : first.getSelectedOptions()) {
                // Every option of the variant is copied, so the choice is complete when its
                // options cover all of the product's types.
                selectedValues.put(option.getVariantTypeId(), option.getValue());
            }
        }
        refreshSelection();
    }

    /**
     * One row per option type showing its chosen value; tapping a row opens the sheet of its
     * values.
     */
    public void addVariantViews(ViewGroup layout) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        int padding = ShopUtils.dpToPixels(context, 12);
        for (VariantType type : product.getVariantTypes()) {
            BelritoTextView row = new BelritoTextView(context);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setFont(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));
            // The tag is how refreshSelection finds the type of each row.
            row.setTag(type);
            row.setText(type.getValue());
            row.setOnClickListener(new ActionClickListener(this, type, row, 0));
            rows.addView(row);
            typeRows.add(row);
        }
        layout.addView(rows);
        // Runs after the rows exist so their labels show the default values at once.
        selectDefaultVariant();
    }

    /**
     * Finds the variant of the chosen values and shows it; the value lists follow the choice.
     */
    public void refreshSelection() {
        // Lists are rebuilt first so the selected and dimmed states follow the new choice.
        for (ItemVariantInfoAdapter adapter : variantInfoAdapters) {
            if (adapter.type != null) {
                adapter.values = getVariantValues(adapter.type);
                adapter.notifyDataSetChanged();
            }
        }
        for (BelritoTextView row : typeRows) {
            VariantType type = (VariantType) row.getTag();
            String value = selectedValues.get(type.getId());
            // A row reads "Size: M" once its type has a value, and only the type name otherwise.
            row.setText(value != null ? type.getValue() + ": " + value : type.getValue());
        }
        CartItem match = null;
        // A partial choice matches nothing even if only one variant could fit: with two types and
        // one chosen, the result is a VariantDeselectEvent.
        if (selectedValues.size() == product.getVariantTypes().size()) {
            for (CartItem variant : product.getVariants()) {
                boolean matches = true;
                for (String typeId : selectedValues.keySet()) {
                    // The first variant whose options equal every chosen value wins; a variant
                    // lacking one of the types never matches.
                    if (!selectedValues.get(typeId).equals(optionValue(variant, typeId))) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    match = variant;
                    break;
                }
            }
        }
        selectedVariant = match;
        if (match != null) {
            bindVariant(match);
            // The select event goes out before the image event, and only for a matched variant.
            EventBus.getDefault().post(new VariantSelectEvent(match));
            // The page's image pager turns to the variant's own image.
            if (match.getImages() != null && !match.getImages().isEmpty()) {
                EventBus.getDefault().post(new MediaSelectedEvent(match.getImages().get(0).getUrl()));
            }
        } else {
            // Posted on every refresh without a match, also when the previous refresh had none.
            EventBus.getDefault().post(new VariantDeselectEvent());
        }
    }

    /**
     * Price (struck-through regular price next to the sale price), vendor, stock and the basket
     * button of the variant.
     */
    public void bindVariant(CartItem variant) {
        // A null or zero sale price means no sale. Example: price 50 with sale price 40 shows 40
        // beside a struck 50; with no sale the price shows alone and the struck view is hidden.
        boolean onSale = variant.getSalePrice() != null && variant.getSalePrice() > 0;
        double paid = onSale ? variant.getSalePrice() : variant.getPriceValue();
        if (salePriceView != null) {
            salePriceView.setText(ShopUtils.formatMoney(ShopUtils.convertAmount(paid)));
            salePriceView.setVisibility(View.VISIBLE);
        }
        if (priceView != null) {
            if (onSale) {
                priceView.setText(ShopUtils.formatMoney(ShopUtils.convertAmount(variant.getPriceValue())));
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
        }
        if (unitPriceView != null) {
            // Variants carry no unit price.
            unitPriceView.setVisibility(View.GONE);
        }
        if (vendorText != null) {
            vendorText.setText(product.getVendor());
            vendorText.setVisibility(TextUtils.isEmpty(product.getVendor()) ? View.GONE : View.VISIBLE);
        }
        if (stockLayout != null) {
            String stock = null;
            // The stock message is used only when the product has messages and this variant's is
            // non-empty; otherwise a positive quantity is shown, and with neither the stock area
            // is hidden.
            if (hasStockMessage && !TextUtils.isEmpty(variant.getStockMessage())) {
                stock = variant.getStockMessage();
            } else if (variant.getQuantityAvailable() != null && variant.getQuantityAvailable() > 0) {
                stock = String.valueOf(variant.getQuantityAvailable());
            }
            // Without a quantityText view the stock area is hidden even when there is stock to
            // show.
            if (stock != null && quantityText != null) {
                quantityText.setText(stock);
                if (quantityImage != null) {
                    quantityImage.setColorFilter(ShopUtils.getPrimaryColor());
                }
                stockLayout.setVisibility(View.VISIBLE);
            } else {
                stockLayout.setVisibility(View.GONE);
            }
        }
        if (addToCartButton != null) {
            boolean available = variant.isAvailableForSale();
            // With Klaviyo a sold-out variant's button offers the back-in-stock notice instead.
            boolean notifyMe = !available && FeatureFlags.isKlaviyoEnabled();
            addToCartButton.setText(context.getString(available ? R.string.product_detail_button_title_add_to_cart
                    : notifyMe ? R.string.notify_me_button : R.string.product_list_text_sold_out));
            addToCartButton.setBackground(available ? availableBackground : unavailableBackground);
            // Three states: a variant for sale shows add-to-cart and is enabled; sold out with the
            // flag shows the notice text and stays enabled but gets the unavailable background;
            // sold out without the flag is disabled.
            addToCartButton.setEnabled(available || notifyMe);
        }
    }

    /**
     * The values of one option type as a row of blocks; the chosen one is framed in the primary
     * colour and values that cannot be had are dimmed.
     */
    public class ItemVariantInfoAdapter extends RecyclerView.Adapter<ItemVariantInfoAdapter.ValueHolder> {

        public List<AttributeModel> values;
        /**
         * Resolved in the constructor; stays null when the list is empty or its key names no type,
         * and refreshSelection then never updates this adapter.
         */
        public VariantType type;

        public ItemVariantInfoAdapter(List<AttributeModel> values) {
            this.values = values;
            for (VariantType variantType : product.getVariantTypes()) {
                // Compares the type's display name with the attribute key, which getVariantValues
                // fills from the same name; if names repeat, the last type wins.
                if (!values.isEmpty() && variantType.getValue() != null
                        && variantType.getValue().equals(values.get(0).getKey())) {
                    type = variantType;
                }
            }
        }

        @NonNull
        @Override
        public ValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BelritoTextView valueView = new BelritoTextView(context);
            int horizontal = ShopUtils.dpToPixels(context, 14);
            int vertical = ShopUtils.dpToPixels(context, 8);
            valueView.setPadding(horizontal, vertical, horizontal, vertical);
            valueView.setGravity(Gravity.CENTER);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            valueView.setFont(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(ShopUtils.dpToPixels(context, 8));
            valueView.setLayoutParams(params);
            return new ValueHolder(valueView);
        }

        @Override
        public void onBindViewHolder(@NonNull ValueHolder holder, int position) {
            AttributeModel value = values.get(position);
            holder.valueView.setText(value.getValue());
            // A new frame on every bind: chosen values get a 2dp stroke in the primary colour,
            // others a 1dp stroke in the divider colour.
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(ShopUtils.dpToPixels(context, 4));
            frame.setStroke(ShopUtils.dpToPixels(context, value.getSelected() ? 2 : 1),
                    value.getSelected() ? ShopUtils.getPrimaryColor()
                            : context.getResources().getColor(R.color.base_divider));
            holder.valueView.setBackground(frame);
            // Dimmed values keep their click listener, so they can still be chosen.
            holder.valueView.setAlpha(value.getEnabled() ? 1f : 0.4f);
            holder.valueView.setOnClickListener(new ReorderClickListener(CommonVariant.this, value, 0));
        }

        @Override
        public int getItemCount() {
            // A null list shows no blocks.
            return values == null ? 0 : values.size();
        }

        public class ValueHolder extends RecyclerView.ViewHolder {
            public BelritoTextView valueView;

            public ValueHolder(@NonNull BelritoTextView valueView) {
                super(valueView);
                this.valueView = valueView;
            }
        }
    }

    /**
     * Takes the value picked on the sheet of one option type and shows it on the type's row.
     */
    public static class InfoSheetListener {
        public final CommonVariant variant;
        public final BelritoTextView typeView;
        public final VariantType variantType;

        public InfoSheetListener(CommonVariant variant, BelritoTextView typeView, VariantType variantType) {
            this.variant = variant;
            this.typeView = typeView;
            this.variantType = variantType;
        }

        public void onValueSelected(AttributeModel value) {
            // Unlike selectAttribute this only sets the value, so picking the current value again
            // keeps it chosen.
            variant.selectedValues.put(variantType.getId(), value.getValue());
            variant.refreshSelection();
            // Also covers a type view that is not in typeRows, which refreshSelection would not
            // relabel.
            typeView.setText(variantType.getValue() + ": " + value.getValue());
        }
    }
}
