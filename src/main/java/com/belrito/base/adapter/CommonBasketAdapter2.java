/*
 * Drives the basket screen's list. Each row is keyed by a string in basketKeys, which refreshItems
 * builds from the application-wide basket quantity map plus sentinel keys for an empty-basket row
 * and for recently viewed, favourite and featured product widgets. getItemViewType maps each key
 * to a view type from 0 to 4, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from Realm-stored cart items, shop settings and the cart's widget
 * configuration. Widget rows pass their product lists to bindWidgetSection, which filters them
 * against the basket and collapses the row when nothing remains. Basket rows attach click
 * listeners that receive this adapter and the row position.
 */
package com.belrito.base.adapter;


import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import model.CartItem;
import model.Cart;
import model.FeatureFlags;
import model.FontSize;
import model.MenuItem;
import model.Product;
import model.WidgetConfig;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.shopify.CategoryProductsHandler2;

import org.jetbrains.annotations.NotNull;

import analytics.ShopUtils;
import analytics.ProductUtils;

import imaging.ImageRequest;
import imaging.ImageLoader;

import app.variant.DrawableRes;
import app.variant.IdRes;
import app.variant.LayoutRes;
import app.variant.StringRes2;

import app.callbacks2.UiHelper;
import app.callbacks2.BackClickListener2;

import imaging.CacheStrategy;

import app.clicklisteners.BasketDecrementClickListener;
import app.clicklisteners.BasketDialogClickListener;
import app.clicklisteners.BasketIncrementClickListener;
import app.clicklisteners.BasketRemoveClickListener;
import app.clicklisteners.CommonActionClickListener;
import app.clicklisteners.FeaturedProductUpdater;

import storefront.QueryCall;
import storefront.ShopifyModels;

