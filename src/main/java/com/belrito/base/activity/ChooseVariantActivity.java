/*
 * Lets the user choose a variant and quantity for one product, found by the "productId" extra.
 * Each visible variant becomes a radio button tagged with its variant id. Adding reads the checked
 * button's tag and the quantity text, puts them in the application basket, posts
 * BasketUpdatedEvent and slides the panel out. The panel both enters and leaves with a 300 ms
 * slide, and ChooseVariantAnimatorListener is told when the exit slide ends.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.greenrobot.eventbus.EventBus;

import analytics.ShopUtils;
import app.callbacks2.ActivityActionClickListener;
import app.callbacks2.ChooseVariantAnimatorListener;
import app.callbacks2.CurrencyOrRatingClickListener;
import app.callbacks2.IndexedActionClickListener;
import app.callbacks2.MultiActionClickListener3;
import app.callbacks2.OpenPhotoClickListener;
import events.BasketUpdatedEvent;
import imaging.ImageLoader;
import model.CartItem;
import model.Product;

/**
 * A panel over the product: pick a variant and a quantity, add them to the basket. The panel
 * slides down before the screen closes.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {

    public String productId;
    public Product product;
    public View variantLayout;
    public View closeButton;
    public TextView quantityText;
    public RadioGroup variantGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        // May be null. The title, price, image and variant list are then left empty, and adding
        // only flashes the empty group.
        product = analytics.ProductUtils.findProduct(productId);

        variantLayout = findViewById(R.id.chooseVariantLayout);
        closeButton = findViewById(R.id.chooseVariantCloseBtn);
        quantityText = findViewById(R.id.chooseVariantQuantityTv);
        variantGroup = findViewById(R.id.chooseVariantGroup);
        ImageView productImage = findViewById(R.id.chooseVariantImage);
        TextView titleText = findViewById(R.id.chooseVariantTitleTv);
        TextView priceText = findViewById(R.id.chooseVariantPriceTv);

        findViewById(R.id.chooseVariantOverlay).setOnClickListener(new CurrencyOrRatingClickListener(this, 0));
        // Closing goes through the exit slide rather than finishing at once.
        closeButton.setOnClickListener(v -> closePanel());
        productImage.setOnClickListener(new OpenPhotoClickListener(this));
        findViewById(R.id.chooseVariantPlusBtn).setOnClickListener(new IndexedActionClickListener(this, 0));
        findViewById(R.id.chooseVariantMinusBtn).setOnClickListener(new ActivityActionClickListener(this, 0));
        findViewById(R.id.chooseVariantBasketBtn).setOnClickListener(new MultiActionClickListener3(this, 0));
        findViewById(R.id.chooseVariantAddBtn).setOnClickListener(v -> addSelectedVariant());
        // The start value is a whole number because addSelectedVariant parses this text with
        // Integer.parseInt. The plus and minus listeners must also keep it a whole number.
        quantityText.setText("1");

        if (product != null) {
            titleText.setText(product.getTitle());
            priceText.setText(ShopUtils.formatMoney(ShopUtils.convertAmount(product.getPriceValue())));
            if (product.getImageUrl() != null) {
                ImageLoader.with(this).load(product.getImageUrl()).into(productImage);
            }
            // Only the entries filterVisibleItems keeps get a button.
            for (CartItem variant : ShopUtils.filterVisibleItems(product.getVariants())) {
                RadioButton button = new RadioButton(this);
                button.setText(variant.getTitle() + "  " + ShopUtils.formatMoney(ShopUtils.convertAmount(variant.getPriceAmount())));
                // Unavailable variants are still listed but cannot be checked by a tap.
                button.setEnabled(variant.isAvailableForSale());
                // The variant id travels on the tag. The RadioGroup gives each button its own view
                // id when it is added, so getCheckedRadioButtonId can find it.
                button.setTag(variant.getId());
                variantGroup.addView(button);
            }
        }
        // The panel slides in from below.
        variantLayout.setTranslationY(ShopUtils.getScreenHeight(this));
        variantLayout.animate().translationY(0).setDuration(300).start();
    }

    public void closePanel() {
        // By now the panel is laid out, so moving it by its own height puts it just out of view.
        variantLayout.animate().translationY(variantLayout.getHeight()).setDuration(300)
                .setListener(new ChooseVariantAnimatorListener(this)).start();
    }

    /**
     * Adds the checked variant with the chosen quantity; without a choice the list flashes.
     */
    public void addSelectedVariant() {
        // With nothing checked the id is -1, findViewById returns null, and the group flashes
        // instead of adding.
        View checked = variantGroup.findViewById(variantGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ShopUtils.flashBackground(variantGroup);
            return;
        }
        // Throws NumberFormatException if the quantity text is not a whole number. The event is
        // posted after the basket changes, so subscribers read the new contents.
        BelritoApplication.instance.addToBasket((String) checked.getTag(), Integer.parseInt(quantityText.getText().toString()));
        EventBus.getDefault().post(new BasketUpdatedEvent());
        closePanel();
    }
}
