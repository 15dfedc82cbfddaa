/*
 * Bottom sheet that loads a product from Realm by the "productId" argument and dismisses itself
 * when none is stored. It adds one chip per variant that is for sale and selects the first of
 * them. The add button works only once a variant is selected; it shows the loading overlay, hands
 * the add to SwitchClickListener and pulses. Quantity changes go through setQuantity, which keeps
 * the value at least 1 and within known stock. productIdList and position are static, so each
 * opening overwrites them for every instance.
 */
package com.belrito.base.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import analytics.ShopUtils;
import app.callbacks.QuickAddProductClickListener;
import app.callbacks.QuickAddToCartAnimatorListener;
import app.callbacks2.SecondaryClickListener;
import app.callbacks2.SwitchClickListener;
import imaging.ImageLoader;
import io.realm.Realm;
import model.AttributeModel;
import model.CartItem;
import model.Product;

/**
 * Adds a product to the basket from a list: its variants to pick from, the quantity and the add
 * button. Opened with "productId", and the list's "productIdList" and "position" for the product
 * screen the details link opens.
 */
public class QuickAddToCartBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Static, so it holds the values of the sheet opened most recently.
     */
    public static String[] productIdList;
    public static int position;

    public Product product;
    public CartItem selectedVariant;
    /**
     * Filled by selectVariant from the chosen variant.
     */
    public List<AttributeModel> selectedOptions;
    /**
     * Changed only through setQuantity, which never sets it below 1.
     */
    public int quantity = 1;

    public View rootLayout;
    public BelritoTextView addToCartButton;
    public View loadingOverlay;
    public LinearLayout variantsLayout;
    public TextView quantityTv;
    public TextView priceTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        String productId = arguments.getString("productId");
        productIdList = arguments.getStringArray("productIdList");
        // Defaults to 0 when the argument is absent.
        position = arguments.getInt("position", 0);
        product = analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), productId);
        rootLayout = view;
        addToCartButton = view.findViewById(R.id.quickAddBtn);
        loadingOverlay = view.findViewById(R.id.quickAddLoadingOverlay);
        variantsLayout = view.findViewById(R.id.quickAddVariantsLayout);
        quantityTv = view.findViewById(R.id.quickAddQuantityTv);
        priceTv = view.findViewById(R.id.quickAddPriceTv);
        // Views are looked up first, but nothing is wired when the product is missing; returning
        // here keeps the rest of the method away from a null product.
        if (product == null) {
            dismiss();
            return;
        }
        ((TextView) view.findViewById(R.id.quickAddTitleTv)).setText(product.getTitle());
        if (product.getImages() != null && !product.getImages().isEmpty()) {
            ImageLoader.with(getContext()).load(product.getImages().get(0).getUrl())
                    .into((ImageView) view.findViewById(R.id.quickAddImageIv));
        }
        addToCartButton.setTextColor(ShopUtils.getSecondaryColor());
        ShopUtils.setBackgroundTint(addToCartButton, ShopUtils.getPrimaryColor());
        addToCartButton.setOnClickListener(v -> {
            // Stays null when no variant is for sale, so the button then does nothing.
            if (selectedVariant == null) {
                return;
            }
            loadingOverlay.setVisibility(View.VISIBLE);
            new SwitchClickListener(this, 1).onClick(v);
            // The button pulses once; QuickAddToCartAnimatorListener closes the sheet after it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(addToCartButton, "alpha", 1f, 0.4f, 1f);
            // The pulse lasts 400 ms, after which the animator listener runs.
            animator.setDuration(400);
            animator.addListener(new QuickAddToCartAnimatorListener(this));
            animator.start();
        });
        view.findViewById(R.id.quickAddDetailTv).setOnClickListener(new SecondaryClickListener(this, 3));
        View customizeTv = view.findViewById(R.id.quickAddCustomizeTv);
        customizeTv.setOnClickListener(new QuickAddProductClickListener(this, product.getProductId()));
        view.findViewById(R.id.quickAddMinusIv).setOnClickListener(v -> setQuantity(quantity - 1));
        view.findViewById(R.id.quickAddPlusIv).setOnClickListener(v -> setQuantity(quantity + 1));

        // Computed over all variants, including ones not for sale that get no chip, so the
        // customize link appears if any variant is customizable.
        boolean customizable = false;
        for (CartItem variant : product.getVariants()) {
            customizable |= variant.isCustomizable();
            if (!variant.isAvailableForSale()) {
                continue;
            }
            TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_quick_add_variant, variantsLayout, false);
            chip.setText(variant.getVariantTitle());
            chip.setOnClickListener(v -> selectVariant(variant));
            variantsLayout.addView(chip);
            // Only the first variant for sale is auto-selected; later chips are only added.
            if (selectedVariant == null) {
                selectVariant(variant);
            }
        }
        customizeTv.setVisibility(customizable ? View.VISIBLE : View.GONE);
        // Writes the starting value 1 into quantityTv; it always passes both checks in
        // setQuantity.
        setQuantity(1);
    }

    public void selectVariant(CartItem variant) {
        selectedVariant = variant;
        selectedOptions = variant.getSelectedOptions();
        for (int i = 0; i < variantsLayout.getChildCount(); i++) {
            TextView chip = (TextView) variantsLayout.getChildAt(i);
            // The chip is matched by title, so every chip with the same title as the chosen
            // variant is marked selected.
            chip.setSelected(chip.getText().toString().equals(variant.getVariantTitle()));
            chip.setTextColor(chip.isSelected() ? ShopUtils.getPrimaryColor() : getResources().getColor(R.color.color_26));
        }
        // The variant's amount is converted before formatting for display.
        priceTv.setText(ShopUtils.formatMoney(ShopUtils.convertAmount(variant.getPriceAmount())));
        addToCartButton.setEnabled(true);
    }

    public void setQuantity(int value) {
        // Values below 1 are ignored, so minus at quantity 1 does nothing.
        if (value < 1) {
            return;
        }
        // The cap applies only when the stock is known and positive. For example, with 3 available
        // and quantity 3, plus asks for 4 and is ignored. A null or 0 stock leaves no cap.
        if (selectedVariant != null && selectedVariant.getQuantityAvailable() != null
                && selectedVariant.getQuantityAvailable() > 0 && value > selectedVariant.getQuantityAvailable()) {
            return;
        }
        quantity = value;
        quantityTv.setText(String.valueOf(quantity));
    }
}
