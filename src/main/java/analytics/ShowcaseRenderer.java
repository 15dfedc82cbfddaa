/*
 * Turns showcase sections, each a ProductDetails whose type string picks its look, into configured
 * Android views: bindView switches on that type, sets the section's header, spacing and children,
 * and hands row-like sections to one of the inner adapters. A section that is outside its date
 * range, or that shouldHide rejects, stays in the parent list but is collapsed to zero width and
 * height instead of being removed. Products and categories named by a section's children are
 * looked up by id in the default Realm through LocalDataStore on every bind, and with
 * showBadgeTags set, most section types drop children whose product is not stored. The three
 * spacing values read in the constructor drive most paddings, margins and item widths. Taps end in
 * onItemClick or handleClick, which open categories as fragments in the host activity and
 * products, links, loyalty or the basket as activities.
 */
package analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import player.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.AutoScrollWrapViewPager;
import com.belrito.base.view.CenterZoomLayoutManager;
import com.belrito.base.view.FixedSpeedScroller;
import com.belrito.base.view.GridSpacingItemDecoration;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyCountdownTimer;
import com.belrito.base.view.WrapViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import org.jetbrains.annotations.NotNull;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import app.callbacks2.ActionClickListener2;
import app.callbacks2.AddressClickListener;
import app.callbacks2.OrderClickListener;
import app.callbacks2.UiHelper;
import app.callbacks2.VideoClickListener;
import app.callbacks2.ViewClickListener;
import app.clicklisteners.CommonActionClickListener;
import app.clicklisteners.RecentItemClickListener;
import app.shopify.BackgroundExecutor;
import app.variant.ColorRes;
import app.variant.DimenRes;
import app.variant.DrawableRes;
import app.variant.IdRes;
import app.variant.LayoutRes;
import app.variant.StringRes2;
import org.greenrobot.eventbus.EventBus;
import imaging.CacheStrategy;
import countdown.CountdownListener;
import datasource.MediaDataSourceFactory;
import events.SearchTextEvent;
import storefront.ShopifyModels;
import imaging.ImageLoader;
import imaging.ImageRequest;
import imaging.ImageRequests;
import imaging.ImageOption;
import imaging.ImageOptions;
import ru.tinkoff.scrollingpagerindicator.ViewPagerAttacher;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import mediasource.ProgressiveSource;
import mediasource.TrackGroups;
import model.Category;
import model.FeatureFlags;
import model.FontSize;
import model.Product;
import model.ProductDetails;
import model.ProductOptions;
import model.ShowcaseChild;
import player.PlayerBuilder;
import playerutil.Checks;
import playerutil.PlayerUtil;
import trackselection.TrackSelectionParams;
import trackselection.TrackSelections;
import utils.OrderLines;

/**
 * Holds the host activity and the spacing values shared by every bind method; the inner adapters
 * are non-static, so they read bigSpacing, mediumSpacing and smallSpacing and call onItemClick and
 * getCarouselScale through this instance.
 */
public class ShowcaseRenderer {
    /**
     * Set by bindCarousel to the carousel recycler it has just bound, so it refers to the most
     * recently bound carousel; every bound carousel is also appended to recyclers.
     */
    public RecyclerView recyclerView;
    public ShowcaseAdapter showcaseAdapter;
    public FragmentActivity activity;
    /**
     * Pixel sizes read from dimension resources and truncated to int in the constructor;
     * bigSpacing is the main unit for section padding and margins, while mediumSpacing and
     * smallSpacing feed item widths and offsets in the adapters.
     */
    public int bigSpacing;
    public int mediumSpacing;
    public int smallSpacing;
    /**
     * Gains one entry for each carousel that bindCarousel shows; nothing in this class removes
     * entries, so binding the same carousel view twice adds its recycler twice.
     */
    public ArrayList<RecyclerView> recyclers;
    public List<ProductDetails> sections;
    public ViewGroup container;
    /**
     * Sent as the showcaseId extra or argument when opening product details and categories;
     * showcaseType is compared with singleShowcase to decide video autoplay.
     */
    public String showcaseId;
    public String showcaseType;

    /**
     * The activity is cast to the app's base activity type when categories open, so it must be one
     * for category taps to work; the spacings are read here because every adapter computes its
     * sizes from them when constructed.
     */
    public ShowcaseRenderer(FragmentActivity activity, ViewGroup container, List<ProductDetails> sections, String showcaseId, String showcaseType) {
        this.activity = activity;
        // getDimension returns a float pixel size scaled for the screen density; the int cast
        // drops the fraction, e.g. 15.75 becomes 15.
        bigSpacing = (int) activity.getResources().getDimension(DimenRes.dimen_showcase_big);
        mediumSpacing = (int) activity.getResources().getDimension(DimenRes.dimen_showcase_medium);
        smallSpacing = (int) activity.getResources().getDimension(DimenRes.dimen_showcase_small);
        new Timer();
        new ArrayList<>();
        recyclers = new ArrayList<>();
        this.sections = sections;
        this.container = container;
        this.showcaseId = showcaseId;
        this.showcaseType = showcaseType;
    }

    /**
     * Dispatches on the section's type string; each case configures the given recycled itemView in
     * place and returns it, and an unrecognised type returns null, which callers must handle. A
     * null type makes the string switch throw a NullPointerException. Hidden sections keep their
     * view but get zero width and height, so the parent list keeps one view per section.
     */
    public View bindView(ProductDetails item, ViewGroup itemView, boolean showBadgeTags) {
        String type = item.getType();
        switch (type) {
            case "SHOWCASE_BANNER_WITH_INDICATOR":
                bindBannerWithIndicator(item, itemView, showBadgeTags);
                return itemView;
            case "SLIDER":
                // Every visible branch below resets width and height, because a recycled view may
                // have been collapsed to zero by an earlier bind of a hidden section.
                if (shouldHide(item.getItems(), item, showBadgeTags)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    WrapViewPager viewPager = (WrapViewPager) itemView.findViewById(IdRes.viewPager);
                    BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());

                    LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
                    LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
                    BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                    itemTitleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));
                    // With showTitle on but an empty title, the title row stays visible with blank
                    // text; the empty string is set explicitly so a recycled view does not keep an
                    // older title.
                    if (item.showTitle()) {
                        titleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemTitleTv.setText(item.getTitle());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        titleLy.setVisibility(View.GONE);
                    }

                    // View-all taps are attached to the whole title row, not only to viewAllLy,
                    // and only when view-all text exists.
                    if (!TextUtils.isEmpty(item.getViewAllText())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        titleLy.setOnClickListener(new VideoClickListener(this, item, 1));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    // With padding on, the title row gets a top margin of bigSpacing whether or
                    // not the section is flush.
                    if (item.hasPadding() != null && item.hasPadding()) {
                        if (item.isFlush() != null && item.isFlush()) {
                            ((RelativeLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(0, bigSpacing, 0, 0);
                        } else {
                            ((RelativeLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(0, bigSpacing, 0, 0);
                        }
                    }

                    // A new SliderAdapter is built from the current items on each bind and
                    // replaces any adapter left on this pager by a previous bind.
                    viewPager.setAdapter(new SliderAdapter(itemView.getContext(), item, showBadgeTags));

                    // padding only feeds the fixed-height branch below, where it sizes the pager
                    // the same way SliderAdapter sizes OUTER page images.
                    int padding = (item.hasPadding() != null && item.hasPadding()) ? bigSpacing : 0;

                    // A null layout mode takes the fixed-height else branch, as does INNER in any
                    // letter case; every other non-null mode lets the pager wrap its content.
                    if (item.getLayoutMode() != null && !item.getLayoutMode().equalsIgnoreCase("INNER")) {
                        viewPager.wrapOuterContent = true;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Side and bottom margins apply only when padding is on and flush is
                        // explicitly false; a null value in either flag skips them. Without a
                        // visible title the top margin is added as well, so the pager gets its own
                        // gap above.
                        if (item.hasPadding() != null && item.isFlush() != null && item.hasPadding() && !item.isFlush()) {
                            if (titleLy.getVisibility() == View.VISIBLE) {
                                params.setMargins(bigSpacing, 0, 0, bigSpacing);
                            } else {
                                params.setMargins(bigSpacing, bigSpacing, 0, bigSpacing);
                            }
                        }
                        // The section view receives brand-new LinearLayout params here, replacing
                        // the params whose width and height were set at the top of this case.
                        itemView.setLayoutParams(params);
                        viewPager.requestLayout();
                    } else {
                        int height;
                        LinearLayout.LayoutParams params1;
                        if (titleLy.getVisibility() == View.VISIBLE) {
                            // Pager height is 85 % of the padded screen width, halved, the same
                            // formula SliderAdapter uses for OUTER images. Example: a 1080 px
                            // screen without padding gives (0 + 1080) * 0.85 / 2 = 459 px; with a
                            // visible title, 48 dp more is added to the section height for the
                            // title row.
                            height = (int) ((padding * 2 + ShopUtils.getScreenWidth(itemView.getContext())) * 0.85 / 2.0);
                            params1 = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ShopUtils.dpToPixels(itemView.getContext(), 48) + height);
                        } else {
                            height = (int) ((padding * 2 + ShopUtils.getScreenWidth(itemView.getContext())) * 0.85 / 2.0);
                            params1 = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    height);
                        }
                        if (item.hasPadding() != null && item.isFlush() != null && item.hasPadding() && !item.isFlush()) {
                            if (titleLy.getVisibility() == View.VISIBLE) {
                                params1.setMargins(bigSpacing, 0, 0, bigSpacing);
                            } else {
                                params1.setMargins(bigSpacing, bigSpacing, 0, bigSpacing);
                            }
                        }
                        itemView.setLayoutParams(params1);
                    }

                    itemView.setFocusable(false);
                }
                return itemView;
            case "SHOWCASE_CAROUSEL":
                bindCarousel(item, itemView, showBadgeTags);
                return itemView;
            // Discount, loyalty and banner sections share one path: a title row above imageLy, a
            // vertical LinearLayout that receives one inflated banner view per child.
            case "SHOWCASE_DISCOUNT":
            case "SHOWCASE_LOYALTY":
            case "SHOWCASE_BANNER":
                if (shouldHide(item.getItems(), item, showBadgeTags)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
                    BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());

                    LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
                    BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                    itemTitleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));

