/*
 * Builds one pager page per Media item. The items come from the product's media list, or, when
 * that is null or empty, from the product's images turned into IMAGE items. instantiateItem
 * inflates a page and configures it by content type. A VIDEO page gets its own player, which is
 * fed a progressive source for the media URL and stored in the page's tag. Every other type shows
 * the media URL as an image and may add a play, AR or open action. destroyItem reads the tag back
 * and releases any player, so each video page owns one player for as long as it is in the pager.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import app.clicklisteners.ArViewClickListener;
import app.clicklisteners.PlayerShareClickListener;
import app.clicklisteners.ProductMediaClickListener;
import app.clicklisteners.ProductPhotoClickListener;
import app.clicklisteners.VideoPlayClickListener;
import app.clicklisteners.VideoPlayerStateListener;
import datasource.MediaDataSourceFactory;
import imaging.ImageLoader;
import mediasource.ProgressiveSource;
import model.Product;
import model.Upload;
import player.PlayerBuilder;
import playerutil.Checks;
import playerutil.PlayerUtil;

/**
 * The product page's media pager: photos (a tap opens the gallery), videos played in place,
 * videos hosted elsewhere and 3D models.
 */
public class ProductDetailImagePagerAdapter extends PagerAdapter {

    public final Activity activity;
    public final Product product;
    /**
     * When this is false, plain photos get no click action. External videos and 3D models keep
     * their buttons either way.
     */
    public final boolean openOnClick;
    /**
     * This is fixed at construction. getCount and every position handed to a listener index into
     * this list.
     */
    public final List<Media> mediaList;

    public ProductDetailImagePagerAdapter(Activity activity, Product product, boolean openOnClick) {
        this.activity = activity;
        this.product = product;
        this.openOnClick = openOnClick;
        // A non-empty media list is used by reference. Only the fallback builds a new list.
        if (product.getMediaList() != null && !product.getMediaList().isEmpty()) {
            this.mediaList = product.getMediaList();
        } else {
            // Without media the product's images are shown.
            this.mediaList = new ArrayList<>();
            if (product.getImages() != null) {
                for (Upload image : product.getImages()) {
                    Media media = new Media();
                    media.setUrl(image.getUrl());
                    // Items built here are IMAGE items, so instantiateItem gives them the photo
                    // path.
                    media.setMediaContentType("IMAGE");
                    this.mediaList.add(media);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.item_product_detail_media, container, false);
        ImageView imageView = page.findViewById(R.id.mediaImage);
        ImageView playButton = page.findViewById(R.id.mediaPlayBtn);
        ImageView fullscreenButton = page.findViewById(R.id.mediaFullscreenBtn);
        ImageView arButton = page.findViewById(R.id.mediaArBtn);
        RelativeLayout loadingLayout = page.findViewById(R.id.mediaLoadingLy);
        PlayerView playerView = page.findViewById(R.id.mediaPlayerView);
        // A missing content type is treated as IMAGE.
        String type = media.getMediaContentType() != null ? media.getMediaContentType() : "IMAGE";

        if ("VIDEO".equals(type)) {
            // The product image stands as the poster until the video plays.
            if (product.getImageUrl() != null) {
                ImageLoader.with(activity).load(product.getImageUrl()).into(imageView);
            }
            // Only video pages make the player view and these two buttons visible in this method.
            playerView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
            PlayerBuilder playerBuilder = new PlayerBuilder(activity);
            // The check requires a builder that has not been used yet. The builder is then marked
            // as used before the player is made from it.
            Checks.checkState(!playerBuilder.built);
            playerBuilder.built = true;
            com.google.android.exoplayer2.w_2 player = new com.google.android.exoplayer2.w_2(playerBuilder);
            playerView.setPlayer(player);
            // The state listener is handed the play button, the loading layout, the poster image
            // and the player view of this page.
            player.d.a0(new VideoPlayerStateListener(this, playButton, loadingLayout, imageView, playerView));
            // Data is fetched with a user agent built from the activity and the name
            // StorefrontExoPlayer.
            MediaDataSourceFactory dataSourceFactory = new MediaDataSourceFactory(activity, PlayerUtil.getUserAgent(activity, "StorefrontExoPlayer"));
            // A progressive source plays the media URL as a single file, without adaptive
            // streaming.
            player.i0(new ProgressiveSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(media.getUrl())));
            playButton.setOnClickListener(new VideoPlayClickListener(this, media, player));
            fullscreenButton.setOnClickListener(new PlayerShareClickListener(playerView, media, player));
            // The player is stored in the page's tag, which is the only way destroyItem can find
            // and release it.
            page.setTag(player);
        } else {
            // Every non-video type, including EXTERNAL_VIDEO and MODEL_3D, shows its media URL as
            // an image.
            ImageLoader.with(activity).load(media.getUrl()).into(imageView);
            if ("EXTERNAL_VIDEO".equals(type)) {
                playButton.setVisibility(View.VISIBLE);
                // Listeners get the page position, which is the same as the item's index in
                // mediaList.
                playButton.setOnClickListener(new ProductMediaClickListener(this, position));
            } else if ("MODEL_3D".equals(type)) {
                arButton.setVisibility(View.VISIBLE);
                arButton.setOnClickListener(new ArViewClickListener(this, position));
            } else if (openOnClick) {
                imageView.setOnClickListener(new ProductPhotoClickListener(this, position));
            }
        }
        // The page is added to the container before it is returned as the key object.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        // Only video pages carry a player in their tag. The player is released before the page
        // leaves the container.
        if (page.getTag() instanceof com.google.android.exoplayer2.w_2) {
            ((com.google.android.exoplayer2.w_2) page.getTag()).release();
        }
        container.removeView(page);
    }
}
