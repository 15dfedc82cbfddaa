/*
 * Feeds a RecyclerView grid of products. onCreateViewHolder inflates a row and sizes its image
 * from the app's theme name and image ratio, and ItemListHolder looks up the views and wires quick
 * add, favourite and row clicks. onBindViewHolder fills title, vendor, image, price, stock label,
 * badges and favourite state from the product at that position. Vendor and stock visibility come
 * from app settings read from the default Realm when the adapter is built, and the image ratio is
 * cached in a static field of BaseListFragment. The list can be replaced, appended, cleared or
 * have one entry refreshed from local storage.
 */
package com.belrito.theme5.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.state.i_2;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.f_2;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import model.FontSize;
import model.Product;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import app.shopify.StartupManager;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.BadgeRenderer;
import analytics.ProductUtils;
import analytics.ShopUtils;

import app.variant.DrawableRes;
import themeres.Ids;
import themeres.Layouts;

import imaging.ImageOptions;

import imaging.ImageLoader;
import imaging.ImageRequest;

import imaging.CacheStrategy;


import app.callbacks2.UiHelper;

import app.annotation.ProductRequest;

import app.filter.ui.CallbackAdapter;

import listener.QuickAddToCartClickListener;

public class Theme5ItemListAdapter extends BaseListAdapter {

    /**
     * The caller's list is stored by reference, so changes made elsewhere show up in the grid
     * after a notify call.
     */
    public ArrayList<Product> items;
    public Context context;
    /**
     * Source label sent with analytics events when a row is tapped.
     */
    public String listSource;
    /**
     * Set in the constructor from the vendor-visible setting; each holder reads it when created to
     * show or hide the vendor line.
     */
    public boolean showVendor = false;
    /**
     * Read once when the adapter is built; null when no app settings exist, which hides the stock
     * label just as false does.
     */
    public Boolean showStock = ProductUtils.getAppSettings(Realm.getDefaultInstance()) != null ? ProductUtils.getAppSettings(Realm.getDefaultInstance()).isStockLabelEnabled() : null;

    /**
     * Field initialisers, including showStock, run before this body.
     */
    public Theme5ItemListAdapter(Context context, ArrayList<Product> items, String listSource) {
        this.context = context;
        this.items = items;
        this.listSource = listSource;
        showVendor =  ProductUtils.getAppSettings(Realm.getDefaultInstance()) != null && ProductUtils.getAppSettings(Realm.getDefaultInstance()).isVendorVisible();
    }

    /**
     * The products a list's screen hands over as a whole (recently viewed) are the rows drawn.
     */
    public ArrayList<Product> getProducts() {
        return items;
    }

    /**
     * Swaps the list without notifying, so the caller must trigger a redraw.
     */
    public void setProducts(ArrayList<Product> products) {
        this.items = products;
    }