                    // With padding on, the section is inset by bigSpacing on every side and the
                    // title row gets negative side margins of the same size so it still spans the
                    // full width.
                    if (item.hasPadding() != null && item.hasPadding()) {
                        // The bitwise & evaluates both sides; a null isFlush counts as not flush.
                        int bottomPadding = Boolean.TRUE.equals(item.isFlush()) & (item.getItems() != null && item.getItems().size() > 1) ? 0 : bigSpacing;
                        // Flush sections with more than one child drop the bottom padding, because
                        // each banner then carries its own bigSpacing bottom margin; e.g. a flush
                        // section of three banners ends on the last banner's margin rather than on
                        // padding.
                        itemView.setPadding(bigSpacing, bigSpacing, bigSpacing, bottomPadding);
                        ((LinearLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
                    } else {
                        // Without padding, the same flush, multi-child case gets a negative bottom
                        // padding of bigSpacing, offsetting the bigSpacing bottom margin of the
                        // last banner.
                        itemView.setPadding(0, 0, 0,
                                Boolean.TRUE.equals(item.isFlush()) & (item.getItems() != null && item.getItems().size() > 1) ? -bigSpacing : 0);
                        ((LinearLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                    if (item.showTitle()) {
                        titleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemTitleTv.setText(item.getTitle());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        titleLy.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.getViewAllText())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        titleLy.setOnClickListener(new VideoClickListener(this, item, 1));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    // Banners are rebuilt from scratch on every bind; clearing imageLy first keeps
                    // a recycled view from stacking banners from earlier binds. If the layout has
                    // no imageLy, no banners are added at all.
                    LinearLayout imageLy = (LinearLayout) itemView.findViewById(IdRes.imageLy);
                    if (imageLy != null) {
                        imageLy.removeAllViews();
                    }
                    if (item.getItems() != null && item.getItems().size() > 0) {
                        // The unchecked cast relies on getItems returning a RealmList of
                        // ShowcaseChild.
                        for (ShowcaseChild child : (RealmList<ShowcaseChild>) item.getItems()) {
                            if ("PRODUCT".equals(child.getType())) {
                                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId());
                                // With badge tags on, a product child whose product is not stored
                                // is skipped entirely; category and other children are not
                                // filtered at this point.
                                if (showBadgeTags && product == null) {
                                    continue;
                                }
                            }
                            View bannerView;
                            // INNER in any letter case picks the inner banner layout, null or any
                            // other mode the standard one. Inflating with attachToRoot false uses
                            // container only to build layout params; the banner is added to
                            // imageLy at the end of the loop.
                            if (item.getLayoutMode() != null && item.getLayoutMode().equalsIgnoreCase("INNER")) {
                                bannerView = activity.getLayoutInflater()
                                        .inflate(LayoutRes.showcase_banner_inner_layout, container, false);
                            } else {
                                bannerView = activity.getLayoutInflater().inflate(LayoutRes.showcase_banner_layout, container, false);
                            }
                            if (imageLy != null) {
                                if (shouldHide(item.getItems(), item, showBadgeTags)) {
                                    bannerView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                                } else {
                                    bannerView.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                    LinearLayout itemLayout = (LinearLayout) bannerView.findViewById(IdRes.item_layout);
                                    // Each banner gets a bigSpacing bottom margin only in the
                                    // flush, multi-child case, which the section's bottom padding
                                    // set above compensates for.
                                    if (item.isFlush() != null && item.isFlush() && item.getItems() != null && item.getItems().size() > 1) {
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemLayout.getLayoutParams());
                                        params.setMargins(0, 0, 0, bigSpacing);
                                        itemLayout.setLayoutParams(params);
                                    }
                                    ImageView itemImage = (ImageView) bannerView.findViewById(IdRes.item_img);
                                    BelritoTextView titleTv = (BelritoTextView) bannerView.findViewById(IdRes.itemTitleTv);
                                    FrameLayout imageRoot = (FrameLayout) bannerView.findViewById(IdRes.imageRootLy);
                                    BelritoTextView priceTv = (BelritoTextView) bannerView.findViewById(IdRes.priceTv);
                                    titleTv.setFontStyle(bannerView.getContext(), ShopUtils.getFontResId(bannerView.getContext(), FontSize.MEDIUM.toString()));
                                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, bannerView.getContext(), priceTv, bannerView.getContext());
                                    LinearLayout bottomLayout = (LinearLayout) bannerView.findViewById(IdRes.buttomLy);
                                    BelritoTextView stockText = (BelritoTextView) bannerView.findViewById(IdRes.stockTv);
                                    androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, bannerView.getContext(), stockText, bannerView.getContext());
                                    // createImageLayoutParams returns params of the same class the
                                    // image view already has, so this cast holds only while the
                                    // banner layout gives the image FrameLayout params.
                                    itemImage.setLayoutParams((FrameLayout.LayoutParams) createImageLayoutParams(item, itemImage, child));
                                    // A child without an image or URL gets the placeholder
                                    // drawable loaded as a resource, so every banner image
                                    // receives some drawable.
                                    String imageUrl = child.getImage() != null && child.getImage().getUrl() != null ? child.getImage().getUrl() : null;
                                    if (imageUrl != null) {
                                        // The URL is loaded as a String model; the same
                                        // placeholder drawable is shown while loading and on
                                        // error, and SOURCE caching is requested.
                                        ImageRequest request = ImageLoader.with(bannerView.getContext()).from(String.class);
                                        request.model = imageUrl;
                                        request.modelSet = true;
                                        request.apply(ImageOptions.DEFAULT);
                                        request.errorId = request.placeholderId = DrawableRes.no_product_icon;
                                        request.cacheStrategy = CacheStrategy.SOURCE;
                                        request.into(itemImage);
                                    } else {
                                        ImageRequest request = ImageLoader.with(bannerView.getContext()).loadResource(DrawableRes.no_product_icon);
                                        request.apply(ImageOptions.DEFAULT);
                                        request.placeholderId = DrawableRes.no_product_icon;
                                        request.errorId = DrawableRes.no_product_icon;
                                        request.into(itemImage);
                                    }
                                    // Taps are wired only for clickable sections, and on the inner
                                    // item layout rather than on the banner root.
                                    if (item.isClickable()) {
                                        itemLayout.setOnClickListener(new ItemListClickListener(this, item, child));
                                    }
                                    bannerView.setFocusable(false);
                                    // Category children never show price or stock; the title shows
                                    // the category title only when item text is on, and the bottom
                                    // row hides when item text is off. If the category is not
                                    // stored the title is left as inflated.
                                    if (child.getType().equals("CATEGORY")) {
                                        Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), child.getProductId());
                                        if (!item.showItemText()) {
                                            bottomLayout.setVisibility(View.GONE);
                                        }
                                        priceTv.setVisibility(View.GONE);
                                        stockText.setVisibility(View.GONE);
                                        if (category != null) {
                                            if (!TextUtils.isEmpty(category.getTitle()) && item.showItemText()) {
                                                titleTv.setText(category.getTitle());
                                            } else {
                                                titleTv.setVisibility(View.GONE);
                                            }
                                        }
                                    } else if (child.getType().equals("PRODUCT")) {
                                        // Price and title hide independently and the bottom row
                                        // hides only when both are off; if the product is not
                                        // stored, title, price and badges are left as inflated.
                                        Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId());
                                        if (!item.showPrice()) {
                                            priceTv.setVisibility(View.GONE);
                                        }
                                        if (!item.showPrice() && !item.showItemText()) {
                                            bottomLayout.setVisibility(View.GONE);
                                        }
                                        if (product != null) {
                                            if (!TextUtils.isEmpty(product.getTitle()) && item.showItemText()) {
                                                titleTv.setText(product.getTitle());
                                            } else {
                                                titleTv.setVisibility(View.GONE);
                                            }
                                            // INNER banners pass base_white for both colours of
                                            // the price spannable; every other mode, including
                                            // null, passes null for both.
                                            if (item.getLayoutMode() != null && item.getLayoutMode().equalsIgnoreCase("INNER")) {
                                                Resources resources = bannerView.getContext().getResources();
                                                int baseWhite = ColorRes.base_white;
                                                priceTv.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(),
                                                        Integer.valueOf(resources.getColor(baseWhite)),
                                                        Integer.valueOf(bannerView.getContext().getResources().getColor(baseWhite)), true, false));
                                            } else {
                                                priceTv.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                                            }
                                            // Sold out shows only when the stored shop info
                                            // enables it and filterVisibleItems leaves no variant;
                                            // e.g. a product whose variants all filter out gets
                                            // the sold-out label in white on a color_39
                                            // background.
                                            Boolean soldOutShown = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                                            if (soldOutShown != null && soldOutShown && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                                                stockText.setVisibility(View.VISIBLE);
                                                stockText.setBackgroundColor(bannerView.getContext().getResources().getColor(ColorRes.color_39));
                                                stockText.setTextColor(Color.WHITE);
                                                OrderLines.setTextFromResource(BelritoApplication.instance.getResources(),
                                                        StringRes2.product_list_text_sold_out, stockText);
                                            } else {
                                                stockText.setVisibility(View.GONE);
                                            }
                                            // Banner badges are drawn at 1.2, against 1.0 in
                                            // sliders and carousels, 0.6 in circles and the
                                            // size-dependent scale in grids and horizontal rows.
                                            BadgeRenderer.BadgeUpdater.renderAllBadges(product, imageRoot, true, 1.2F);
                                        }
                                    } else {
                                        // Other child types show their own text as the title and
                                        // hide price and stock; an empty text hides the title
                                        // view.
                                        stockText.setVisibility(View.GONE);
                                        if (!TextUtils.isEmpty(child.getText())) {
                                            titleTv.setText(child.getText());
                                        } else {
                                            titleTv.setVisibility(View.GONE);
                                        }
                                        priceTv.setVisibility(View.GONE);
                                        stockText.setVisibility(View.GONE);
                                        if (!item.showItemText()) {
                                            bottomLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Each banner is appended in child order, including one that was
                                // given zero-size params.
                                imageLy.addView(bannerView);
                            }
                        }
                    }
                }
                return itemView;
            case "HORIZONTAL_SCROLL":
                if (shouldHide(item.getItems(), item, showBadgeTags)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Without badge tags an empty section stays visible at a fixed 150 dp; with
                    // badge tags an empty or null item list never reaches here, because shouldHide
                    // returns true for it.
                    if (!showBadgeTags) {
                        if (item.getItems().size() < 1) {
                            itemView.getLayoutParams().height = ShopUtils.dpToPixels(activity, 150);
                        } else {
                            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());
                    RecyclerView itemRecycler = (RecyclerView) itemView.findViewById(IdRes.itemRecycler);

                    LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
                    LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
                    BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                    int fontResId = ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString());
                    itemTitleTv.setFontStyle(itemView.getContext(), fontResId);

                    // Padding puts bigSpacing above and below the section and on the recycler's
                    // sides, so items start inset while the title row keeps its own spacing.
                    if (item.hasPadding() != null && item.hasPadding()) {
                        itemView.setPadding(0, bigSpacing, 0, bigSpacing);
                        itemRecycler.setPadding(bigSpacing, 0, bigSpacing, 0);
                    }
                    if (item.showTitle()) {
                        titleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemTitleTv.setText(item.getTitle());
                            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), itemTitleTv, itemView.getContext());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        titleLy.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.getViewAllText())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        titleLy.setOnClickListener(new VideoClickListener(this, item, 2));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    // A new horizontal layout manager and HorizontalAdapter are installed on every
                    // bind, so the adapter's sizes and filtered items come from the current
                    // section data.
                    itemRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    itemRecycler.setAdapter(new HorizontalAdapter(activity, item, showBadgeTags));
                    itemRecycler.setFocusable(false);
                    itemRecycler.addOnItemTouchListener(new RecyclerTouchInterceptor(this));
                }
                return itemView;
            case "SEARCH_BAR":
                bindSearchBar(item, itemView);
                return itemView;
            case "GRID":
                if (shouldHide(item.getItems(), item, showBadgeTags)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (!showBadgeTags) {
                        if (item.getItems().size() < 1) {
                            itemView.getLayoutParams().height = ShopUtils.dpToPixels(activity, 150);
                        } else {
                            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);

                    BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());
                    LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
                    BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), itemTitleTv, itemView.getContext());

                    RecyclerView itemRecycler = (RecyclerView) itemView.findViewById(IdRes.itemRecycler);
                    if (item.showTitle()) {
                        titleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemTitleTv.setText(item.getTitle());
                            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), itemTitleTv, itemView.getContext());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        titleLy.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.getViewAllText())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        titleLy.setOnClickListener(new ItemActionClickListener(this, item));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    if (item.hasPadding() != null && item.hasPadding()) {
                        ((RelativeLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(0, bigSpacing, 0, 0);
                    }

                    // Size picks both the column count and the badge scale: MEDIUM gives 3 columns
                    // at 0.8, SMALL 4 columns at 0.6, and LARGE, any other value or an empty size
                    // 2 columns at 1.0.
                    int spanSize;
                    float scale;
                    if (!TextUtils.isEmpty(item.getSize())) {
                        String size = item.getSize();
                        if (size.equals("MEDIUM")) {
                            spanSize = 3;
                            scale = 0.8F;
                        } else if (size.equals("SMALL")) {
                            spanSize = 4;
                            scale = 0.6F;
                        } else {
                            scale = 1.0F;
                            spanSize = 2;
                        }
                    } else {
                        scale = 1.0F;
                        spanSize = 2;
                    }

                    itemRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanSize));

                    // Filtering happens only when the first child is a product: with badge tags,
                    // products missing from the store are dropped, e.g. children [P1 stored, P2
                    // missing, P3 stored] keep P1 and P3. When the first child is anything else,
                    // all children are copied unfiltered.
                    RealmList<ShowcaseChild> products = new RealmList<>();
                    if (item.getItems() != null && item.getItems().size() > 0 && item.getItems().get(0) != null
                            && ((ShowcaseChild) item.getItems().get(0)).getType() != null) {
                        if ("PRODUCT".equals(((ShowcaseChild) item.getItems().get(0)).getType())) {
                            for (ShowcaseChild child : (RealmList<ShowcaseChild>) item.getItems()) {
                                if (showBadgeTags) {
                                    if (LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId()) != null) {
                                        products.add(child);
                                    }
                                    continue;
                                }
                                products.add(child);
                            }
                        } else {
                            products.addAll(item.getItems());
                        }
                    }

                    int spaceHeight;
                    // A null isFlush takes the else branch here and counts as not flush at the
                    // later flush-or-unbordered check.
                    if (item.isFlush() != null && !item.isFlush()) {
                        // A non-flush grid with an incomplete last row, e.g. 5 products in 2
                        // columns (5 % 2 = 1), gets no spacing and a white background; full rows,
                        // e.g. 6 products in 3 columns, get 0.6 dp gaps over a color_107
                        // background.
                        if (products.size() % spanSize != 0) {
                            itemRecycler.setBackgroundColor(Color.WHITE);
                            spaceHeight = 0;
                        } else {
                            itemRecycler.setBackgroundColor(itemView.getResources().getColor(ColorRes.color_107));
                            spaceHeight = ShopUtils.dpToPx(itemView.getContext(), 0.6F);
                        }
                    } else {
                        // Flush grids, and grids with no flush value, space cells by bigSpacing on
                        // a white background.
                        spaceHeight = bigSpacing;
                        itemRecycler.setBackgroundColor(Color.WHITE);
                    }

                    if (item.hasPadding() != null && item.hasPadding()) {
                        // The cast assumes the section view sits in a RecyclerView. Padded grids
                        // get a bigSpacing margin on every side and the title loses its own left
                        // and top padding; unpadded grids clear the margins and move bigSpacing
                        // onto the title's left and top padding instead.
                        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                        layoutParams.setMargins(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                        titleLy.setPadding(0, 0, titleLy.getPaddingRight(), titleLy.getPaddingBottom());
                    } else {
                        titleLy.setPadding(bigSpacing, bigSpacing, titleLy.getPaddingRight(), titleLy.getPaddingBottom());
                        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }

                    // A spacing decoration is added only for flush or unbordered grids; removing
                    // decoration 0 first keeps repeated binds of the same recycler from stacking
                    // decorations. Edge spacing is included only when the grid is unbordered and
                    // not flush, with a null flush counting as not flush.
                    if (Boolean.TRUE.equals(item.isFlush()) || !item.isBordered()) {
                        if (itemRecycler.getItemDecorationCount() > 0) {
                            itemRecycler.removeItemDecorationAt(0);
                        }
                        boolean includeEdge = !Boolean.TRUE.equals(item.isFlush()) && !item.isBordered();
                        itemRecycler.addItemDecoration(new GridSpacingItemDecoration(spanSize, spaceHeight, includeEdge));
                    }

                    // The adapter gets the filtered list rather than section.getItems(), plus the
                    // same column count and spacing given to the layout manager and decoration, so
                    // cell sizes match the gaps.
                    itemRecycler.setAdapter(new GridAdapter(activity, item, spanSize, spaceHeight, products, scale));
                    // Nested scrolling is off so scroll gestures over the grid are handled by the
                    // outer list.
                    itemRecycler.setNestedScrollingEnabled(false);
                    itemRecycler.setFocusable(false);
                }
                return itemView;
            case "TITLE":
                // Titles have no children to check, so visibility depends only on the section's
                // date range.
                if (!isSectionVisible(item)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((LinearLayout) itemView.findViewById(IdRes.titleLy)).setVisibility(View.VISIBLE);
                    ImageView arrawIv = (ImageView) itemView.findViewById(IdRes.arraw_view);
                    View arrawSpace = itemView.findViewById(IdRes.arrow_space);

                    // With view-all text the whole row becomes the tap target and shows the arrow
                    // and its spacer; without it both are hidden.
                    if (!TextUtils.isEmpty(item.getViewAllText())) {
                        arrawSpace.setVisibility(View.VISIBLE);
                        arrawIv.setVisibility(View.VISIBLE);
                        itemView.setOnClickListener(new AddressClickListener(this, item, 2));
                    } else {
                        arrawSpace.setVisibility(View.GONE);
                        arrawIv.setVisibility(View.GONE);
                    }

                    BelritoTextView titleTv = (BelritoTextView) itemView.findViewById(IdRes.titleTv);
                    // LEFT aligns left and also hides the arrow spacer, CENTER centres, and null
                    // or any other value aligns right.
                    if ((item.getTitleAlignment() == null ? "" : item.getTitleAlignment()).equals("LEFT")) {
                        arrawSpace.setVisibility(View.GONE);
                        titleTv.setGravity(Gravity.LEFT);
                    } else if ((item.getTitleAlignment() != null ? item.getTitleAlignment() : "").equals("CENTER")) {
                        titleTv.setGravity(Gravity.CENTER);
                    } else {
                        titleTv.setGravity(Gravity.RIGHT);
                    }

                    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.0F);
                    titleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));

                    if (!TextUtils.isEmpty(item.getTitle())) {
                        titleTv.setText(item.getTitle());
                    }

                    titleTv.setFocusable(false);
                }
                return itemView;
            case "SEPERATOR":
                if (!isSectionVisible(item)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    ImageView imageView = (ImageView) itemView.findViewById(IdRes.imageView);
                    // The separator type picks a bundled drawable: TYPE1 zigzag, TYPE2 wave, TYPE3
                    // line and TYPE4 dash. CUSTOM loads the section's custom image when it has a
                    // URL, EMPTY clears the image, and any other value leaves the image view as it
                    // was.
                    if ("TYPE3".equals(item.getSeparatorType())) {
                        ImageRequests requests = ImageLoader.with(itemView.getContext());
                        androidx.appcompat.view.menu.a_2.c(DrawableRes.line, requests, imageView);
                    } else if ("TYPE2".equals(item.getSeparatorType())) {
                        ImageRequests requests = ImageLoader.with(itemView.getContext());
                        androidx.appcompat.view.menu.a_2.c(DrawableRes.wave, requests, imageView);
                    } else if ("TYPE1".equals(item.getSeparatorType())) {
                        ImageRequests requests = ImageLoader.with(itemView.getContext());
                        androidx.appcompat.view.menu.a_2.c(DrawableRes.zigzag, requests, imageView);
                    } else if ("TYPE4".equals(item.getSeparatorType())) {
                        ImageRequests requests = ImageLoader.with(itemView.getContext());
                        androidx.appcompat.view.menu.a_2.c(DrawableRes.dash, requests, imageView);
                    } else if ("CUSTOM".equals(item.getSeparatorType()) && item.getCustomImage() != null && item.getCustomImage().getUrl() != null) {
                        // Custom separators are cached at SOURCE level and no placeholder or error
                        // drawable is set for them.
                        ImageRequest request = ImageLoader.with(itemView.getContext()).loadUrl(item.getCustomImage().getUrl());
                        request.cacheStrategy = CacheStrategy.SOURCE;
                        request.into(imageView);
                    } else if ("EMPTY".equals(item.getSeparatorType())) {
                        imageView.setImageDrawable(null);
                    }

                    itemView.setFocusable(false);
                }
                return itemView;
            case "SHOWCASE_COUNTDOWNTIMER":
                bindCountdown(item, itemView, showBadgeTags);
                return itemView;
            case "SHOWCASE_VIDEO":
                bindVideo(item, itemView, showBadgeTags);
                return itemView;
            case "CIRCLE":
                if (shouldHide(item.getItems(), item, showBadgeTags)) {
                    itemView.getLayoutParams().width = 0;
                    itemView.getLayoutParams().height = 0;
                } else {
                    itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Same space-keeping rule as horizontal rows, but an empty circle row keeps
                    // 130 dp.
                    if (!showBadgeTags) {
                        if (item.getItems().size() < 1) {
                            itemView.getLayoutParams().height = ShopUtils.dpToPixels(activity, 130);
                        } else {
                            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    } else {
                        itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());
                    RecyclerView itemRecycler = (RecyclerView) itemView.findViewById(IdRes.itemRecycler);
                    LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
                    LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
                    BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                    itemTitleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(activity, FontSize.MEDIUM.toString()));

                    if (item.hasPadding() != null && item.hasPadding()) {
                        itemView.setPadding(0, bigSpacing, 0, bigSpacing);
                        itemRecycler.setPadding(bigSpacing, 0, bigSpacing, 0);
                    }

                    if (item.showTitle()) {
                        titleLy.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            itemTitleTv.setText(item.getTitle());
                        } else {
                            itemTitleTv.setText("");
                        }
                    } else {
                        titleLy.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(item.getViewAllText())) {
                        viewAllLy.setVisibility(View.VISIBLE);
                        titleLy.setOnClickListener(new CommonActionClickListener(this, item, 2));
                    } else {
                        viewAllLy.setVisibility(View.GONE);
                    }

                    // As with the other horizontal rows, the layout manager and a new
                    // CircleAdapter replace the old ones on every bind.
                    itemRecycler.setNestedScrollingEnabled(false);
                    itemRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    itemRecycler.setAdapter(new CircleAdapter(item, showBadgeTags));
                    itemRecycler.setFocusable(false);
                    itemRecycler.addOnItemTouchListener(new RecyclerTouchInterceptor(this));
                }
                return itemView;
            case "SHOWCASE_RECENTLY_VIEW":
                // Shown only when the section is in its date range and at least one product has
                // been recently viewed; in every other case control falls through to the collapse
                // after this block.
                if (isSectionVisible(item)) {
                    BelritoApplication.instance.getRecentlyViewed();
                    if (BelritoApplication.instance.getRecentlyViewed().size() >= 1) {
                        itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
                        androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());
                        RecyclerView itemRecycler = (RecyclerView) itemView.findViewById(IdRes.itemRecycler);
                        LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
                        ((LinearLayout) itemView.findViewById(IdRes.viewAllLy)).setVisibility(View.GONE);
                        BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                        int fontResId = ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString());
                        itemTitleTv.setFontStyle(itemView.getContext(), fontResId);
                        if (item.hasPadding() != null && item.hasPadding()) {
                            itemView.setPadding(0, bigSpacing, 0, bigSpacing);
                            itemRecycler.setPadding(bigSpacing, 0, bigSpacing, 0);
                        }
                        if (item.showTitle()) {
                            titleLy.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(item.getTitle())) {
                                itemTitleTv.setText(item.getTitle());
                                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), itemTitleTv, itemView.getContext());
                            } else {
                                itemTitleTv.setText("");
                            }
                        } else {
                            titleLy.setVisibility(View.GONE);
                        }
                        itemRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                        // The adapter reads the application's recently viewed list itself, so the
                        // section's children are not used for this type.
                        itemRecycler.setAdapter(new RecentlyViewedAdapter(activity, item));
                        itemRecycler.addOnItemTouchListener(new RecyclerTouchInterceptor(this));
                        itemRecycler.setFocusable(false);
                        return itemView;
                    }
                }
                // Reached for an out-of-range section or an empty recently viewed list.
                itemView.getLayoutParams().width = 0;
                itemView.getLayoutParams().height = 0;
                return itemView;
            default:
                return null;
        }
    }

    /**
     * Returns new layout params of the class the image view already has, LinearLayout or
     * FrameLayout, so each caller can cast to that class. Height is screen width / 3 in integer
     * division times a ratio factor: SQUARE 3, HORIZONTAL_RECTANGLE 2, VERTICAL_RECTANGLE 4,
     * AUTO_SCALE 3 divided by the child's ratio, any other value 1. Example: a 1080 px screen with
     * HORIZONTAL_RECTANGLE gives 360 * 2 = 720 px.
     */
    @NotNull
    public final ViewGroup.LayoutParams createImageLayoutParams(ProductDetails item, ImageView imageView, ShowcaseChild child) {
        float ratio = 3.0F;
        if (item.getImageRatio().equals("VERTICAL_RECTANGLE")) {
            ratio = 4.0F;
        } else if (item.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
            ratio = 2.0F;
        } else if (!item.getImageRatio().equals("SQUARE")) {
            // AUTO_SCALE reads the child's ratio as width over height: 1.5 gives 3 / 1.5 = 2, so a
            // 1080 px screen yields a 720 px tall image. Without a child, image or ratio, the
            // image sizes itself with adjustViewBounds and wrap-content height. A ratio that is
            // not a number makes parseFloat throw NumberFormatException.
            if (item.getImageRatio().equals("AUTO_SCALE")) {
                if (child == null || child.getImage() == null || TextUtils.isEmpty(child.getImage().getRatio())) {
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    return imageView.getLayoutParams() instanceof LinearLayout.LayoutParams ?
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT) :
                            new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                ratio = 3.0F / Float.parseFloat(child.getImage().getRatio());
            } else {
                // Any image ratio other than the four named ones makes the image a third of the
                // screen width tall.
                ratio = 1.0F;
            }
        }

        ViewGroup.MarginLayoutParams itemParams;
        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // screenWidth / 3 is integer division before the float multiply, so a 1000 px screen
            // gives 333 * 3 = 999 px for SQUARE, not 1000.
            int height = (int) (ShopUtils.getScreenWidth(imageView.getContext()) / 3 * ratio);
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            int height = (int) (ShopUtils.getScreenWidth(imageView.getContext()) / 3 * ratio);
            itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        // With section padding, the height is recomputed from OrderLines.calculateSpanSize with
        // bigSpacing, 2, the screen width and 3, times the same ratio; the unpadded result above
        // is discarded.
        if (item.hasPadding() != null && item.hasPadding()) {
            if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                int width = ShopUtils.getScreenWidth(imageView.getContext());
                int height = (int) (OrderLines.calculateSpanSize(bigSpacing, 2, width, 3) * ratio);
                itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                int width = ShopUtils.getScreenWidth(imageView.getContext());
                int height = (int) (OrderLines.calculateSpanSize(bigSpacing, 2, width, 3) * ratio);
                itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        }
        return itemParams;
    }

    /**
     * The scale is subtracted from 4.0 by the carousel width formulas, so a larger scale means
     * fewer, wider items: LARGE 2.25 divides by 1.75, MEDIUM, null or any other size 2.0 divides
     * by 2.0, and SMALL 1.75 divides by 2.25.
     */
    public final double getCarouselScale(ProductDetails item) {
        double scale = 2.0;
        if (item.getSize() != null) {
            switch (item.getSize()) {
                case "LARGE":
                    scale = 2.25;
                    break;
                case "SMALL":
                    scale = 1.75;
                    break;
                case "MEDIUM":
                default:
                    break;
            }
        }
        return scale;
    }

    // A section is hidden outside its date range, or when its products are required but none is stored locally
    public final boolean shouldHide(List<ShowcaseChild> items, ProductDetails section, boolean showBadgeTags) {
        if (!isSectionVisible(section)) {
            return true;
        }
        // A null or empty list skips the loop and reaches the final return.
        if (items != null) {
            RealmList<ShowcaseChild> children = (RealmList<ShowcaseChild>) items;
            if (children.size() >= 1) {
                boolean shouldHide = false;
                // Only a leading run of product children is checked: the loop stops at the first
                // non-product, so a section starting with a category returns false. One stored
                // product in that run shows the section. With badge tags, [missing product,
                // category] returns true and [missing product, stored product] returns false.
                for (ShowcaseChild child : children) {
                    if (!"PRODUCT".equals(child.getType())) {
                        break;
                    }
                    if (LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId()) != null) {
                        return false;
                    }
                    shouldHide = showBadgeTags;
                }
                return shouldHide;
            }
        }
        // A null or empty item list hides an in-range section exactly when badge tags are on.
        return showBadgeTags;
    }

    /**
     * Configures a horizontal carousel with a center-zoom layout manager and pager-style snapping;
     * the recycler is stored in recyclerView and appended to recyclers each time it is shown.
     */
    public View bindCarousel(ProductDetails item, ViewGroup itemView, boolean showBadgeTags) {
        if (shouldHide(item.getItems(), item, showBadgeTags)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Same rule as horizontal rows: without badge tags an empty carousel keeps 150 dp,
            // otherwise the height wraps its content.
            if (!showBadgeTags) {
                if (item.getItems().size() < 1) {
                    itemView.getLayoutParams().height = ShopUtils.dpToPixels(activity, 150);
                } else {
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());
            recyclerView = (RecyclerView) itemView.findViewById(IdRes.itemRecycler);
            LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
            LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
            BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
            int fontResId = ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString());
            itemTitleTv.setFontStyle(itemView.getContext(), fontResId);

            // Padding insets the section by bigSpacing and gives the title row matching negative
            // side margins so it still reaches the edges.
            if (item.hasPadding() != null && item.hasPadding()) {
                itemView.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                ((RelativeLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
            }
            if (item.showTitle()) {
                titleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    itemTitleTv.setText(item.getTitle());
                    androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), itemTitleTv, itemView.getContext());
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                titleLy.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getViewAllText())) {
                viewAllLy.setVisibility(View.VISIBLE);
                titleLy.setOnClickListener(new VideoClickListener(this, item, 1));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            double scale = getCarouselScale(item);
            // Flush carousels subtract half of mediumSpacing from the width used for side padding.
            int offset = item.isFlush() != null && item.isFlush().booleanValue() ? mediumSpacing : 0;
            int margin = ShopUtils.dpToPixels(itemView.getContext(), 5);
            // Only half of this width is used, as side padding; it always subtracts two
            // bigSpacings and a 5 dp margin. Example: 1080 px screen, bigSpacing 40 px, 5 dp as 15
            // px, MEDIUM, not flush: (1080 - 80) / 2 - 30 = 470 px, so each side gets 235 px.
            int itemWidth = (int) ((ShopUtils.getScreenWidth(itemView.getContext()) - bigSpacing * 2) / (4.0 - scale) - (margin * 2 + offset / 2));
            // Half an item of padding on each side keeps the first and last items centred
            int sidePadding = itemWidth / 2;
            recyclerView.setPadding(sidePadding, 0, sidePadding, 0);
            CenterZoomLayoutManager layoutManager = new CenterZoomLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnItemTouchListener(new RecyclerTouchInterceptor(this));
            recyclerView.setAdapter(new CarouselAdapter(activity, item, showBadgeTags));
            SnapHelper snapHelper = new PagerSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException when the recycler
            // already has a fling listener, so it is cleared first; a rebind of this recycler
            // would otherwise crash.
            recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(recyclerView);
            if (recyclerView.getAdapter() != null) {
                // The carousel starts scrolled to position 1, the second item; the adapter was set
                // just above, so this check passes.
                recyclerView.scrollToPosition(1);
            }
            // Only shown carousels are recorded; hidden ones return without touching recyclerView
            // or recyclers.
            recyclers.add(recyclerView);
        }
        return itemView;
    }

    /**
     * Binds a countdown banner: title from the section, subtitle from the first child's title,
     * optional background image from the first child, and a timer running to the section's
     * countdown end.
     */
    public View bindCountdown(ProductDetails item, ViewGroup itemView, boolean showBadgeTags) {
        if (shouldHide(item.getItems(), item, showBadgeTags)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout layout = (FrameLayout) itemView.findViewById(IdRes.cdtimer_layout);
            layout.setVisibility(View.VISIBLE);

            ImageView imageView = (ImageView) itemView.findViewById(IdRes.countdown_img);
            BelritoTextView titleTv = (BelritoTextView) itemView.findViewById(IdRes.countdownTitleTv);
            BelritoTextView subTitleTv = (BelritoTextView) itemView.findViewById(IdRes.countdownSubtitleTv);
            ShopneyCountdownTimer countdownText = (ShopneyCountdownTimer) itemView.findViewById(IdRes.countdownTimer);
            countdownText.setType(1);
            // hideWhenFinished reaches the timer only when the section sets it; a null value
            // leaves the timer's current setting.
            if (item.isHideWhenFinished() != null) {
                countdownText.setHideWhenFinished(item.isHideWhenFinished());
            }
            int fontResId = ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString());
            titleTv.setFontStyle(itemView.getContext(), fontResId);
            subTitleTv.setFontStyle(itemView.getContext(), fontResId);

            if (item.showTitle()) {
                titleTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    titleTv.setText(item.getTitle());
                } else {
                    titleTv.setText("");
                }
            } else {
                titleTv.setVisibility(View.GONE);
            }

            // The subtitle shows whenever item text is on, blank when there is no first child or
            // it has no title.
            if (item.showItemText()) {
                subTitleTv.setVisibility(View.VISIBLE);
                if (item.getItems() != null && item.getItems().size() > 0
                        && !TextUtils.isEmpty(((ShowcaseChild) item.getItems().get(0)).getTitle())) {
                    subTitleTv.setText(((ShowcaseChild) item.getItems().get(0)).getTitle());
                } else {
                    subTitleTv.setText("");
                }
            } else {
                subTitleTv.setVisibility(View.GONE);
            }

            if (item.hasPadding() != null && item.hasPadding()) {
                itemView.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
            }

            // An empty item list gives a null child.
            ShowcaseChild child = item.getItems() != null && item.getItems().size() > 0 ? (ShowcaseChild) item.getItems().get(0) : null;
            // The cast needs the countdown image to hold LinearLayout params, which
            // createImageLayoutParams keeps; a null child under AUTO_SCALE gives a wrap-content
            // image.
            imageView.setLayoutParams((LinearLayout.LayoutParams) createImageLayoutParams(item, imageView, child));
            CountdownListener countdownListener = null;
            String imageUrl = child != null && child.getBackgroundImage() != null && child.getBackgroundImage().getUrl() != null ?
                    child.getBackgroundImage().getUrl() : null;
            if (imageUrl != null) {
                imageView.setVisibility(View.VISIBLE);
                ImageRequest request = ImageLoader.with(itemView.getContext()).from(String.class);
                request.model = imageUrl;
                request.modelSet = true;
                request.apply(ImageOptions.DEFAULT);
                request.errorId = request.placeholderId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (item.isClickable()) {
                itemView.setOnClickListener(new FirstItemClickListener(this, item));
            }

            // Timer margins depend on its neighbours: the top margin is 0 when the image is gone
            // and the title visible, otherwise bigSpacing; the bottom margin is 0 under a visible
            // subtitle, otherwise bigSpacing.
            if (imageView.getVisibility() == View.GONE && titleTv.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) countdownText.getLayoutParams()).topMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) countdownText.getLayoutParams()).topMargin = bigSpacing;
            }
            if (subTitleTv.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) countdownText.getLayoutParams()).bottomMargin = 0;
            } else {
                ((LinearLayout.LayoutParams) countdownText.getLayoutParams()).bottomMargin = bigSpacing;
            }
            // The view is made visible first because a recycled view may have been hidden by an
            // earlier bind; without an end date the section is hidden with GONE rather than
            // collapsed to zero size.
            if (item.getCountdownEnd() != null) {
                itemView.setVisibility(View.VISIBLE);
                if (item.isHideWhenFinished() != null && item.isHideWhenFinished()) {
                    // A countdown already over at bind time collapses the view to zero size and
                    // strips title, subtitle and margins; the timer is still given its listener
                    // and started below.
                    if (ShopUtils.getMillisUntil(item.getCountdownEnd()) <= 0L) {
                        itemView.setVisibility(View.GONE);
                        itemView.getLayoutParams().height = 0;
                        itemView.getLayoutParams().width = 0;
                        titleTv.setVisibility(View.GONE);
                        subTitleTv.setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams) imageView.getLayoutParams()).setMargins(0, 0, 0, 0);
                        ((LinearLayout.LayoutParams) countdownText.getLayoutParams()).setMargins(0, 0, 0, 0);
                    }
                    // A listener is created only when hideWhenFinished is true; otherwise null is
                    // passed to the timer.
                    countdownListener = new CountdownListener(this, itemView, layout);
                }
                if (item.getTextColor() != null) {
                    countdownText.setTextColor(item.getTextColor());
                }
                countdownText.setCountdownTimerListener(countdownListener);
                countdownText.start(item.getCountdownEnd());
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
        return itemView;
    }

    public View bindSearchBar(ProductDetails item, ViewGroup itemView) {
        boolean visible = isSectionVisible(item);
        if (!visible) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            BelritoTextView searchView = (BelritoTextView) itemView.findViewById(IdRes.searchView);
            searchView.setVisibility(View.VISIBLE);
            ImageView barCodeIv = (ImageView) itemView.findViewById(IdRes.barcodeIv);

            // TYPE1 gives square corners, TYPE2 rounded corners, and any other value the ellipse
            // background; a null search bar type makes equals throw a NullPointerException.
            if (item.getSearchBarType().equals("TYPE1")) {
                searchView.setBackground(itemView.getContext().getResources().getDrawable(DrawableRes.search_view_square_corner_bg));
            } else if (item.getSearchBarType().equals("TYPE2")) {
                searchView.setBackground(itemView.getContext().getResources().getDrawable(DrawableRes.search_view_rounded_corner_bg));
            } else {
                searchView.setBackground(itemView.getContext().getResources().getDrawable(DrawableRes.search_view_ellipse_corner_bg));
            }

            searchView.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));
            // Taps on the search field and on the barcode button go to their own listeners, built
            // with the section view and section.
            searchView.setOnClickListener(new ShowcaseClickListener(itemView, item));

            itemView.setFocusable(false);

            // The barcode button shows only when the stored app config enables barcodes and the
            // feature flag does not hide it; booleanValue is called on isBarcodeEnabled, so it
            // must not be null.
            barCodeIv.setVisibility(!LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance()).isBarcodeEnabled().booleanValue() || FeatureFlags.isBarcodeHidden()
                    ? View.GONE : View.VISIBLE);
            barCodeIv.setOnClickListener(new OrderClickListener(itemView, item, 1));
        }
        return itemView;
    }

    /**
     * Builds a fresh player on each bind, sizes it from the first child's aspect ratio and wires
     * thumbnail, play, mute, restart and seek controls to it; a media source is attached last,
     * only for a valid web URL.
     */
    public View bindVideo(ProductDetails item, ViewGroup itemView, boolean showBadgeTags) {
        if (shouldHide(item.getItems(), item, showBadgeTags)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // An empty item list gives a null child; the null checks below cover it.
            final ShowcaseChild child = item.getItems() != null && item.getItems().size() > 0 ? (ShowcaseChild) item.getItems().get(0) : null;

            LinearLayout titleLy = (LinearLayout) itemView.findViewById(IdRes.itemTitleLy);
            BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
            BelritoTextView actionTitleTv = (BelritoTextView) itemView.findViewById(IdRes.action_title_tv);
            ((LinearLayout) itemView.findViewById(IdRes.viewAllLy)).setVisibility(View.GONE);

            final PlayerView showcaseVideo = (PlayerView) itemView.findViewById(IdRes.showcase_video_player);
            final ImageView playButton = (ImageView) itemView.findViewById(IdRes.play_button);
            final RelativeLayout controlContainer = (RelativeLayout) showcaseVideo.findViewById(IdRes.controller_container);
            final ImageView thumbNail = (ImageView) showcaseVideo.findViewById(IdRes.showcase_video_player_thumbnail);
            final ImageView muteIcon = (ImageView) showcaseVideo.findViewById(IdRes.exo_volume_icon);
            final ImageView restartBtn = (ImageView) showcaseVideo.findViewById(IdRes.exo_restart_btn);
            BelritoTextView totalDuration = (BelritoTextView) showcaseVideo.findViewById(IdRes.exo_duration);
            BelritoTextView currentPlayed = (BelritoTextView) showcaseVideo.findViewById(IdRes.exo_position);
            ImageView forwardBtn = (ImageView) showcaseVideo.findViewById(IdRes.exo_ffwd);
            ImageView rewindBtn = (ImageView) showcaseVideo.findViewById(IdRes.exo_rew);

            LinearLayout playerLayout = (LinearLayout) itemView.findViewById(IdRes.player_layout);

            // Thumbnail and play button are reset to visible so a recycled view starts from the
            // not-yet-playing look.
            thumbNail.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);

            totalDuration.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));
            currentPlayed.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));
            itemTitleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));
            actionTitleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.DEFAULT.toString()));

            // The action text under the video comes from the first child's text and is blank
            // without a child.
            if (item.showItemText()) {
                actionTitleTv.setVisibility(View.VISIBLE);
                if (child != null) {
                    actionTitleTv.setText(child.getText());
                } else {
                    actionTitleTv.setText("");
                }
            } else {
                actionTitleTv.setVisibility(View.GONE);
            }

            // Padded videos get bigSpacing padding, a full-width title row via negative margins,
            // and larger end margins for the control bar and mute icon; unpadded videos reset all
            // of these to their narrower values.
            if (item.hasPadding() != null && item.hasPadding()) {
                itemView.setPadding(bigSpacing, bigSpacing, bigSpacing, bigSpacing);
                ((LinearLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(-bigSpacing, 0, -bigSpacing, 0);
                ((RelativeLayout.LayoutParams) controlContainer.getLayoutParams()).setMarginEnd(ShopUtils.dpToPixels(activity, 10));
                ((RelativeLayout.LayoutParams) muteIcon.getLayoutParams()).setMarginEnd(ShopUtils.dpToPixels(activity, 30));
            } else {
                itemView.setPadding(0, 0, 0, 0);
                ((LinearLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(0, 0, 0, 0);
                ((RelativeLayout.LayoutParams) controlContainer.getLayoutParams()).setMarginEnd(0);
                ((RelativeLayout.LayoutParams) muteIcon.getLayoutParams()).setMarginEnd(ShopUtils.dpToPixels(activity, 10));
            }

            if (item.showTitle()) {
                titleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    itemTitleTv.setText(item.getTitle());
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                titleLy.setVisibility(View.GONE);
            }

            // The builder is marked built right after the state check, so one builder backs only
            // one player; a new builder is made per bind.
            PlayerBuilder playerBuilder = new PlayerBuilder(itemView.getContext());
            Checks.checkState(!playerBuilder.built);
            playerBuilder.built = true;
            final com.google.android.exoplayer2.w_2 player = new com.google.android.exoplayer2.w_2(playerBuilder);
            // A section bound again lets go of the player it had
            if (showcaseVideo.getPlayer() != null) {
                showcaseVideo.getPlayer().release();
            }
            showcaseVideo.setPlayer(player);

            // The player spans the screen width; its height is width divided by the child's aspect
            // ratio, e.g. 1080 / 1.5 = 720 px.
            int device_width = ShopUtils.getScreenWidth(itemView.getContext()) + 0;
            int device_height = 0;

            // A null aspect ratio becomes the string null, which Double.parseDouble rejects,
            // landing in the catch with height still 0.
            try {
                device_height = child != null ? (int) ((float) device_width / (float) Double.parseDouble(String.valueOf(child.getAspectRatio()))) : 0;
            } catch (Exception e) {
                // an unreadable ratio falls back to a square player
            }
            // A height below 1, including the 0 left by a parse failure or a missing child, makes
            // the player square.
            device_height = device_height < 1 ? device_width : device_height;

            playerLayout.setLayoutParams(new LinearLayout.LayoutParams(device_width, device_height));

            // The flag passed here is true only when the child enables autoplay and the showcase
            // type is singleShowcase.
            if (child != null) {
                player.v(child.isAutoPlay() != null && child.isAutoPlay() && "singleShowcase".equals(showcaseType));
            }

            playButton.setVisibility(player.j() ? View.GONE : View.VISIBLE);

            // With a thumbnail, the controller is told not to hide on touch; the k0 callback below
            // sets this back to true.
            if (child != null && child.getImage() != null && !TextUtils.isEmpty(child.getImage().getUrl())) {
                ImageRequest request = ImageLoader.with(itemView.getContext()).loadUrl(child.getImage().getUrl());
                request.apply(ImageOptions.DEFAULT);
                request.cacheStrategy = CacheStrategy.ALL;
                request.into(thumbNail);
                showcaseVideo.setControllerHideOnTouch(false);
            } else {
                thumbNail.setImageDrawable(null);
            }

            if (child != null && child.isRepeatEnabled() != null && child.isRepeatEnabled()) {
                player.setRepeatMode(2);
            }

            // For autoplay children the control bar's visibility follows showControls from the
            // start; other children keep the layout's setting until the k0 callback runs.
            if (child != null && child.isAutoPlay() != null && child.isAutoPlay()) {
                controlContainer.setVisibility(child.isShowControls() != null && child.isShowControls().booleanValue()
                        ? View.VISIBLE : View.GONE);
            }

            if (child != null) {
                // FIT uses resize mode 0 and FILL mode 4, the fit and zoom modes of the library's
                // player view; other scale types keep the view's current mode.
                if ("FIT".equals(child.getScaleType())) {
                    showcaseVideo.setResizeMode(0);
                } else if ("FILL".equals(child.getScaleType())) {
                    showcaseVideo.setResizeMode(4);
                }
            }

            forwardBtn.setOnClickListener(new ViewClickListener(player, 2));
            rewindBtn.setOnClickListener(new ActionClickListener2(player, 5));

            // The click listener captures the final player, so each tap works on the player
            // created in this bind.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source set below is loaded on the tap, as the product page's video does.
                    player.prepare();
                    if (player.H() <= player.S()) {
                        player.Y(0L);
                    }
                    player.v(true);
                }
            });

            ActionClickListener2 audioActionClickListener = new ActionClickListener2(player, 3);
            restartBtn.setOnClickListener(audioActionClickListener);

            // The value passed to l0 is 0 for a muted child and 1 otherwise, and the mute icon
            // resource is then picked from player.A: the unmute button above zero, the mute button
            // otherwise.
            player.l0(child != null && child.isMuted().booleanValue() ? 0.0F : 1.0F);
            ImageRequest muteRequest = ImageLoader.with(itemView.getContext())
                    .loadResource(player.A > 0.0F ? DrawableRes.video_unmute_btn : DrawableRes.video_mute_btn);
            muteRequest.apply(ImageOptions.DEFAULT);
            muteRequest.cacheStrategy = CacheStrategy.ALL;
            muteRequest.into(muteIcon);

            muteIcon.setOnClickListener(new MuteToggleListener(player, itemView, muteIcon));

            // Only two callbacks do work: J, on state 4 with controls turned off, shows the play
            // button again and hides the controls; k0 toggles thumbnail, play button, restart and
            // mute icons and the control bar by its flag. The remaining callbacks are empty.
            Player.c videoEventListener = new Player.c() {
                @Override
                public void J(boolean playWhenReady, int playbackState) {
                    if (playbackState == 4 && child.isShowControls() != null && !child.isShowControls()) {
                        playButton.setVisibility(View.VISIBLE);
                        controlContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void k0(boolean isPlaying) {
                    if (isPlaying) {
                        thumbNail.setVisibility(View.GONE);
                        playButton.setVisibility(View.GONE);
                    } else if (child != null && !player.j() && child.isShowControls() != null && !child.isShowControls()) {
                        playButton.setVisibility(View.VISIBLE);
                    }
                    // Every k0 call re-enables controller hiding on touch, undoing the false set
                    // when a thumbnail was loaded.
                    showcaseVideo.setControllerHideOnTouch(true);
                    if (child != null) {
                        restartBtn.setVisibility(child.isShowRestart() != null && child.isShowRestart().booleanValue()
                                ? View.VISIBLE : View.GONE);
                        muteIcon.setVisibility(View.VISIBLE);
                        if (child.isShowControls() != null && child.isShowControls()) {
                            controlContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void A(MediaMetadata mediaMetadata) {
                }

                @Override
                public void D(boolean b) {
                }

                @Override
                public void E(Player eventPlayer, Player.d_2 events) {
                }

                @Override
                public void R(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
                }

                @Override
                public void W(TrackSelectionParams parameters) {
                }

                @Override
                public void b0(boolean playWhenReady, int playbackState) {
                }

                @Override
                public void d0(com.google.android.exoplayer2.PlaybackParameters value) {
                }

                @Override
                public void f(Player.f_2 oldPosition, Player.f_2 newPosition, int reason) {
                }

                @Override
                public void g(int state) {
                }

                @Override
                public void g0(PlaybackException e) {
                }

                @Override
                public void h(boolean b) {
                }

                @Override
                public void i(int value) {
                }

                @Override
                public void k(TrackGroups trackGroups, TrackSelections trackSelections) {
                }

                @Override
                public void n(com.google.android.exoplayer2.Tracks playbackParameters) {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void p(boolean isLoading) {
                }

                @Override
                public void q() {
                }

                @Override
                public void r(PlaybackException e) {
                }

                @Override
                public void s(Player.b_2 commands) {
                }

                @Override
                public void u(com.google.android.exoplayer2.Timeline timeline, int reason) {
                }

                @Override
                public void w(int value) {
                }
            };
            player.d.a0(videoEventListener);

            // No media source is set when there is no child or its URL is not a valid web URL; the
            // player and controls are wired all the same.
            if (child != null && ShopUtils.isValidWebUrl(child.getUrl())) {
                String url = child.getUrl();
                // A progressive media source is built over MediaDataSourceFactory with a user
                // agent made from the activity and the StorefrontExoPlayer label.
                MediaDataSourceFactory mediaDataSourceFactory = new MediaDataSourceFactory(activity, PlayerUtil.getUserAgent(activity, "StorefrontExoPlayer"));
                if (url != null && !TextUtils.isEmpty(url)) {
                    player.i0(new ProgressiveSource.Factory(mediaDataSourceFactory).createMediaSource(Uri.parse(url)));
                }
            }
        }
        return itemView;
    }

    /**
     * Binds an auto-scrolling banner pager with a dot indicator; pages come from
     * OuterBannerAdapter and the pager's height depends on layout mode and image ratio.
     */
    public View bindBannerWithIndicator(ProductDetails item, ViewGroup itemView, boolean showBadgeTags) {
        if (shouldHide(item.getItems(), item, showBadgeTags)) {
            itemView.getLayoutParams().width = 0;
            itemView.getLayoutParams().height = 0;
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Without badge tags an empty section keeps 130 dp; otherwise the height wraps its
            // content.
            if (!showBadgeTags) {
                if (item.getItems().size() < 1) {
                    itemView.getLayoutParams().height = ShopUtils.dpToPixels(activity, 130);
                } else {
                    itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The title row's id is kept because the fixed-height pager params below are placed
            // BELOW it.
            int titleLayoutId = IdRes.itemTitleLy;
            LinearLayout titleLy = (LinearLayout) itemView.findViewById(titleLayoutId);
            BelritoTextView viewAllTv = (BelritoTextView) itemView.findViewById(IdRes.viewAllTv);
            androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), viewAllTv, itemView.getContext());

            LinearLayout viewAllLy = (LinearLayout) itemView.findViewById(IdRes.viewAllLy);
            BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
            itemTitleTv.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.MEDIUM.toString()));

            if (item.hasPadding() != null && item.hasPadding()) {
                int padding = bigSpacing;
                itemView.setPadding(padding, padding, padding, padding);
                ((RelativeLayout.LayoutParams) titleLy.getLayoutParams()).setMargins(-padding, 0, -padding, 0);
            }
            if (item.showTitle()) {
                titleLy.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    itemTitleTv.setText(item.getTitle());
                } else {
                    itemTitleTv.setText("");
                }
            } else {
                titleLy.setVisibility(View.GONE);
            }

            // View-all taps go to the whole title row, only when view-all text exists.
            if (!TextUtils.isEmpty(item.getViewAllText())) {
                viewAllLy.setVisibility(View.VISIBLE);
                titleLy.setOnClickListener(new ClickHandler(this, item, 1));
            } else {
                viewAllLy.setVisibility(View.GONE);
            }

            AutoScrollWrapViewPager viewPager = (AutoScrollWrapViewPager) itemView.findViewById(IdRes.viewPager);

            ScrollingPagerIndicator scrollingPagerIndicator = (ScrollingPagerIndicator) itemView.findViewById(IdRes.indicator);
            scrollingPagerIndicator.setVisibility(View.VISIBLE);
            scrollingPagerIndicator.setSelectedDotColor(ShopUtils.getPrimaryColor());
            scrollingPagerIndicator.setDotColor(itemView.getContext().getResources().getColor(ColorRes.base_indicator));
            OuterBannerAdapter adapter = new OuterBannerAdapter(activity, item, showBadgeTags);

            // A single banner or a null item list hides the dots.
            if (item.getItems() == null || item.getItems().size() == 1) {
                scrollingPagerIndicator.setVisibility(View.GONE);
            }

            // A non-null mode other than INNER lets the pager size to its content; null or INNER
            // gives it a fixed height instead.
            if (item.getLayoutMode() != null && (item.getLayoutMode() == null || !item.getLayoutMode().equalsIgnoreCase("INNER"))) {
                viewPager.outerLayout = true;
            } else {
                // Fixed height is the screen width by default, two-thirds of it for
                // HORIZONTAL_RECTANGLE and four-thirds for VERTICAL_RECTANGLE, measured on the
                // width less two bigSpacings when padding is on. Example: 1080 px unpadded
                // horizontal gives 1080 / 3 * 2 = 720 px.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ShopUtils.getScreenWidth(itemView.getContext()));

                if (item.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    if (item.hasPadding() != null && item.hasPadding()) {
                        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ShopUtils.getScreenWidth(itemView.getContext()) - bigSpacing * 2) / 3 * 2);
                    } else {
                        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopUtils.getScreenWidth(itemView.getContext()) / 3 * 2);
                    }
                } else if (item.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                    if (item.hasPadding() != null && item.hasPadding()) {
                        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ShopUtils.getScreenWidth(itemView.getContext()) - bigSpacing * 2) / 3 * 4);
                    } else {
                        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopUtils.getScreenWidth(itemView.getContext()) / 3 * 4);
                    }
                }

                params1.addRule(RelativeLayout.BELOW, titleLayoutId);
                viewPager.setLayoutParams(params1);
            }

            // Only the exact value OUTER, compared case-sensitively here, adds a 10 dp bottom
            // margin under the pager and clears the indicator's margins.
            if (item.getLayoutMode() != null && item.getLayoutMode().equals("OUTER")) {
                ((RelativeLayout.LayoutParams) viewPager.getLayoutParams())
                        .setMargins(0, 0, 0, ShopUtils.dpToPixels(itemView.getContext(), 10));
                ((RelativeLayout.LayoutParams) scrollingPagerIndicator.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

            viewPager.setAdapter(adapter);
            // The indicator reads its page count from the pager's adapter, so it is attached after
            // setAdapter.
            scrollingPagerIndicator.attachToPager(viewPager, new ViewPagerAttacher());
            itemView.getContext();
            // Page changes animate over 800 ms through the replaced scroller, and auto-scroll is
            // set to tick every 6000 ms.
            setScrollerDuration(viewPager, 800);
            viewPager.setInterval(6000);
            viewPager.isAutoScroll = true;
            // start auto scrolling after one interval
            long interval = viewPager.interval;
            // Removing any pending message 0 first keeps a rebind from queuing a second tick, so
            // one auto-scroll chain runs per pager.
            viewPager.handler.removeMessages(0);
            viewPager.handler.sendEmptyMessageDelayed(0, interval);
            itemView.setFocusable(false);
        }
        return itemView;
    }

    /**
     * Logs the view of the child in its section, then routes by child type; NONE and any
     * unrecognised type do nothing after the log.
     */
    public final void onItemClick(ShowcaseChild item, ProductDetails section) {
        AnalyticsEvents.getInstance().trackShowcaseItemViewed(item.getId(), section.getId());

        if (item.getType().equals("CATEGORY")) {
            openCategory(item.getProductId());
        } else if (item.getType().equals("PRODUCT")) {
            // The product page opens even when the product is not stored locally; only the
            // selection event needs the stored record.
            Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
            if (product != null) {
                AnalyticsEvents.getInstance().trackItemSelected(product, "Showcase");
            }
            openProductDetail(new String[]{item.getProductId()});
        } else if (!item.getType().equals("NONE")) {
            if (item.getType().equals("URL")) {
                String url = item.getUrl();
                String title = item.getText();
                boolean isStory = item.isStory();
                // A null external flag counts as in-app, and an empty URL ends the click with
                // nothing opened.
                Boolean isExternal = item.isExternalUrl() == null ? Boolean.FALSE : item.isExternalUrl();
                if (!TextUtils.isEmpty(url)) {
                    // External links go to ACTION_VIEW for whichever app handles the URI; in-app
                    // links open the showcase URL activity with url, isStory and, when present,
                    // title extras.
                    if (isExternal) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(browserIntent);
                    } else {
                        Intent showcaseUrlActivity = new Intent(activity, CommonShowcaseUrlActivity.class);
                        showcaseUrlActivity.putExtra("url", url);
                        if (title != null) {
                            showcaseUrlActivity.putExtra("title", title);
                        }
                        showcaseUrlActivity.putExtra("isStory", isStory);
                        activity.startActivity(showcaseUrlActivity);
                    }
                }
            } else if (item.getType().equals("LOYALTY")) {
                // Loyalty opens only while the feature flag is on; otherwise the tap does nothing.
                Context context = activity;
                if (FeatureFlags.isLoyaltyEnabled()) {
                    context.startActivity(new Intent(context, CommonLoyaltyActivity.class));
                }
            } else if (item.getType().equals("DISCOUNT")) {
                // The discount code is saved before branching, so it is kept even when the basket
                // is empty and only the discount alert shows.
                String code = item.getDiscountCode();
                BelritoApplication.instance.saveDiscountCode(code, true);
                if (BelritoApplication.instance.getBasketItems().size() > 0) {
                    Intent basketIntent = new Intent(activity, CommonBasketActivity.class);
                    activity.startActivity(basketIntent);
                } else {
                    new DialogHelper(activity).showDiscountAlert();
                }
            }
        }
    }

    /**
     * Opens where a section's own link points: a category (in the section's order), a product or
     * a web address.
     */
    public final void handleClick(String linkType, String linkValue, String linkTitle, ProductDetails section) {
        // A null link type or an empty link value ends the call with nothing opened.
        if (linkType == null || TextUtils.isEmpty(linkValue)) {
            return;
        }
        // Categories go through onItemClickColection, so the section's sort key and reverse order
        // apply, unlike child taps, which use openCategory without sorting.
        if (linkType.equals("CATEGORY")) {
            onItemClickColection(linkValue, section.getSortKey(), section.getSortReverse(), section);
        } else if (linkType.equals("PRODUCT")) {
            openProductDetail(new String[]{linkValue});
        } else if (linkType.equals("URL")) {
            Intent showcaseUrlActivity = new Intent(activity, CommonShowcaseUrlActivity.class);
            showcaseUrlActivity.putExtra("url", linkValue);
            if (linkTitle != null) {
                showcaseUrlActivity.putExtra("title", linkTitle);
            }
            activity.startActivity(showcaseUrlActivity);
        }
    }

    /**
     * Unknown category ids do nothing; a known one posts a SearchTextEvent with its title, then
     * shows the fragment ShopUtils.createFragment makes for the PRODUCT deep-link type in the
     * container, with showcaseId, from and categoryId arguments and the tag showcase.
     */
    public final void openCategory(String categoryId) {
        if (LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId) == null) {
            return;
        }
        EventBus.getDefault().post(new SearchTextEvent(LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId).getTitle()));
        ParamBundle paramBundle = new ParamBundle();
        paramBundle.values.put("showcaseId", showcaseId);
        paramBundle.values.put("from", "SHOWCASE");
        paramBundle.values.put("categoryId", categoryId);
        Bundle bundle = paramBundle.toBundle();
        BelritoBaseActivity baseActivity = (BelritoBaseActivity) activity;
        String name = AppConstants.DeepLinkType.PRODUCT.toString();
        // This throws if the activity is null. The casts already assume it is a
        // BelritoBaseActivity.
        Objects.requireNonNull(baseActivity);
        BaseFragment fragment = ShopUtils.createFragment(name, true, baseActivity, bundle);
        ((BelritoBaseActivity) activity).showFragment(IdRes.container, (BelritoBaseActivity) activity, fragment, "showcase", (short) 0);
    }

    /**
     * Like openCategory, but logs the view and passes a ProductOptions carrying the reverse flag,
     * the sort key converted from its GraphQL name, and paging turned off.
     */
    public final void onItemClickColection(String categoryId, String sort, boolean isReverse, ProductDetails section) {
        AnalyticsEvents.getInstance().trackShowcaseItemViewed(categoryId, section.getId());
        if (LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId) == null) {
            // The collection is not stored yet, fetch it first
            ArrayList<String> tagsArray = new ArrayList<>();
            tagsArray.add(categoryId);
            // The callback receives the sort settings and category id; this method returns without
            // opening anything itself in that case.
            BackgroundExecutor.fetchCategories(tagsArray, new UiThreadCallback(this, isReverse, sort, categoryId));
        } else {
            // ProductOptions is put into the arguments under sortKey, the only argument
            // openCategory does not send.
            ProductOptions productSort = new ProductOptions();
            productSort.reverse = isReverse;
            productSort.sortKey = ShopifyModels.CollectionSortKeys.fromGraphQl(sort);
            productSort.setPaged(false);
            EventBus.getDefault().post(new SearchTextEvent(LocalDataStore.findCategoryById(Realm.getDefaultInstance(), categoryId).getTitle()));
            ParamBundle paramBundle = new ParamBundle();
            paramBundle.values.put("sortKey", productSort);
            paramBundle.values.put("showcaseId", showcaseId);
            paramBundle.values.put("from", "SHOWCASE");
            paramBundle.values.put("categoryId", categoryId);
            Bundle bundle = paramBundle.toBundle();
            BelritoBaseActivity baseActivity = (BelritoBaseActivity) activity;
            String name = AppConstants.DeepLinkType.PRODUCT.toString();
            Objects.requireNonNull(baseActivity);
            BaseFragment fragment = ShopUtils.createFragment(name, true, baseActivity, bundle);
            BelritoBaseActivity containerActivity = (BelritoBaseActivity) activity;
            containerActivity.showFragment(IdRes.container, containerActivity, fragment, "showcase", (short) 0);
        }
    }

    /**
     * Opens the product detail activity on the first id, passing the whole array as the list and
     * position 0; an empty array throws ArrayIndexOutOfBoundsException, so callers pass at least
     * one id.
     */
    public final void openProductDetail(String[] productIds) {
        Intent intent = new Intent(activity, ShopUtils.getActivityClass("productDetail", true));
        if (showcaseId != null) {
            intent.putExtra("showcaseId", showcaseId);
        }
        intent.putExtra("productId", productIds[0]);
        intent.putExtra("productIdList", productIds);
        intent.putExtra("position", 0);
        activity.startActivity(intent);
    }

    // Replaces the pager's scroller to change the page transition duration
    public final void setScrollerDuration(ViewPager viewPager, int time) {
        // Uses reflection on ViewPager's private mScroller field; if the field is missing or
        // inaccessible the exception is swallowed and the pager keeps its default scroll speed.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, new FixedSpeedScroller(viewPager.getContext(), time));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }
    }

    /**
     * Every section type reaches this check first, directly or through shouldHide; the result
     * rests entirely on ShopUtils.isDateInRange over the section's start and end dates.
     */
    public final boolean isSectionVisible(ProductDetails item) {
        return ShopUtils.isDateInRange(item.getStartDate(), item.getEndDate());
    }

    /**
     * Pager adapter for banners with an indicator; it copies the section's children once, dropping
     * unstored products when badge tags are on and the first child is a product, and inflates a
     * fresh page view per position.
     */
    public class OuterBannerAdapter extends PagerAdapter {
        /**
         * Right padding of each page: bigSpacing for flush sections, else 0.
         */
        public int offset = 0;
        public ProductDetails section;
        public RealmList<ShowcaseChild> items;
        public Context context;

        /**
         * Each child's product is looked up here even without badge tags, though only the
         * badge-tag path uses the result.
         */
        public OuterBannerAdapter(Context context, ProductDetails section, boolean showBadgeTags) {
            this.section = section;
            items = new RealmList<>();
            if (section.getItems() != null && section.getItems().size() > 0) {
                if ("PRODUCT".equals(((ShowcaseChild) section.getItems().get(0)).getType())) {
                    for (ShowcaseChild child : (RealmList<ShowcaseChild>) section.getItems()) {
                        Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId());
                        if (showBadgeTags) {
                            if (product != null) {
                                items.add(child);
                            }
                            continue;
                        }
                        items.add(child);
                    }
                } else {
                    items.addAll(section.getItems());
                }
            }
            this.context = context;
            if (section.isFlush() != null && section.isFlush()) {
                offset = bigSpacing;
            }
        }

        /**
         * Removes the page view instantiateItem added; the page object is the view itself, which
         * isViewFromObject compares by identity.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // isValid() is checked before size(); when it is false the adapter reports no pages.
            if (items != null && items.isValid()) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ShowcaseChild item = items.get(position);
            Objects.requireNonNull(section);
            // A section deleted from Realm or otherwise invalid yields a plain empty view that is
            // not added to the container.
            if (!RealmObject.isValid(section)) {
                return new View(container.getContext());
            }
            View itemView;
            // A non-null mode other than INNER uses the outer page layout; null or INNER uses the
            // inner one, whose alpha view shows only when a mode is set.
            if (section.getLayoutMode() != null && !section.getLayoutMode().equalsIgnoreCase("INNER")) {
                itemView = LayoutInflater.from(container.getContext())
                        .inflate(LayoutRes.item_showcase_slider_banner_outter, container, false);
            } else {
                itemView = LayoutInflater.from(container.getContext())
                        .inflate(LayoutRes.item_showcase_slider_banner, container, false);
                if (section.getLayoutMode() == null) {
                    itemView.findViewById(IdRes.alphaView).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(IdRes.alphaView).setVisibility(View.VISIBLE);
                }
            }
            if (section.isFlush() != null && section.isFlush()) {
                itemView.setPadding(0, 0, offset, 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }

            ImageView image = (ImageView) itemView.findViewById(IdRes.imageView);
            // OUTER images get the same heights as the pager in bindBannerWithIndicator: the
            // screen width by default, two-thirds or four-thirds of the possibly padded width for
            // the rectangle ratios.
            if (section.getLayoutMode() != null && section.getLayoutMode().equalsIgnoreCase("OUTER")) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopUtils.getScreenWidth(container.getContext()));
                if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    params = section.hasPadding() != null && section.hasPadding().booleanValue() ?
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ShopUtils.getScreenWidth(container.getContext()) - bigSpacing * 2) / 3 * 2) :
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopUtils.getScreenWidth(container.getContext()) / 3 * 2);
                } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                    params = section.hasPadding() != null && section.hasPadding().booleanValue() ?
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ShopUtils.getScreenWidth(container.getContext()) - bigSpacing * 2) / 3 * 4) :
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopUtils.getScreenWidth(container.getContext()) / 3 * 4);
                }
                image.setLayoutParams(params);
            }

            FrameLayout imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
            BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
            BelritoTextView priceTv = (BelritoTextView) itemView.findViewById(IdRes.priceTv);
            LinearLayout bottomLayout = (LinearLayout) itemView.findViewById(IdRes.buttomLy);
            BelritoTextView stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
            priceTv.setFontStyle(container.getContext(), ShopUtils.getFontResId(container.getContext(), FontSize.MEDIUM.toString()));
            itemTitleTv.setFontStyle(container.getContext(), ShopUtils.getFontResId(container.getContext(), FontSize.MEDIUM.toString()));
            androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, container.getContext(), stockText, container.getContext());

            View shadowView = itemView.findViewById(IdRes.shadowView);
            if (shadowView != null) {
                // The shadow, when the layout has one, covers the bottom quarter of the screen
                // height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ShopUtils.getScreenHeight(container.getContext()) / 4);
                params.gravity = Gravity.BOTTOM;
                shadowView.setLayoutParams(params);
            }

            // Non-clickable sections clear the page's listener explicitly.
            if (section.isClickable()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(item, section);
                    }
                });
            } else {
                itemView.setOnClickListener(null);
            }

            if (item.getType().equals("CATEGORY")) {
                Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), item.getProductId());
                // A missing category shows the placeholder, adds the page and returns early,
                // leaving its text views as inflated.
                if (category == null) {
                    ImageRequest request = ImageLoader.with(context).loadResource(DrawableRes.no_product_icon);
                    request.cacheStrategy = CacheStrategy.ALL;
                    request.apply(ImageOptions.DEFAULT);
                    request.into(image);
                    container.addView(itemView);
                    return itemView;
                }

                if (!TextUtils.isEmpty(category.getTitle()) && section.showItemText()) {
                    itemTitleTv.setText(category.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }

                priceTv.setVisibility(View.GONE);
                if (!section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                stockText.setVisibility(View.GONE);
            } else if (item.getType().equals("PRODUCT")) {
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                // A missing product blanks title and price, hides stock, and returns before any
                // image load starts.
                if (product == null) {
                    itemTitleTv.setText("");
                    priceTv.setText("");
                    stockText.setVisibility(View.GONE);
                    container.addView(itemView);
                    return itemView;
                }
                if (!TextUtils.isEmpty(product.getTitle()) && section.showItemText()) {
                    itemTitleTv.setText(product.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }

                // INNER mode passes base_white for both price colours; null and other modes pass
                // null.
                if (section.getLayoutMode() != null && section.getLayoutMode().equalsIgnoreCase("INNER")) {
                    Resources resources = container.getContext().getResources();
                    int baseWhite = ColorRes.base_white;
                    priceTv.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(),
                            Integer.valueOf(resources.getColor(baseWhite)),
                            Integer.valueOf(container.getContext().getResources().getColor(baseWhite)), true, false));
                } else {
                    priceTv.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                }
                if (!section.showPrice()) {
                    priceTv.setVisibility(View.GONE);
                }
                if (!section.showPrice() && !section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                }

                // Sold out shows only when the shop info enables it and no variant passes
                // filterVisibleItems; only visibility changes here, no text or colours are set.
                Boolean soldOutEnable = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                if (soldOutEnable != null && soldOutEnable && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                    stockText.setVisibility(View.VISIBLE);
                } else {
                    stockText.setVisibility(View.GONE);
                }
                BadgeRenderer.BadgeUpdater.renderAllBadges(product, imageRoot, true, 1.2F);
            } else {
                // Other child types show their text; an empty text or item text turned off hides
                // the whole bottom row.
                if (!TextUtils.isEmpty(item.getText())) {
                    itemTitleTv.setText(item.getText());
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                if (!section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                stockText.setVisibility(View.GONE);
            }
            // The page is added before its image load starts; the image comes from the child's own
            // image URL whatever its type, else the placeholder resource.
            container.addView(itemView);
            if (item.getImage() != null) {
                ImageRequest request = ImageLoader.with(container.getContext()).loadUrl(item.getImage().getUrl());
                request.errorId = request.placeholderId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.ALL;
                request.apply(ImageOptions.DEFAULT);
                request.into(image);
            } else {
                ImageRequest request = ImageLoader.with(container.getContext()).loadResource(DrawableRes.no_product_icon);
                request.apply(ImageOptions.DEFAULT);
                request.placeholderId = DrawableRes.no_product_icon;
                request.errorId = DrawableRes.no_product_icon;
                request.into(image);
            }

            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Pager adapter for SLIDER sections; pages are 85 % wide through getPageWidth so part of the
     * next page shows, and children are filtered like in the other adapters.
     */
    public class SliderAdapter extends PagerAdapter {
        public ProductDetails section;
        public RealmList<ShowcaseChild> items;

        /**
         * Only when the first child is a product are unstored products dropped, and only with
         * badge tags; otherwise every child is copied.
         */
        public SliderAdapter(Context context, ProductDetails section, boolean showBadgeTags) {
            this.section = section;
            items = new RealmList<>();
            if (section.getItems() != null && section.getItems().size() > 0) {
                if ("PRODUCT".equals(((ShowcaseChild) section.getItems().get(0)).getType())) {
                    for (ShowcaseChild child : (RealmList<ShowcaseChild>) section.getItems()) {
                        if (showBadgeTags) {
                            if (LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId()) != null) {
                                items.add(child);
                            }
                            continue;
                        }
                        items.add(child);
                    }
                } else {
                    items.addAll(section.getItems());
                }
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (items != null && items.isValid()) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ShowcaseChild item = items.get(position);
            String layoutMode = section.getLayoutMode();
            int margin = 0;
            View itemView;
            if (layoutMode != null && !section.getLayoutMode().equalsIgnoreCase("INNER")) {
                itemView = LayoutInflater.from(container.getContext())
                        .inflate(LayoutRes.item_showcase_slider_outter, container, false);
            } else {
                itemView = LayoutInflater.from(container.getContext())
                        .inflate(LayoutRes.item_showcase_slider, container, false);
                if (section.getLayoutMode() == null) {
                    itemView.findViewById(IdRes.alphaView).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(IdRes.alphaView).setVisibility(View.VISIBLE);
                }
            }
            // Padding and flush together inset each page by bigSpacing on the left and bottom,
            // plus the top when no section title sits above; flush without padding leaves only a
            // bigSpacing gap on the right.
            if (section.hasPadding() != null && section.isFlush() != null && section.hasPadding() && section.isFlush()) {
                if (section.showTitle()) {
                    itemView.setPadding(bigSpacing, 0, 0, bigSpacing);
                } else {
                    itemView.setPadding(bigSpacing, bigSpacing, 0, bigSpacing);
                }
            } else if (section.hasPadding() != null && !section.hasPadding() && Boolean.TRUE.equals(section.isFlush())) {
                itemView.setPadding(0, 0, bigSpacing, 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }
            ImageView image = (ImageView) itemView.findViewById(IdRes.imageView);
            if (section.hasPadding() != null && section.hasPadding()) {
                margin = bigSpacing;
            }

            // OUTER images use the same height as the fixed pager in bindView: (2 * margin +
            // screen width) * 0.85 / 2, e.g. 459 px on a 1080 px screen without padding.
            if (section.getLayoutMode() != null && section.getLayoutMode().equalsIgnoreCase("OUTER")) {
                image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((margin * 2 + ShopUtils.getScreenWidth(container.getContext())) * 0.85 / 2.0)));
            }

            BelritoTextView itemTitleTv = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
            BelritoTextView priceTv = (BelritoTextView) itemView.findViewById(IdRes.priceTv);
            FrameLayout imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
            LinearLayout bottomLayout = (LinearLayout) itemView.findViewById(IdRes.buttomLy);
            BelritoTextView stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
            stockText.setFontStyle(container.getContext(), ShopUtils.getFontResId(container.getContext(), FontSize.DEFAULT.toString()));
            itemTitleTv.setFontStyle(container.getContext(), ShopUtils.getFontResId(container.getContext(), FontSize.MEDIUM.toString()));
            priceTv.setFontStyle(container.getContext(), ShopUtils.getFontResId(container.getContext(), FontSize.MEDIUM.toString()));

            if (item.getType().equals("CATEGORY")) {
                Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), item.getProductId());
                // Missing categories and products add the page with no text changes and no image
                // load.
                if (category == null) {
                    container.addView(itemView);
                    return itemView;
                }
                if (!TextUtils.isEmpty(category.getTitle()) && section.showItemText()) {
                    itemTitleTv.setText(category.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }

                priceTv.setVisibility(View.GONE);
                if (!section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                stockText.setVisibility(View.GONE);
            } else if (item.getType().equals("PRODUCT")) {
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                if (product == null) {
                    container.addView(itemView);
                    return itemView;
                }

                if (!TextUtils.isEmpty(product.getTitle()) && section.showItemText()) {
                    itemTitleTv.setText(product.getTitle());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }
                // Null or INNER mode gets base_white price colours here; other modes keep the
                // spannable's defaults.
                if (section.getLayoutMode() != null && !section.getLayoutMode().equalsIgnoreCase("INNER")) {
                    priceTv.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                } else {
                    Resources resources = container.getContext().getResources();
                    int baseWhite = ColorRes.base_white;
                    priceTv.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(),
                            Integer.valueOf(resources.getColor(baseWhite)),
                            Integer.valueOf(container.getContext().getResources().getColor(baseWhite)), true, false));
                }
                if (!section.showPrice()) {
                    priceTv.setVisibility(View.GONE);
                }
                if (!section.showPrice() && !section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                Boolean soldOutShown = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                if (soldOutShown != null && soldOutShown && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                    stockText.setVisibility(View.VISIBLE);
                } else {
                    stockText.setVisibility(View.GONE);
                }
                // Slider badges are drawn at scale 1.0.
                BadgeRenderer.BadgeUpdater.renderAllBadges(product, imageRoot, true, 1.0F);
            } else {
                if (!TextUtils.isEmpty(item.getText())) {
                    itemTitleTv.setText(item.getText());
                } else {
                    itemTitleTv.setVisibility(View.GONE);
                }
                if (!section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                }
                priceTv.setVisibility(View.GONE);
                stockText.setVisibility(View.GONE);
            }
            if (section.isClickable()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(item, section);
                    }
                });
            }
            // An empty rectangle GradientDrawable stands in while the image loads; errors fall
            // back to the no-product icon.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);

            container.addView(itemView);
            if (item.getImage() != null) {
                ImageRequest request = ImageLoader.with(container.getContext()).loadUrl(item.getImage().getUrl());
                ImageOption option = ImageOptions.DEFAULT;
                request.apply(option);
                request.placeholderDrawable = gradientDrawable;
                request.errorId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.apply(option);
                request.into(image);
            } else {
                ImageRequest request = ImageLoader.with(container.getContext()).loadResource(DrawableRes.no_product_icon);
                request.apply(ImageOptions.DEFAULT);
                request.placeholderDrawable = gradientDrawable;
                request.errorId = DrawableRes.no_product_icon;
                request.into(image);
            }

            return itemView;
        }

        /**
         * Each page takes 85 % of the pager width, e.g. 918 px of 1080, leaving the next page
         * partly visible.
         */
        @Override
        public float getPageWidth(int position) {
            return 0.85F;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Grid cells for GRID sections, bound from the already filtered list bindView passes in;
     * columns and itemSpacing size the cell images and match the grid's span count and decoration.
     */
    public class GridAdapter extends RecyclerView.Adapter {
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public ProductDetails section;
        public FragmentActivity activity;
        public float scale;
        public RealmList<ShowcaseChild> items;
        public int columns;
        public int itemSpacing;

        public GridAdapter(FragmentActivity activity, ProductDetails section, int columns, int itemSpacing, RealmList items, float scale) {
            this.section = section;
            this.activity = activity;
            this.scale = scale;
            this.items = items;
            this.columns = columns;
            this.itemSpacing = itemSpacing;
        }

        @Override
        public int getItemCount() {
            return items != null && items.isValid() ? items.size() : 0;
        }

        /**
         * Each bind sets image, texts, accessibility description and tap listener from the child's
         * type and the section's show flags.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
            GridViewHolder itemVH = (GridViewHolder) holder;

            ShowcaseChild item = items.get(p);
            String type = item.getType();

            // Quick add shows only in two-column grids of featured sections; a null featured value
            // counts as false.
            itemVH.quickAddText.setVisibility(columns == 2 && (section.getFeatured() == null ? Boolean.FALSE : section.getFeatured()) ? View.VISIBLE : View.GONE);
            // Price and bottom row are set visible for products when prices are on, because a
            // recycled holder may have hidden them.
            if (section.showPrice() && type.equals("PRODUCT")) {
                itemVH.bottomLayout.setVisibility(View.VISIBLE);
                itemVH.priceText.setVisibility(View.VISIBLE);
            } else {
                itemVH.priceText.setVisibility(View.GONE);
            }

            if (item.getImage() != null && item.getImage().getUrl() != null) {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadUrl(item.getImage().getUrl());
                request.apply(ImageOptions.DEFAULT);
                request.placeholderId = request.errorId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.into(itemVH.image);
            } else {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadResource(DrawableRes.no_product_icon);
                request.apply(ImageOptions.DEFAULT);
                request.errorId = DrawableRes.no_product_icon;
                request.placeholderId = DrawableRes.no_product_icon;
                request.into(itemVH.image);
            }

            // A product missing from the store blanks title and price and hides stock, keeping the
            // image already loaded from the child.
            if (type.equals("PRODUCT")) {
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                if (product == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setText("");
                    itemVH.stockText.setVisibility(View.GONE);
                } else {
                    itemVH.quickAddText.setOnClickListener(new ViewHolderClickListener(this, itemVH, product, p));
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        // When item text is hidden the image is described by the title; when
                        // prices are hidden the title plus price text is used, and that later
                        // assignment wins when both are hidden.
                        if (!section.showItemText()) {
                            itemVH.image.setContentDescription(product.getTitle());
                        }

                        if (!section.showPrice()) {
                            itemVH.image.setContentDescription(product.getTitle() + " " + ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        itemVH.titleText.setText(product.getTitle());
                    } else {
                        itemVH.titleText.setText("");
                    }
                    itemVH.priceText.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                    Boolean soldOutEnable = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                    if (soldOutEnable != null && soldOutEnable && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                        itemVH.stockText.setVisibility(View.VISIBLE);
                    } else {
                        itemVH.stockText.setVisibility(View.GONE);
                    }
                    BadgeRenderer.BadgeUpdater.renderAllBadges(product, itemVH.imageRoot, true, scale);
                }
            } else if (type.equals("CATEGORY")) {
                itemVH.stockText.setVisibility(View.GONE);
                Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), item.getProductId());
                if (category == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(category.getTitle())) {
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(category.getTitle());
                    }
                    itemVH.titleText.setText(category.getTitle());
                } else {
                    itemVH.titleText.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(item.getText())) {
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(item.getText());
                    }
                    itemVH.titleText.setText(item.getText());
                } else {
                    itemVH.titleText.setVisibility(View.GONE);
                }
                itemVH.priceText.setVisibility(View.GONE);
                itemVH.stockText.setVisibility(View.GONE);
            }
            // Item text off hides the title after the type-specific binding, overriding any text
            // set above.
            if (!section.showItemText()) {
                itemVH.titleText.setVisibility(View.GONE);
            }

            // The bottom row goes when neither title nor price would show, and quick add then gets
            // margins of 7, 12, 7 and 10 dp (left, top, right, bottom).
            if (!section.showItemText() && (!section.showPrice() || !"PRODUCT".equals(type))) {
                itemVH.bottomLayout.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams) itemVH.quickAddText.getLayoutParams()).setMargins(ShopUtils.dpToPixels(itemVH.itemView.getContext(), 7), ShopUtils.dpToPixels(itemVH.itemView.getContext(), 12),
                        ShopUtils.dpToPixels(itemVH.itemView.getContext(), 7), ShopUtils.dpToPixels(itemVH.itemView.getContext(), 10));
            }

            // Non-clickable sections clear the listener so a recycled holder keeps no earlier tap
            // handler.
            if (section.isClickable()) {
                itemVH.layout.setOnClickListener(new ItemClickHandler(this, item));
            } else {
                itemVH.layout.setOnClickListener(null);
            }
        }

        /**
         * Cell image height comes from OrderLines.calculateSpanSize with columns + 1, itemSpacing,
         * screen width and columns; rectangles then scale it in integer division, e.g. 300 becomes
         * 300 / 3 * 2 = 200 for horizontal or 300 / 2 * 3 = 450 for vertical.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.item_showcase_grid, parent, false);
            int width = ShopUtils.getScreenWidth(parent.getContext());
            int spanCount = columns;
            int height = OrderLines.calculateSpanSize(spanCount + 1, itemSpacing, width, spanCount);
            if (!section.getImageRatio().equals("SQUARE")) {
                if (section.getImageRatio().equals("HORIZONTAL_RECTANGLE")) {
                    height = height / 3 * 2;
                } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                    height = height / 2 * 3;
                }
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int borderWidth = ShopUtils.dpToPx(activity, 0.6F);
            // Unbordered cells get a frame when the grid is flush or its last row is incomplete
            if ((section.isFlush() != null && section.isFlush()) ||
                    (items != null && items.size() > 0 && items.size() % columns != 0)) {
                // The frame is the item_grid_bg background showing through a 0.6 dp margin around
                // the image; e.g. 5 items in 2 columns qualifies even when the grid is not flush.
                if (!section.isBordered()) {
                    v.setBackground(parent.getContext().getResources().getDrawable(DrawableRes.item_grid_bg));
                    params.setMargins(borderWidth, borderWidth, borderWidth, borderWidth);
                }
            }

            v.findViewById(IdRes.item_img).setLayoutParams(params);
            v.setLayoutParams(layoutParams);
            return new GridViewHolder(v);
        }

        /**
         * Looks up the cell views once and applies fixed styling: quick add gets primary text
         * colour, a primary stroke of width 1, a secondary tint and 0.075 spacing, and stock text
         * gets 12 dp side and 4 dp top and bottom padding.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public FrameLayout imageRoot;
            public View layout;
            public LinearLayout bottomLayout;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public BelritoTextView stockText;
            public BelritoTextView quickAddText;

            public GridViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(IdRes.item_img);
                imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
                layout = itemView.findViewById(IdRes.layout);
                bottomLayout = (LinearLayout) itemView.findViewById(IdRes.buttomLy);
                titleText = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                priceText = (BelritoTextView) itemView.findViewById(IdRes.priceTv);
                stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
                quickAddText = (BelritoTextView) itemView.findViewById(IdRes.quickAddToCartTv);
                quickAddText.setTextColor(ShopUtils.getPrimaryColor());
                ShopUtils.applyStroke(itemView.getContext(), quickAddText.getBackground(), ShopUtils.getPrimaryColor(), 1);
                ShopUtils.setBackgroundTint(quickAddText, ShopUtils.getSecondaryColor());
                UiHelper.applyFontAndSpacing(FontSize.MEDIUM, itemView.getContext(), quickAddText, itemView.getContext(), 0.075F);
                stockText.setFontStyle(itemView.getContext(), ShopUtils.getFontResId(itemView.getContext(), FontSize.DEFAULT.toString()));
                int infaltingPadding = ShopUtils.dpToPixels(itemView.getContext(), 12);
                int topBottomPadding = ShopUtils.dpToPixels(itemView.getContext(), 4);
                stockText.setPadding(infaltingPadding, topBottomPadding, infaltingPadding, topBottomPadding);
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), titleText, itemView.getContext());
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), priceText, itemView.getContext());
            }
        }
    }

    /**
     * Items for HORIZONTAL_SCROLL rows; item width and height are computed once in the constructor
     * and applied to every image in onCreateViewHolder.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter {
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public FragmentActivity activity;
        public ProductDetails section;
        public RealmList<ShowcaseChild> items;
        public int offset;
        public float scale;
        public int itemWidth;
        public int itemHeight;

        public HorizontalAdapter(FragmentActivity activity, ProductDetails section, boolean showBadgeTags) {
            this.activity = activity;
            this.section = section;
            items = new RealmList<>();
            RealmList sectionItems = section.getItems();
            // Unstored products are dropped only with badge tags and only when the first child is
            // a product; otherwise all children are copied, and a null list leaves items empty.
            if (sectionItems != null && section.getItems().size() > 0 && !section.getItems().isEmpty()
                    && "PRODUCT".equals(((ShowcaseChild) section.getItems().get(0)).getType())) {
                for (ShowcaseChild child : (RealmList<ShowcaseChild>) section.getItems()) {
                    Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId());
                    if (showBadgeTags) {
                        if (product != null) {
                            items.add(child);
                        }
                        continue;
                    }
                    items.add(child);
                }
            } else if (section.getItems() != null && section.getItems().size() > 0) {
                items.addAll(section.getItems());
            }

            ShopUtils.dpToPixels(activity, 5);
            int padding = section.hasPadding() != null && section.hasPadding().booleanValue() ? bigSpacing : 0;
            // Flush rows put a right margin of bigSpacing - mediumSpacing after each image.
            if (section.isFlush() != null && section.isFlush()) {
                offset = bigSpacing - mediumSpacing;
            } else {
                offset = 0;
            }

            // scaleValue sets how many items fit: width is divided by 4 - scaleValue, that is 3.25
            // for SMALL, null or unknown sizes, 2.75 for MEDIUM and 2.25 for LARGE. scale, the
            // badge scale, keeps its default 0 for a null or unknown size.
            double scaleValue = 0.75;
            if (section.getSize() != null) {
                switch (section.getSize()) {
                    case "MEDIUM":
                        scale = 0.8F;
                        scaleValue = 1.25;
                        break;
                    case "LARGE":
                        scale = 1.0F;
                        scaleValue = 1.75;
                        break;
                    case "SMALL":
                        scale = 0.6F;
                        break;
                    default:
                        break;
                }
            }

            // Example: 1080 px screen, no padding, MEDIUM: (int)(1080 / 2.75) = 392, minus offset
            // and two mediumSpacings; with mediumSpacing 10 px and no flush that is 372 px.
            itemWidth = (int) ((ShopUtils.getScreenWidth(activity) - padding * 2) / (4.0 - scaleValue)) - offset - mediumSpacing * 2;
            // Heights use integer division: SQUARE equals the width, VERTICAL_RECTANGLE is width /
            // 2 * 3 and every other ratio width / 3 * 2, e.g. 372 gives 372, 558 and 248.
            if (section.getImageRatio().equals("SQUARE")) {
                itemHeight = itemWidth;
            } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                itemHeight = itemWidth / 2 * 3;
            } else {
                itemHeight = itemWidth / 3 * 2;
            }
        }

        @Override
        public int getItemCount() {
            return items != null && items.isValid() ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
            HorizontalViewHolder itemVH = (HorizontalViewHolder) holder;

            ShowcaseChild item = items.get(p);
            item.getType();

            // The child's image URL loads without animation; a missing URL falls back to the
            // placeholder resource.
            String imageUrl = item.getImage() != null && item.getImage().getUrl() != null ? item.getImage().getUrl() : null;
            if (imageUrl != null) {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).from(String.class);
                request.model = imageUrl;
                request.modelSet = true;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.apply(ImageOptions.DEFAULT);
                request.errorId = request.placeholderId = DrawableRes.no_product_icon;
                request.dontAnimate();
                request.into(itemVH.image);
            } else {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadResource(DrawableRes.no_product_icon);
                request.apply(ImageOptions.DEFAULT);
                request.placeholderId = DrawableRes.no_product_icon;
                request.errorId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.into(itemVH.image);
            }

            if (item.getType().equals("PRODUCT")) {
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                if (product == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setText("");
                    itemVH.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!section.showItemText()) {
                            itemVH.image.setContentDescription(product.getTitle());
                        }

                        if (!section.showPrice()) {
                            itemVH.image.setContentDescription(product.getTitle() + " " + ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        itemVH.titleText.setText(product.getTitle());
                    } else {
                        itemVH.titleText.setText("");
                    }
                    itemVH.priceText.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                    Boolean soldOutShown = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                    if (soldOutShown != null && soldOutShown && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                        itemVH.stockText.setVisibility(View.VISIBLE);
                    } else {
                        itemVH.stockText.setVisibility(View.GONE);
                    }
                    BadgeRenderer.BadgeUpdater.renderAllBadges(product, itemVH.imageRoot, true, scale);
                }
            } else if (item.getType().equals("CATEGORY")) {
                itemVH.priceText.setText("");
                itemVH.stockText.setVisibility(View.GONE);

                Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), item.getProductId());
                if (category == null) {
                    itemVH.titleText.setText("");
                } else if (!TextUtils.isEmpty(category.getTitle())) {
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(category.getTitle());
                    }
                    itemVH.titleText.setText(category.getTitle());
                } else {
                    itemVH.titleText.setText("");
                }
            } else {
                itemVH.stockText.setVisibility(View.GONE);
                // Title visibility is reset for text children because a recycled holder may have
                // hidden it for an earlier empty text.
                if (!TextUtils.isEmpty(item.getText())) {
                    itemVH.titleText.setVisibility(View.VISIBLE);
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(item.getText());
                    }
                    itemVH.titleText.setText(item.getText());
                } else {
                    itemVH.titleText.setVisibility(View.GONE);
                    itemVH.titleText.setText("");
                }
                itemVH.priceText.setText("");
            }

            if (section.isClickable()) {
                itemVH.itemView.setOnClickListener(new HorizontalItemClickListener(this, item));
            }
        }

        /**
         * Every holder gets the same fixed image size and a title width equal to itemWidth, so the
         * text takes the image's width.
         */
        @Override
        @SuppressLint("CutPasteId")
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.item_showcase_horizantal, parent, false);

            ImageView image = (ImageView) v.findViewById(IdRes.imageView);
            LinearLayout rootLayout = (LinearLayout) v.findViewById(IdRes.rootLy);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.setMargins(0, 0, offset, 0);
            image.setLayoutParams(params);
            // With image insets on, the badges in the image root get itemWidth less 20 dp as their
            // width.
            if (FeatureFlags.isImageInsetEnabled()) {
                int inset = itemWidth - ShopUtils.dpToPixels(v.getContext(), 20);
                BadgeRenderer.applyBadgeWidth((ViewGroup) v.findViewById(IdRes.imageRootLy), inset);
            }
            int itemTitleTv = IdRes.itemTitleTv;
            ((BelritoTextView) v.findViewById(itemTitleTv)).setWidth(itemWidth);
            if (section.showItemText()) {
                v.findViewById(itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(itemTitleTv).setVisibility(View.GONE);
            }
            return new HorizontalViewHolder(v);
        }

        /**
         * Holds the row item's views; prices show only when showPrice is on and the section has a
         * product child.
         */
        public class HorizontalViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public FrameLayout imageRoot;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            public HorizontalViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(IdRes.imageView);
                imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
                stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, itemView.getContext(), stockText, itemView.getContext());
                titleText = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                priceText = (BelritoTextView) itemView.findViewById(IdRes.itemPriceTv);
                bottomLayout = (LinearLayout) itemView.findViewById(IdRes.bottom_layout);

                // Scans the section's own children, not the filtered list, so e.g. a category-only
                // row hides prices even with showPrice on.
                boolean hasProducts = false;
                if (section.getItems() != null && section.getItems().size() > 0) {
                    for (Object child : section.getItems()) {
                        if (((ShowcaseChild) child).getType().equals("PRODUCT")) {
                            hasProducts = true;
                            break;
                        }
                    }
                }

                if (section.showPrice() && hasProducts) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }

                priceText.setWidth(itemWidth);
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), titleText, itemView.getContext());
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), priceText, itemView.getContext());
                if (!section.showPrice() && !section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Lists up to 20 recently viewed products taken from the application when constructed; each
     * bind looks the product up again by id for title, price, badges and the tap listener.
     */
    public class RecentlyViewedAdapter extends RecyclerView.Adapter {
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public FragmentActivity activity;
        public ProductDetails section;
        public ArrayList<Product> items;
        public int offset;
        public float scale;
        public int itemWidth;
        public int itemHeight;

        public RecentlyViewedAdapter(FragmentActivity activity, ProductDetails section) {
            this.activity = activity;
            this.section = section;
            ArrayList<Product> recentlyViewed = new ArrayList<>(BelritoApplication.instance.getRecentlyViewed());
            int size = recentlyViewed.size();
            // Only the first 20 entries are kept, e.g. 25 viewed products show the first 20; the
            // list is copied, so later changes to the application's list do not reach this
            // adapter.
            items = size > 20 ? new ArrayList<>(recentlyViewed.subList(0, 20)) : recentlyViewed;
            ShopUtils.dpToPixels(activity, 5);
            if (section.hasPadding() != null) {
                section.hasPadding().booleanValue();
            }
            // Flush rows put a right margin of bigSpacing - smallSpacing after each image.
            if (section.isFlush() != null && section.isFlush()) {
                offset = bigSpacing - smallSpacing;
            } else {
                offset = 0;
            }

            double itemsToSpan = 0.75;
            if (section.getSize() != null) {
                switch (section.getSize()) {
                    case "MEDIUM":
                        scale = 0.8F;
                        itemsToSpan = 1.25;
                        break;
                    case "LARGE":
                        scale = 1.0F;
                        itemsToSpan = 1.75;
                        break;
                    case "SMALL":
                        scale = 0.6F;
                        break;
                    default:
                        break;
                }
            }

            // Unlike HorizontalAdapter, width ignores section padding and medium spacing: a 1080
            // px screen with LARGE size gives 1080 / 2.25 = 480 px.
            itemWidth = (int) (ShopUtils.getScreenWidth(activity) / (4.0 - itemsToSpan));
            if (section.getImageRatio().equals("SQUARE")) {
                itemHeight = itemWidth;
            } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                itemHeight = itemWidth / 2 * 3;
            } else {
                itemHeight = itemWidth / 3 * 2;
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
            RecentlyViewedHolder itemVH = (RecentlyViewedHolder) holder;

            Product item = items.get(p);
            Objects.requireNonNull(item);
            // A product record that is no longer valid in Realm is skipped, leaving the holder's
            // earlier contents.
            if (RealmObject.isValid(item)) {
                String imageUrl = null;
                if (item.getImageUrl() != null && item.getImageUrl() != null) {
                    imageUrl = item.getImageUrl();
                }
                if (imageUrl != null) {
                    ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).from(String.class);
                    request.model = imageUrl;
                    request.modelSet = true;
                    request.cacheStrategy = CacheStrategy.SOURCE;
                    request.apply(ImageOptions.DEFAULT);
                    request.errorId = request.placeholderId = DrawableRes.no_product_icon;
                    request.dontAnimate();
                    request.into(itemVH.image);
                } else {
                    ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadResource(DrawableRes.no_product_icon);
                    request.apply(ImageOptions.DEFAULT);
                    request.placeholderId = DrawableRes.no_product_icon;
                    request.errorId = DrawableRes.no_product_icon;
                    request.cacheStrategy = CacheStrategy.SOURCE;
                    request.into(itemVH.image);
                }

                // If the stored product is gone, the texts are blanked, stock hides and no tap
                // listener is set.
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                if (product == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setText("");
                    itemVH.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!section.showItemText()) {
                            itemVH.image.setContentDescription(product.getTitle());
                        }

                        if (!section.showPrice()) {
                            itemVH.image.setContentDescription(product.getTitle() + " " + ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        itemVH.titleText.setText(product.getTitle());
                    } else {
                        itemVH.titleText.setText("");
                    }
                    itemVH.priceText.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                    Boolean soldOutShown = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                    if (soldOutShown != null && soldOutShown && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                        itemVH.stockText.setVisibility(View.VISIBLE);
                    } else {
                        itemVH.stockText.setVisibility(View.GONE);
                    }
                    BadgeRenderer.BadgeUpdater.renderAllBadges(product, itemVH.imageRoot, true, scale);
                    if (section.isClickable()) {
                        itemVH.itemView.setOnClickListener(new RecentItemClickListener(this, item, 1));
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.item_showcase_horizantal, parent, false);

            ImageView image = (ImageView) v.findViewById(IdRes.imageView);
            LinearLayout rootLayout = (LinearLayout) v.findViewById(IdRes.rootLy);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.setMargins(0, 0, offset, 0);
            image.setLayoutParams(params);

            int itemTitleTv = IdRes.itemTitleTv;
            ((BelritoTextView) v.findViewById(itemTitleTv)).setWidth(itemWidth);
            if (section.showItemText()) {
                v.findViewById(itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(itemTitleTv).setVisibility(View.GONE);
            }
            return new RecentlyViewedHolder(v);
        }

        public class RecentlyViewedHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public FrameLayout imageRoot;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            public RecentlyViewedHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(IdRes.imageView);
                imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
                stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, itemView.getContext(), stockText, itemView.getContext());
                titleText = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                priceText = (BelritoTextView) itemView.findViewById(IdRes.itemPriceTv);
                bottomLayout = (LinearLayout) itemView.findViewById(IdRes.bottom_layout);

                // Price visibility depends on showPrice alone here, since every entry is a
                // product.
                if (section.showPrice()) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }
                priceText.setWidth(itemWidth);
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), titleText, itemView.getContext());
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), priceText, itemView.getContext());
                if (!section.showPrice() && !section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Items for SHOWCASE_CAROUSEL rows, sized with getCarouselScale, the same scale bindCarousel
     * uses for its side padding.
     */
    public class CarouselAdapter extends RecyclerView.Adapter {
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public FragmentActivity activity;
        public ProductDetails section;
        public RealmList<ShowcaseChild> items;
        public int offset;
        public int itemWidth;
        public int itemHeight;

        public CarouselAdapter(FragmentActivity activity, ProductDetails section, boolean showBadgeTags) {
            this.activity = activity;
            this.section = section;
            items = new RealmList<>();
            if (section.getItems() != null && section.getItems().size() > 0 && !section.getItems().isEmpty()
                    && "PRODUCT".equals(((ShowcaseChild) section.getItems().get(0)).getType())) {
                for (ShowcaseChild child : (RealmList<ShowcaseChild>) section.getItems()) {
                    Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId());
                    if (showBadgeTags) {
                        if (product != null) {
                            items.add(child);
                        }
                        continue;
                    }
                    items.add(child);
                }
            } else if (section.getItems() != null && section.getItems().size() > 0) {
                items.addAll(section.getItems());
            }

            // Width = (screen - 2 * padding) / (4 - scale) - (2 * mediumSpacing + offset / 2);
            // e.g. 1080 px, no padding, MEDIUM, mediumSpacing 10 px, not flush: 1080 / 2 - 20 =
            // 520 px, and a horizontal rectangle is then 520 / 3 * 2 = 346 px tall.
            int margin = mediumSpacing;
            int padding;
            if (section.hasPadding() != null && section.hasPadding()) {
                padding = bigSpacing;
            } else {
                padding = 0;
            }
            offset = 0;
            if (section.isFlush() != null && section.isFlush()) {
                // Flush carousels use a 4 dp offset, applied later as a margin on both sides of
                // each image.
                offset = ShopUtils.dpToPixels(activity, 4);
            } else {
                offset = 0;
            }
            // SQUARE sets height equal to width, VERTICAL_RECTANGLE uses width / 2 * 3, and every
            // other ratio width / 3 * 2, all in integer division.
            double scale = getCarouselScale(section);
            if (section.getImageRatio().equals("SQUARE")) {
                itemHeight = itemWidth = (int) ((ShopUtils.getScreenWidth(activity) - padding * 2) / (4.0 - scale) - (margin * 2 + offset / 2));
            } else if (section.getImageRatio().equals("VERTICAL_RECTANGLE")) {
                itemWidth = (int) ((ShopUtils.getScreenWidth(activity) - padding * 2) / (4.0 - scale) - (margin * 2 + offset / 2));
                itemHeight = itemWidth / 2 * 3;
            } else {
                itemWidth = (int) ((ShopUtils.getScreenWidth(activity) - padding * 2) / (4.0 - scale) - (margin * 2 + offset / 2));
                itemHeight = itemWidth / 3 * 2;
            }
        }

        @Override
        public int getItemCount() {
            return items != null && items.isValid() ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
            CarouselViewHolder itemVH = (CarouselViewHolder) holder;

            ShowcaseChild item = items.get(p);
            item.getType();

            String imageUrl = item.getImage() != null && item.getImage().getUrl() != null ? item.getImage().getUrl() : null;
            if (imageUrl != null) {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).from(String.class);
                request.model = imageUrl;
                request.modelSet = true;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.apply(ImageOptions.DEFAULT);
                request.errorId = request.placeholderId = DrawableRes.no_product_icon;
                request.dontAnimate();
                request.into(itemVH.image);
            } else {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadResource(DrawableRes.no_product_icon);
                request.apply(ImageOptions.DEFAULT);
                request.placeholderId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.into(itemVH.image);
            }

            if (item.getType().equals("PRODUCT")) {
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                if (product == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setText("");
                    itemVH.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!section.showItemText()) {
                            itemVH.image.setContentDescription(product.getTitle());
                        }

                        if (!section.showPrice()) {
                            itemVH.image.setContentDescription(product.getTitle() + " " + ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        itemVH.titleText.setText(product.getTitle());
                    } else {
                        itemVH.titleText.setText("");
                    }
                    itemVH.priceText.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                    Boolean soldOutShown = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                    if (soldOutShown != null && soldOutShown && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                        itemVH.stockText.setVisibility(View.VISIBLE);
                    } else {
                        itemVH.stockText.setVisibility(View.GONE);
                    }
                    BadgeRenderer.BadgeUpdater.renderAllBadges(product, itemVH.imageRoot, true, 1.0F);
                }
            } else if (item.getType().equals("CATEGORY")) {
                itemVH.priceText.setText("");
                itemVH.stockText.setVisibility(View.GONE);

                Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), item.getProductId());
                if (category == null) {
                    itemVH.titleText.setText("");
                } else if (!TextUtils.isEmpty(category.getTitle())) {
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(category.getTitle());
                    }
                    itemVH.titleText.setText(category.getTitle());
                } else {
                    itemVH.titleText.setText("");
                }
            } else {
                itemVH.stockText.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.getText())) {
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(item.getText());
                    }
                    itemVH.titleText.setText(item.getText());
                } else {
                    itemVH.titleText.setText("");
                }
                itemVH.priceText.setText("");
            }

            if (section.isClickable()) {
                itemVH.itemView.setOnClickListener(new SubmitClickListener(this, item));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.item_showcase_carousel, parent, false);

            ImageView image = (ImageView) v.findViewById(IdRes.imageView);
            LinearLayout rootLayout = (LinearLayout) v.findViewById(IdRes.rootLy);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            params.setMargins(offset, 0, offset, 0);
            image.setLayoutParams(params);
            int itemTitleTv = IdRes.itemTitleTv;
            ((BelritoTextView) v.findViewById(itemTitleTv)).setWidth(itemWidth);
            if (section.showItemText()) {
                v.findViewById(itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(itemTitleTv).setVisibility(View.GONE);
            }
            if (FeatureFlags.isImageInsetEnabled()) {
                int inset = itemWidth - ShopUtils.dpToPixels(v.getContext(), 20);
                BadgeRenderer.applyBadgeWidth((ViewGroup) v.findViewById(IdRes.imageRootLy), inset);
            }
            return new CarouselViewHolder(v);
        }

        public class CarouselViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public FrameLayout imageRoot;
            public BelritoTextView stockText;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public LinearLayout bottomLayout;

            public CarouselViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(IdRes.imageView);
                imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
                stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, itemView.getContext(), stockText, itemView.getContext());
                titleText = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                priceText = (BelritoTextView) itemView.findViewById(IdRes.itemPriceTv);
                bottomLayout = (LinearLayout) itemView.findViewById(IdRes.bottom_layout);

                boolean hasProducts = false;
                if (section.getItems() != null && section.getItems().size() > 0) {
                    for (Object child : section.getItems()) {
                        if (((ShowcaseChild) child).getType().equals("PRODUCT")) {
                            hasProducts = true;
                            break;
                        }
                    }
                }

                if (section.showPrice() && hasProducts) {
                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }
                priceText.setWidth(itemWidth);

                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), titleText, itemView.getContext());
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), priceText, itemView.getContext());

                if (!section.showPrice() && !section.showItemText()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Items for CIRCLE rows; images go through a circle transformation and badges are drawn at 0.6
     * on the root layout.
     */
    public class CircleAdapter extends RecyclerView.Adapter {
        public final ShowcaseRenderer renderer = ShowcaseRenderer.this;
        public ProductDetails section;
        public RealmList<ShowcaseChild> items;

        /**
         * When the first child is a product, unstored products are dropped only with badge tags;
         * otherwise every child is copied.
         */
        public CircleAdapter(ProductDetails section, boolean showBadgeTags) {
            this.section = section;
            items = new RealmList<>();
            if (section.getItems() != null && section.getItems().size() > 0 && !section.getItems().isEmpty()
                    && "PRODUCT".equals(((ShowcaseChild) section.getItems().get(0)).getType())) {
                for (ShowcaseChild child : (RealmList<ShowcaseChild>) section.getItems()) {
                    Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), child.getProductId());
                    if (showBadgeTags) {
                        if (product != null) {
                            items.add(child);
                        }
                        continue;
                    }
                    items.add(child);
                }
            } else {
                items.addAll(section.getItems());
            }
        }

        @Override
        public int getItemCount() {
            // Any exception while reading the size, such as from an invalid Realm list, reports
            // zero items.
            int size = 0;
            try {
                if (items != null) {
                    size = items.size();
                }
            } catch (Exception e) {
            }
            return size;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
            CircleViewHolder itemVH = (CircleViewHolder) holder;

            ShowcaseChild item = items.get(p);
            String type = item.getType();

            if (item.getImage() != null && item.getImage().getUrl() != null) {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadUrl(item.getImage().getUrl());
                request.transform(new CircleTransformation(itemVH.itemView.getContext()));
                request.apply(ImageOptions.DEFAULT);
                request.placeholderId = request.errorId = DrawableRes.no_product_icon;
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.into(itemVH.image);
            } else {
                ImageRequest request = ImageLoader.with(itemVH.itemView.getContext()).loadResource(DrawableRes.no_product_icon);
                request.apply(ImageOptions.DEFAULT);
                request.placeholderId = DrawableRes.no_product_icon;
                request.transform(new CircleTransformation(itemVH.itemView.getContext()));
                request.cacheStrategy = CacheStrategy.SOURCE;
                request.into(itemVH.image);
            }

            if (type.equals("PRODUCT")) {
                Product product = LocalDataStore.findProduct(Realm.getDefaultInstance(), item.getProductId());
                if (product == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setText("");
                    itemVH.stockText.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(product.getTitle())) {
                        if (!section.showItemText()) {
                            itemVH.image.setContentDescription(product.getTitle());
                        }

                        if (!section.showPrice()) {
                            itemVH.image.setContentDescription(product.getTitle() + " " + ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                        }

                        itemVH.titleText.setText(product.getTitle());
                    } else {
                        itemVH.titleText.setText("");
                    }
                    itemVH.priceText.setText(ShopUtils.buildPriceSpannable(product.getPrice(), product.getCompareAtPrice(), null, null, true, false));
                    Boolean soldOutShown = LocalDataStore.findFirstShopInfo(Realm.getDefaultInstance()).isSoldOutShown();
                    if (soldOutShown != null && soldOutShown && ShopUtils.filterVisibleItems(product.getVariants()).size() < 1) {
                        itemVH.stockText.setVisibility(View.VISIBLE);
                    } else {
                        itemVH.stockText.setVisibility(View.GONE);
                    }
                    BadgeRenderer.BadgeUpdater.renderAllBadges(product, itemVH.rootLayout, true, 0.6F);
                }
            } else if (type.equals("CATEGORY")) {
                // A missing category blanks the texts and returns before the tap listener is set.
                Category category = LocalDataStore.findCategoryById(Realm.getDefaultInstance(), item.getProductId());
                if (category == null) {
                    itemVH.titleText.setText("");
                    itemVH.priceText.setText("");
                    itemVH.stockText.setVisibility(View.GONE);
                    return;
                }
                if (!TextUtils.isEmpty(category.getTitle())) {
                    if (!section.showItemText()) {
                        itemVH.image.setContentDescription(category.getTitle());
                    }
                    itemVH.titleText.setText(category.getTitle());
                } else {
                    itemVH.titleText.setText("");
                }
                itemVH.priceText.setText("");
                itemVH.stockText.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.getText())) {
                    itemVH.titleText.setText(item.getText());
                } else {
                    itemVH.titleText.setText("");
                }
                itemVH.priceText.setText("");
                itemVH.stockText.setVisibility(View.GONE);
            }
            if (section.isClickable()) {
                itemVH.layout.setOnClickListener(new ItemClickListener(this, item));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.item_showcase_circle, parent, false);
            // Price and title visibility are set once per holder: price needs showPrice and at
            // least one product child among the section's own children.
            boolean hasProducts = false;

            if (section.getItems() != null && section.getItems().size() > 0) {
                for (Object child : section.getItems()) {
                    if (((ShowcaseChild) child).getType().equals("PRODUCT")) {
                        hasProducts = true;
                        break;
                    }
                }
            }

            if (section.showPrice() && hasProducts) {
                v.findViewById(IdRes.itemPriceTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(IdRes.itemPriceTv).setVisibility(View.GONE);
            }
            if (section.showItemText()) {
                v.findViewById(IdRes.itemTitleTv).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(IdRes.itemTitleTv).setVisibility(View.GONE);
            }
            return new CircleViewHolder(v);
        }

        /**
         * Makes each cell's root layout a square whose side comes from
         * OrderLines.calculateSpanSize over the screen width with 4, less two mediumSpacings and
         * three quarters of the flush margin.
         */
        public class CircleViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public View layout;
            public RelativeLayout rootLayout;
            public BelritoTextView titleText;
            public BelritoTextView priceText;
            public BelritoTextView stockText;

            public CircleViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(IdRes.item_img);
                FrameLayout imageRoot = (FrameLayout) itemView.findViewById(IdRes.imageRootLy);
                layout = itemView.findViewById(IdRes.layout);
                rootLayout = (RelativeLayout) itemView.findViewById(IdRes.rootLy);

                titleText = (BelritoTextView) itemView.findViewById(IdRes.itemTitleTv);
                priceText = (BelritoTextView) itemView.findViewById(IdRes.itemPriceTv);
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), titleText, itemView.getContext());
                androidx.constraintlayout.core.state.i_2.b(FontSize.MEDIUM, itemView.getContext(), priceText, itemView.getContext());
                stockText = (BelritoTextView) itemView.findViewById(IdRes.stockTv);
                androidx.constraintlayout.core.state.i_2.b(FontSize.DEFAULT, itemView.getContext(), stockText, itemView.getContext());

                // Flush rows use bigSpacing as the right margin after each cell; others use none.
                int margin;
                if (section.isFlush() != null && section.isFlush()) {
                    margin = bigSpacing;
                } else {
                    margin = 0;
                }
                // margin / 4 * 3 is integer arithmetic, e.g. a 40 px flush margin subtracts 40 / 4
                // * 3 = 30 px from the side while adding a 40 px right margin.
                int width = OrderLines.calculateSpanSize(section.hasPadding() != null && section.hasPadding().booleanValue() ? bigSpacing : 0, 2,
                        ShopUtils.getScreenWidth(itemView.getContext()), 4) - mediumSpacing * 2 - margin / 4 * 3;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
                params.setMargins(0, 0, margin, 0);
                priceText.setWidth(width);
                rootLayout.setLayoutParams(params);
            }
        }
    }
}