public class CommonBasketAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cart configuration, read once in the constructor from the first shop settings record. It may
     * be null, and every use in this class checks for null before reading its active state or
     * widgets.
     */
    public Cart cart;
    /**
     * Maps a cart item key to the value shown in that basket row's quantity-update notice. It is
     * only read in this class, so null or empty means no row shows a notice.
     */
    public HashMap<String, Integer> updatedQuantities;
    public ShopneyProgressBar progressBar;

    /**
     * The same map object as the application's basketItems, not a copy, so it reflects basket
     * changes at once. Keys are cart item unique ids and values are their quantities.
     */
    public LinkedHashMap<String, Integer> quantities;
    /**
     * Row keys in display order: cart item ids or the EMPTY_BASKET sentinel first, then any widget
     * sentinels. Only refreshItems rebuilds it, so it must run after basketItems changes, or
     * positions and quantities fall out of step.
     */
    public ArrayList<String> basketKeys;

    public Context context;


    /**
     * Loads the cart before calling refreshItems, because refreshItems reads cart to decide which
     * widget rows to append. The first shop settings record must exist, since getCart is called on
     * it directly.
     */
    public CommonBasketAdapter2(Context context, ShopneyProgressBar progressBar) {
        cart =
                analytics.LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getCart();
        this.progressBar = progressBar;
        this.context = context;
        refreshItems();
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 to 3 share the widget layout and differ only in holder class. onBindViewHolder
        // casts each holder back by the same type number.
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(LayoutRes.basket_empty_layout, parent, false);
                return new EmptyBasketHolder(view);
            case 1:
                view = LayoutInflater.from(context).inflate(LayoutRes.basket_widgets_layout, parent, false);
                return new RecentlyProductHolder(view);
            case 2:
                view = LayoutInflater.from(context).inflate(LayoutRes.basket_widgets_layout, parent, false);
                return new FavoritesProductsHolder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(LayoutRes.basket_widgets_layout, parent, false);
                return new FeaturedProductHolder(view);
            case 4:
                view = LayoutInflater.from(context).inflate(LayoutRes.item_basket, parent, false);
                return new BasketHolder(view,
                        context);
        }
        return new BasketHolder(null, context);
    }

    @Override
    public void onBindViewHolder(
            @NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The switch uses the type derived from the row's key, so each cast below matches the
        // holder onCreateViewHolder created for that same type.
        switch (getItemViewType(position)) {
            case 0:
                EmptyBasketHolder emptyBasketHolder = (EmptyBasketHolder) holder;
                emptyBasketHolder.itemView.findViewById(
                        IdRes.noProductLayout).setVisibility(
                        View.VISIBLE);
                // Three layouts are possible. An active cart whose only key is the sentinel fills
                // the screen with a go-shopping button. An active cart with widget rows appended
                // shrinks to content height, hides the button and shows a divider. An inactive or
                // missing cart gets the full-screen button layout.
                if (cart != null && cart.isActive()) {
                    // A size of one means refreshItems appended no widget keys after the sentinel.
                    // For example, an active cart whose widgets are all disabled gives basketKeys
                    // [EMPTY_BASKET].
                    if (basketKeys.size() == 1) {
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductTv))
                                .setText(emptyBasketHolder.itemView.getContext().getString(
                                        StringRes2.empty_page_title_cart));
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductInfoTv))
                                .setText(emptyBasketHolder.itemView.getContext().getString(
                                        StringRes2.empty_page_message_cart));

                        emptyBasketHolder.itemView.findViewById(
                                IdRes.noProductBtn).setVisibility(View.VISIBLE);
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductBtn))
                                .setText(
                                emptyBasketHolder.itemView.getContext().getString(
                                        StringRes2.cart_button_title_go_shopping));
                        // The button background takes the shop's primary colour and its text takes
                        // the secondary colour.
                        ShopUtils.setBackgroundTint(
                                (BelritoTextView) emptyBasketHolder.itemView.findViewById(
                                        IdRes.noProductBtn), ShopUtils.getPrimaryColor());
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductBtn)).setTextColor(
                                ShopUtils.getSecondaryColor());
                        emptyBasketHolder.itemView.findViewById(
                                IdRes.divider).setVisibility(View.GONE);
                        // Full height lets the empty message take up the whole list when no other
                        // row follows it.
                        emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                    } else {
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductTv))
                                .setText(emptyBasketHolder.itemView.getContext().getString(
                                StringRes2.empty_page_title_cart));
                        ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductInfoTv))
                                .setText(emptyBasketHolder.itemView.getContext().getString(
                                        StringRes2.empty_page_message_cart_widget));
                        emptyBasketHolder.itemView.findViewById(
                                IdRes.noProductBtn).setVisibility(View.GONE);
                        emptyBasketHolder.itemView.findViewById(
                                IdRes.divider).setVisibility(View.VISIBLE);
                        // Wrap content leaves room below for the widget rows that follow in
                        // basketKeys.
                        emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    }
                } else {
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductTv))
                            .setText(emptyBasketHolder.itemView.getContext().getString(
                                    StringRes2.empty_page_title_cart));
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductInfoTv))
                            .setText(
                                    emptyBasketHolder.itemView.getContext().getString(
                                            StringRes2.empty_page_message_cart));
                    emptyBasketHolder.itemView.findViewById(
                            IdRes.noProductBtn).setVisibility(View.VISIBLE);
                    emptyBasketHolder.itemView.findViewById(
                            IdRes.divider).setVisibility(View.GONE);
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductBtn))
                            .setText(
                                    emptyBasketHolder.itemView.getContext().getString(
                                            StringRes2.cart_button_title_go_shopping));
                    ShopUtils.setBackgroundTint(
                            (BelritoTextView) emptyBasketHolder.itemView.findViewById(
                                    IdRes.noProductBtn), ShopUtils.getPrimaryColor());
                    ((BelritoTextView) emptyBasketHolder.itemView.findViewById(IdRes.noProductBtn)).setTextColor(
                            ShopUtils.getSecondaryColor());
                    emptyBasketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                }
                // The listener is attached on every bind, whichever branch ran, with this adapter
                // and the argument 2.
                emptyBasketHolder.itemView.findViewById(IdRes.noProductBtn).setOnClickListener(
                        new BackClickListener2(this, 2));
                break;
            case 1:
                RecentlyProductHolder recentlyProductHolder = (RecentlyProductHolder) holder;
                BelritoTextView basketWidgetTextView =
                        recentlyProductHolder.itemView.findViewById(IdRes.widgetTitleTv);
                basketWidgetTextView.setText(context.getString(StringRes2.my_profile_action_button_title_recently_viewed));
                basketWidgetTextView.setFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));

                // The default title is replaced by the title of any visible banner of type
                // RECENTLY_VIEWED that has a non-empty title. When several banners match, the last
                // one in the results wins.
                RealmResults<MenuItem> results = analytics.LocalDataStore.findVisibleBanners(Realm.getDefaultInstance());
                for (MenuItem item : results) {
                    if ("RECENTLY_VIEWED".equals(item.getType())) {
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            ((BelritoTextView) recentlyProductHolder.itemView.findViewById(IdRes.widgetTitleTv)).setText(item.getTitle());
                        }
                    }
                }

                // The products are copied into a new list because bindWidgetSection removes
                // entries from the list it receives.
                bindWidgetSection(new ArrayList<Product>(
                        BelritoApplication.instance.getRecentlyViewed()), recentlyProductHolder.itemView
                );
                break;
            case 2:
                FavoritesProductsHolder favoritesProductsHolder = (FavoritesProductsHolder) holder;

                // Favourites are copied out of the Realm results into an ArrayList for the same
                // reason: bindWidgetSection removes entries from it.
                ArrayList<Product> favorites = new ArrayList<>(analytics.LocalDataStore.findFavouriteProducts(Realm.getDefaultInstance()));
                BelritoTextView textView =
                        favoritesProductsHolder.itemView.findViewById(IdRes.widgetTitleTv);
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, context, textView, context);
                textView.setText(context.getString(StringRes2.my_profile_action_button_title_my_favorites));

                // Banners of type FAVORITES with a non-empty title override the default text, and
                // the last match wins.
                results = analytics.LocalDataStore.findVisibleBanners(Realm.getDefaultInstance());
                for (MenuItem item : results) {
                    if ("FAVORITES".equals(item.getType())) {
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            textView.setText(item.getTitle());
                        }
                    }
                }
                bindWidgetSection(favorites, favoritesProductsHolder.itemView);
                break;
            case 3:
                FeaturedProductHolder featuredProductHolder = (FeaturedProductHolder) holder;
                BelritoTextView relatedProductTitle =
                        (BelritoTextView) featuredProductHolder.itemView.findViewById(
                                IdRes.widgetTitleTv);
                relatedProductTitle.setFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
                // The title is cleared here and nothing else in this method sets it.
                // FeaturedProductUpdater receives this title view and the holder for when the
                // collection query answers.
                relatedProductTitle.setText("");
                String collectionHandle = "";
                if (cart != null && cart.getWidgets() != null) {
                    // No break, so the handle comes from the last FEATURED widget in the list,
                    // whether or not it is enabled. For example, FEATURED(a) then FEATURED(b)
                    // gives handle b. With no match the handle stays empty and no query is sent.
                    for (WidgetConfig w : cart.getWidgets()) {
                        if ("FEATURED".equals(w.getType())) {
                            collectionHandle = w.getFeaturedHandle();
                        }
                    }
                    if (!TextUtils.isEmpty(collectionHandle)) {
                        // The context is cast to BelritoBaseActivity here. This adapter must
                        // therefore be created with that activity for a featured row to bind.
                        BelritoBaseActivity categoryContainerActivity = ((BelritoBaseActivity) context);
                        // The handle is turned into a collection global id. A products query for
                        // that id is then built with the country and language list and enqueued on
                        // the shared graph client. CategoryProductsHandler2 receives the query,
                        // the callback and the activity.
                        String collectionId = ShopUtils.toCollectionGid(collectionHandle);
                        FeaturedProductUpdater callback
                                = new FeaturedProductUpdater(this, relatedProductTitle,
                                featuredProductHolder);

                        ShopifyModels.ListQueryBuilder query =
                                ShopifyModels.query(ShopUtils.buildCountryLanguageList(),
                                        new g3.QueryArg(
                                                collectionId));
                        QueryCall requestHandle =
                                BelritoApplication.instance.getGraphClient().queryGraph(query);
                        ((QueryCall) requestHandle).enqueue(new CategoryProductsHandler2(query, callback,
                                categoryContainerActivity));
                    }
                }
                break;
            case 4:
                BasketHolder basketHolder = (BasketHolder) holder;

                // Keys that reach type 4 are basket ids, because every sentinel key maps to
                // another view type.
                CartItem currentItem = analytics.LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(),
                        basketKeys.get(position));
                // A missing item, or one whose handle equals the hidden-product handle, is
                // collapsed to zero size rather than removed. This keeps positions in step with
                // basketKeys and quantities.
                if (currentItem == null ||
                        (currentItem != null
                                && currentItem.getHandle() != null && currentItem.getHandle().equals(
                                FeatureFlags.getHiddenProductHandle()))) {
                    basketHolder.itemView.getLayoutParams().width = 0;
                    basketHolder.itemView.getLayoutParams().height = 0;
                } else {
                    // Size is restored on every visible bind because a recycled holder may still
                    // carry the zero size set for a hidden row.
                    basketHolder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    basketHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    String variants = currentItem.getVariantTitle();
                    String storeName = null;
                    // The title-or-description helper is asked first. When it returns null, the
                    // shop settings' empty message is used instead. If both are null, storeNameTv
                    // is not set.
                    storeName = ShopUtils.getProductTitleOrDescription(
                            currentItem, true, !TextUtils.isEmpty(currentItem.getDescription()));
                    if (storeName != null) {
                        basketHolder.storeNameTv.setText(storeName);
                    } else {
                        storeName = analytics.LocalDataStore.findFirstShopSettings(
                                Realm.getDefaultInstance()).getEmptyMessage();
                        if (storeName != null) {
                            basketHolder.storeNameTv.setText(storeName);
                        }
                    }
                    basketHolder.productNameTv.setText(
                            !TextUtils.isEmpty(currentItem.getProductTitle()) ?
                                    currentItem.getProductTitle() : "");

                    // The variant line is hidden when the variant title is null or empty.
                    if (TextUtils.isEmpty(variants)) {
                        basketHolder.variantsTv.setVisibility(View.GONE);
                    } else {
                        basketHolder.variantsTv.setVisibility(View.VISIBLE);
                        basketHolder.variantsTv.setText(
                                TextUtils.isEmpty(variants) ? "" : variants);
                    }
                    // The price is formatted from the amount and currency code only when a price
                    // object exists; otherwise the text is blank.
                    if (currentItem.getPrice() != null) {
                        basketHolder.priceTv.setText(ShopUtils.formatCurrency(
                                currentItem.getPriceAmount(), currentItem.getCurrencyCode()));
                    } else {
                        basketHolder.priceTv.setText("");
                    }

                    // quantities must still hold this key, which it does when refreshItems built
                    // basketKeys from it. The cast unboxes the stored Integer.
                    int itemQuantity = (int) (quantities.get(basketKeys.get(position)));
                    String quantity = String.valueOf(itemQuantity);
                    basketHolder.amountTv.setText(quantity);
                    // The notice shows only for items whose key is in updatedQuantities. A current
                    // quantity below 1 shows the sold-out text in title case. Otherwise the first
                    // placeholder token in basket_quantity_update takes the updatedQuantities
                    // value and the second takes the current quantity. For example, {k: 5} with
                    // quantity 3 fills the tokens with 5 and 3.
                    if (updatedQuantities != null
                            && updatedQuantities.size() > 0) {
                        if (updatedQuantities.keySet().contains(currentItem.getKey())) {
                            basketHolder.oldAmountTv.setVisibility(View.VISIBLE);
                            String variantId = currentItem.getKey();
                            basketHolder.oldAmountTv.setText(itemQuantity < 1 ?
                                    ShopUtils.toTitleCase(BelritoApplication.instance.getResources()
                                            .getString(
                                                    StringRes2.product_list_text_sold_out))
                                    :
                                    BelritoApplication.instance.getResources().getString(
                                            StringRes2.basket_quantity_update).replace(
                                            "\u00a3#$",
                                            String.valueOf(updatedQuantities.get(variantId)))
                                            .replace("$#\u00a3", String.valueOf(itemQuantity)));
                        } else {
                            basketHolder.oldAmountTv.setVisibility(View.GONE);
                        }
                    } else {
                        basketHolder.oldAmountTv.setVisibility(View.GONE);
                    }

                    // The first image URL is loaded with source caching and centre crop. Without
                    // images, the no-product drawable is shown.
                    if (currentItem.getImages() != null && currentItem.getImages().size() > 0) {
                        ImageRequest requestBuilder = ImageLoader.with(context).load(currentItem.getImages().get(
                                        0).getUrl());
                        requestBuilder.cacheStrategy = CacheStrategy.SOURCE;
                        requestBuilder.centerCrop();
                        requestBuilder.into(basketHolder.productImage);
                    } else {
                        ImageLoader.with(context).loadResource(
                                DrawableRes.no_product_icon).into(basketHolder.productImage);
                    }

                    // Listeners are rebuilt on each bind with the current position, holder and
                    // item. This way they act on this row's data, not on whatever a recycled
                    // holder showed before.
                    basketHolder.plusBtn.setOnClickListener(
                            new BasketIncrementClickListener(this, position, basketHolder,
                                    currentItem));
                    basketHolder.amountTv.setOnClickListener(
                            new BasketDialogClickListener(this, position, currentItem));
                    basketHolder.minusBtn.setOnClickListener(
                            new BasketDecrementClickListener(this, position, basketHolder,
                                    currentItem));
                    basketHolder.rootLayout.setOnClickListener(
                            new CommonActionClickListener(this, currentItem,
                                    0));
                    basketHolder.deleteBtn.setOnClickListener(
                            new BasketRemoveClickListener(this, position, currentItem));
                }
                break;
        }
    }

    /**
     * Filters products in place, then shows or collapses the widget row. Two groups are removed:
     * products whose isInBasket flag is false, and products whose handle equals the handle of any
     * item in quantities. Example: basket keys resolving to handles h1 and h2, with products A(h1,
     * flagged), B(h3, flagged) and C(h4, not flagged), leave only B.
     */
    public final void bindWidgetSection(ArrayList<Product> products, View widgetView) {
        ArrayList<Product> toHide = new ArrayList<>();
        for (Product product : products) {
            if (!product.isInBasket()) {
                // The contains check keeps this first pass free of duplicates. The second pass may
                // add repeats, which removeAll handles because it removes every equal element.
                if (!toHide.contains(product)) {
                    toHide.add(product);
                }
            }
        }
        if (!quantities.isEmpty()) {
            for (Iterator<String> iterator = quantities.keySet().iterator();
                 iterator.hasNext(); ) {
                String cartItemId = iterator.next();
                for (Product product : products) {
                    // The cart item is looked up once per product inside the inner loop. A key
                    // with no stored item yields an empty handle, which matches no product with a
                    // non-empty handle. Each product needs a non-null handle, since equals is
                    // called on it.
                    CartItem item = analytics.LocalDataStore.findVariantByUniqueId(Realm.getDefaultInstance(), cartItemId);
                    String handle = item != null ? item.getHandle() : "";
                    if (product.getHandle().equals(handle)) {
                        toHide.add(product);
                    }
                }
            }
        }
        if (!toHide.isEmpty()) {
            products.removeAll(toHide);
        }
        // With products left, the row gets a 20 dp top margin, content height and a new horizontal
        // BasketWidgetAdapter. The cast to RecyclerView.LayoutParams holds because widgetView is a
        // row of this adapter's RecyclerView.
        if (products.size() > 0) {
            ((RecyclerView.LayoutParams) widgetView.getLayoutParams()).setMargins(0,
                    ShopUtils.dpToPixels(widgetView.getContext(), 20), 0, 0);
            widgetView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BasketWidgetAdapter adapter = new BasketWidgetAdapter(context, products);
            RecyclerView recyclerView = (RecyclerView) widgetView.findViewById(IdRes.widgetRv);
            widgetView.findViewById(IdRes.widgetTitleTv).setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            // With nothing left, the row collapses to zero height, no margin and a hidden title,
            // but keeps its position in basketKeys.
            widgetView.getLayoutParams().height = 0;
            widgetView.findViewById(IdRes.widgetTitleTv).setVisibility(View.GONE);
            ((RecyclerView.LayoutParams) widgetView.getLayoutParams()).setMargins(0,
                    0, 0, 0);
        }
    }


    /**
     * Rebuilds basketKeys from the live basket map and the cart widgets, then signals a full data
     * change. Widget keys are added only for an active cart: with pickup enabled, only while the
     * basket is empty; otherwise whether or not it has items. Example: basket {a:1, b:2}, pickup
     * off, and enabled widgets FAVORITE (with favourites stored) and FEATURED give [a, b,
     * FAVORITE, FEATURED], view types 4, 4, 2, 3.
     */
    public void refreshItems() {
        quantities = BelritoApplication.instance.basketItems;
        basketKeys = new ArrayList<>();
        if (quantities.isEmpty()) {
            // The sentinel keeps one row in the list so the empty-basket message has a position.
            // onBindViewHolder reads a size of one as no widgets following.
            basketKeys.add("EMPTY_BASKET");
        } else {
            basketKeys.addAll(quantities.keySet());
        }
        if (cart != null && cart.isActive()) {
            if (cart.getDelivery() != null && cart.getDelivery().isPickUpEnabled()){
                if (quantities.isEmpty() && cart.getWidgets() != null && cart.getWidgets().size() > 0) {
                    for (WidgetConfig widget : cart.getWidgets()) {
                        // Each enabled widget adds at most one key. FAVORITE needs stored
                        // favourites, RECENTLY_VIEWED needs a non-empty recently viewed list, and
                        // FEATURED is always added. Disabled widgets and null or unknown types add
                        // nothing, and two enabled widgets of one type add two rows.
                        if (widget.isEnabled()) {
                            if (widget.getType() != null && widget.getType().equals("FAVORITE")
                                    && !analytics.LocalDataStore.findFavouriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                basketKeys.add("FAVORITE");
                            } else {
                                if (widget.getType() != null && widget.getType().equals("RECENTLY_VIEWED")
                                        && !BelritoApplication.instance.getRecentlyViewed().isEmpty()) {
                                    basketKeys.add("RECENTLY_VIEWED");
                                } else if (widget.getType() != null && widget.getType().equals("FEATURED")) {
                                    basketKeys.add("FEATURED");
                                }
                            }
                        }
                    }
                }
            }else{
                // Same widget rules as the pickup branch, but applied whether or not the basket
                // holds items, so widget rows follow the basket rows.
                if (cart.getWidgets() != null && cart.getWidgets().size() > 0) {
                    for (WidgetConfig widget : cart.getWidgets()) {
                        if (widget.isEnabled()) {
                            if (widget.getType() != null && widget.getType().equals("FAVORITE")
                                    && !analytics.LocalDataStore.findFavouriteProducts(Realm.getDefaultInstance()).isEmpty()) {
                                basketKeys.add("FAVORITE");
                            } else {
                                if (widget.getType() != null && widget.getType().equals("RECENTLY_VIEWED")
                                        && !BelritoApplication.instance.getRecentlyViewed().isEmpty()) {
                                    basketKeys.add("RECENTLY_VIEWED");
                                } else if (widget.getType() != null && widget.getType().equals("FEATURED")) {
                                    basketKeys.add("FEATURED");
                                }
                            }
                        }
                    }
                }
            }

        }
        // A full change notification is used because keys can be added, removed and reordered in
        // one rebuild.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Sentinel strings decide the type; any other key is treated as a basket item.
        if ("EMPTY_BASKET".equals(basketKeys.get(position))) {
            return 0;
        } else if ("RECENTLY_VIEWED".equals(basketKeys.get(position))) {
            return 1;
        } else if ("FAVORITE".equals(basketKeys.get(position))) {
            return 2;
        } else if ("FEATURED".equals(basketKeys.get(position))) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every key, including hidden items collapsed to zero size and widget rows
        // collapsed by bindWidgetSection.
        return basketKeys.size();
    }

    /**
     * Looks up the row's views once so that binding does not repeat findViewById. The root view of
     * item_basket must be a LinearLayout, since it is cast directly to one.
     */
    public static class BasketHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public BelritoTextView storeNameTv, productNameTv, priceTv, variantsTv;
        public BelritoTextView amountTv, oldAmountTv;
        public LinearLayout rootLayout;
        public BelritoTextView quantityTv;
        public ImageView minusBtn;
        public ImageView plusBtn;
        public ImageView deleteBtn;
        public Context context;

        public BasketHolder(View itemView, Context context) {
            super(itemView);
            rootLayout = (LinearLayout) itemView;
            variantsTv = itemView.findViewById(IdRes.productVariantsName);
            productImage = itemView.findViewById(IdRes.product_image);
            storeNameTv = itemView.findViewById(IdRes.store_name);
            productNameTv = itemView.findViewById(IdRes.product_name);
            priceTv = itemView.findViewById(IdRes.price);
            amountTv = itemView.findViewById(IdRes.amount);
            oldAmountTv = itemView.findViewById(IdRes.oldAmount);
            quantityTv = itemView.findViewById(IdRes.quantity_tv);
            minusBtn = itemView.findViewById(IdRes.minus);
            plusBtn = itemView.findViewById(IdRes.plus);
            deleteBtn = itemView.findViewById(IdRes.delete);
            this.context = context;
            androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, context, variantsTv, context);
            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, this.context, priceTv, this.context);
            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, this.context, amountTv, this.context);
            androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, this.context, oldAmountTv, this.context);
            androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, this.context, quantityTv, this.context);
            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, this.context, productNameTv, this.context);
            androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, this.context, storeNameTv, this.context);
        }
    }

    /**
     * Looks up the title, message and button views once at creation. Their texts and visibility
     * are left to onBindViewHolder because they depend on cart state.
     */
    public static class EmptyBasketHolder extends RecyclerView.ViewHolder {

        public EmptyBasketHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            BelritoTextView emptyTextView = (BelritoTextView) itemView.findViewById(
                    IdRes.noProductTv);
            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), emptyTextView, itemView.getContext());
            emptyTextView = (BelritoTextView) itemView.findViewById(
                    IdRes.noProductInfoTv);
            androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, itemView.getContext(), emptyTextView, itemView.getContext());
            emptyTextView = (BelritoTextView) itemView.findViewById(
                    IdRes.noProductBtn);
            UiHelper.applyFontAndSpacing(FontSize.MEDIUM, itemView.getContext(),
                    emptyTextView, itemView.getContext(), 0.125f
            );
        }
    }

	
    /**
     * The widget holders keep no fields of their own; bindWidgetSection builds the widget list on
     * each bind.
     */
    public class RecentlyProductHolder extends RecyclerView.ViewHolder {

        public RecentlyProductHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView recentlyProductsRecyclerView =
                    itemView.findViewById(
                            IdRes.widgetRv);
        }
    }

    public class FeaturedProductHolder extends RecyclerView.ViewHolder {

        public FeaturedProductHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView featuredProductsRecyclerView =
                    itemView.findViewById(
                            IdRes.widgetRv);
        }
    }

    public class FavoritesProductsHolder extends RecyclerView.ViewHolder {

        public FavoritesProductsHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            RecyclerView favoriteProductsRecyclerView =
                    itemView.findViewById(
                            IdRes.widgetRv);
        }
    }

}