    /**
     * Appends to the existing list and redraws the whole grid; a null argument is ignored.
     */
    public void addItems(List<Product> items) {
        if(items != null) {
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Finds the first product whose id equals productHandle and replaces it with the copy now held
     * in local storage. It optionally redraws only that row and clears the category fragment's
     * static search keyword. Nothing changes when no id matches.
     */
    public void replaceItem(String productHandle, boolean shouldNotify) {
        if(items != null && items.size() > 0) {
            int currentIndex = -1;
            for (Product product : items) {
                if (product.getId().equals(productHandle)) {
                    currentIndex = items.indexOf(product);
                    break;
                }
            }
            if(currentIndex >= 0) {
                items.set(currentIndex, analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), productHandle));
                if(shouldNotify) {
                    notifyItemChanged(currentIndex);
                }
                Theme5CategoryFragment.searchKeyword = null;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemListHolder itemHolder = (ItemListHolder)holder;

        itemHolder.titleTv.setText(this.items.get(position).getTitle());
        if(!TextUtils.isEmpty(this.items.get(position).getVendor())) {
            itemHolder.vendorTv.setText(this.items.get(position).getVendor());
        }
        else {
            itemHolder.vendorTv.setText("");
        }
        itemHolder.product = this.items.get(position);
        // With an image URL, the request shows the no-product icon while loading and on error, and
        // caches by source; without a URL the icon is loaded directly.
        if (itemHolder.product.getImageUrl() != null) {
            ImageRequest request = ImageLoader.with(context).loadUrl(itemHolder.product.getImageUrl());
            request.apply(ImageOptions.DEFAULT);
            request.placeholderId = DrawableRes.no_product_icon;
            request.cacheStrategy = CacheStrategy.SOURCE;
            request.errorId = DrawableRes.no_product_icon;
            request.into(itemHolder.itemImage);
        } else {
            ImageLoader.with(context).loadResource(DrawableRes.no_product_icon).into(itemHolder.itemImage);
        }
        itemHolder.priceTv.setText(ShopUtils.buildPriceSpannable(itemHolder.product.getPrice(), itemHolder.product.getComparePrice(), null, null, true, false));
        // The price line is hidden only when the price is null and the compare price is also
        // empty.
        if(itemHolder.product.getPrice() == null &&
                TextUtils.isEmpty(itemHolder.product.getComparePrice())) {
            itemHolder.priceTv.setVisibility(View.GONE);
        }else {
            itemHolder.priceTv.setVisibility(View.VISIBLE);
        }
        // The stock label shows only for an unavailable product when the setting is true.
        if (itemHolder.product.isAvailable() || showStock == null || !showStock) {
            itemHolder.stockTv.setVisibility(View.GONE);
        } else {
            itemHolder.stockTv.setVisibility(View.VISIBLE);
        }

        BadgeRenderer.BadgeUpdater.renderAllBadges(itemHolder.product, itemHolder.imageRoot, true, 1.0f);
        itemHolder.favoriteView.setFavorite(itemHolder.product.isFavorite());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(Layouts.item_product_theme5, parent, false);

        View itemImg = view.findViewById(Ids.item_img);
        String gridValue = BaseListFragment.imageRatio;
        ViewGroup.LayoutParams params = itemImg.getLayoutParams();
        String theme = BelritoApplication.instance.getThemeName();
        // The first call loads the ratio and stores it in the static field, so later rows reuse
        // it.
        if(gridValue == null) {
            gridValue = BaseListFragment.imageRatio = ProductUtils.getImageRatio();
        }
        boolean isSquareLayout = gridValue.equals("SQUARE");
        int width;
        int height;
        switch (theme) {
            case "theme3":
            case "theme5":
            case "theme8":
                // Two columns with three 10dp gaps at 5:7. Example: a 1080 px screen at 3 px per
                // dp gives (1080 - 90) / 2 = 495 wide and (495/5)*7 = 693 high.
                width = (ShopUtils.getScreenWidth(BelritoApplication.instance) - ShopUtils.dpToPx(BelritoApplication.instance, 10) * 3) / 2;
                height = (width / 5) * 7;
                break;
            case "theme4":
                // Four 4dp gaps at 5:6; the same screen gives (1080 - 48) / 2 = 516 wide and
                // (516/5)*6 = 618 high.
                width = (ShopUtils.getScreenWidth(BelritoApplication.instance) - ShopUtils.dpToPx(BelritoApplication.instance, 4) * 4) / 2;
                height = (width / 5) * 6;
                break;
            case "theme6":
                // Full width at 16:9; 1080 gives (1080/16)*9 = 67*9 = 603.
                width = ShopUtils.getScreenWidth(BelritoApplication.instance);
                height = (width / 16) * 9;
                break;
            case "theme7":
                // Fixed 125dp height; square rows use the same width, others (height/3)*2.
                height = ShopUtils.dpToPx(BelritoApplication.instance, 125);
                if(isSquareLayout) {
                    width = height;
                }
                else {
                    width = (height / 3) * 2;
                }
                // 8dp is added to both sides only when the inflated image view does not carry the
                // Ids.item_img id.
                if(Ids.item_img != itemImg.getId()) {
                    width = width + ShopUtils.dpToPx(itemImg.getContext(), 8);
                    height = height + ShopUtils.dpToPx(itemImg.getContext(), 8);
                }
                // Only this case sets the width; the other themes keep the layout's own width.
                params.width = width;
                break;
            default:
                // Half the screen at 2:3; 1080 gives 540 wide and (540/2)*3 = 810 high.
                width = ShopUtils.getScreenWidth(BelritoApplication.instance) / 2;
                height = (width / 2) * 3;
                break;
        }
        // A square ratio replaces the height with the width for every theme. theme4 first narrows
        // the width by another 16dp, e.g. 516 - 48 = 468.
        if(isSquareLayout) {
            if(theme.equals("theme4")) {
                width = width - ShopUtils.dpToPx(BelritoApplication.instance, 4) * (4);
            }
            height = width;
        }
        params.height = height;

        ItemListHolder itemListHolder = new ItemListHolder(view);

        return itemListHolder;
    }

    /**
     * Inner holder that reads the adapter's context, showVendor and listSource. product is set by
     * onBindViewHolder and must be set before a click is handled.
     */
    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BelritoTextView titleTv, priceTv, quickAddTv, vendorTv, stockTv;
        public ImageView itemImage;
        public ShopneyFavoriteView favoriteView;
        public Product product;
        public View quickAddView;
        public FrameLayout imageRoot;
        /**
         * Sent as the position extra when opening product detail.
         */
        public static final int defaultFlag = 0;

        public ItemListHolder(@NonNull View itemView) {
            super(itemView);

            titleTv = (BelritoTextView) itemView.findViewById(Ids.itemTitleTv);
            imageRoot = (FrameLayout)itemView.findViewById(Ids.imageRootLy);
            itemImage = (ImageView)itemView.findViewById(Ids.item_img);
            BaseListFragment.setupImageView(itemImage);
            View layout = itemView.findViewById(Ids.layout);
            LinearLayout buttomView = (LinearLayout)itemView.findViewById(Ids.buttomLy);
            titleTv = (BelritoTextView) itemView.findViewById(Ids.itemTitleTv);
            priceTv = (BelritoTextView) itemView.findViewById(Ids.priceTv);
            stockTv = (BelritoTextView)itemView.findViewById(Ids.stockTv);
            vendorTv = (BelritoTextView)itemView.findViewById(Ids.vendorTv);
            quickAddTv = (BelritoTextView)itemView.findViewById(Ids.quickAddToCartTv);
            quickAddView = (View)itemView.findViewById(Ids.quickAddToCartView);
            // When quick add is enabled, the text shows and the companion view is INVISIBLE,
            // keeping its space; otherwise both are GONE.
            if (ProductUtils.getAppSettings(Realm.getDefaultInstance()) != null && ProductUtils.getAppSettings(Realm.getDefaultInstance()).isQuickAddToCartEnabled()) {
                quickAddTv.setVisibility(View.VISIBLE);
                quickAddView.setVisibility(View.INVISIBLE);
            } else {
                quickAddTv.setVisibility(View.GONE);
                quickAddView.setVisibility(View.GONE);
            }
            quickAddTv.setTextColor(ShopUtils.getPrimaryColor());
            // The quick-add button gets a stroke of width 1 in the primary colour and a
            // secondary-colour tint.
            ShopUtils.applyStroke(context, quickAddTv.getBackground(), ShopUtils.getPrimaryColor(), 1);
            ShopUtils.setBackgroundTint(quickAddTv, ShopUtils.getSecondaryColor());
            UiHelper.applyFontAndSpacing(FontSize.MEDIUM, context, quickAddTv, context, 0.075f);
            quickAddTv.setOnClickListener(new QuickAddToCartClickListener(this));
            if (showVendor) {
                vendorTv.setVisibility(View.VISIBLE);
            } else {
                vendorTv.setVisibility(View.GONE);
            }

            // Puts 12dp horizontal and 4dp vertical padding around the stock label.
            int padding = ShopUtils.dpToPx(context, 12);
            int paddingVertical = ShopUtils.dpToPx(context, 4);
            stockTv.setPadding(padding, paddingVertical, padding, paddingVertical);
            // set font for different text views.
            i_2.b(FontSize.MEDIUM, context, titleTv, context);
            i_2.b(FontSize.MEDIUM, context, priceTv, context);
            i_2.b(FontSize.DEFAULT, context, vendorTv, context);
            stockTv.applyTypeface(context, ShopUtils.getFontResId(context, FontSize.DEFAULT.toString()));

            // The whole row opens the product, while the favourite view gets its own listener.
            itemView.setOnClickListener(this);
            favoriteView = (ShopneyFavoriteView)itemView.findViewById(Ids.favoriteLv);
            favoriteView.setOnClickListener(new f_2(this, 2));
        }

        @Override
        public void onClick(View view) {
            if (analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), product.getId()) != null) {
                AnalyticsEvents.getInstance().trackItemSelected(product, listSource);
                AnalyticsManager.getInstance().trackProductViewFrom(listSource,product);
                Intent intent = new Intent(context, ShopUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", product.getId());
                intent.putExtra("position", defaultFlag);
                (context).startActivity(intent);
            } else {

                final AlertDialog ad = ShopUtils.createProgressDialog(context);
                ad.show();
                StartupManager.loadProductDetail(new ProductRequest(product.getId()), new CallbackAdapter(this, ad) );
            }
        }
    }
}
