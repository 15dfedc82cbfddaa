/*
 * Shows a product's pictures in a swipeable full-screen pager with a page counter and optional
 * price lines. The product is looked up by the "productId" extra, and its image list, or else its
 * single image URL, becomes imageUrls, which PhotoAdapter pages through. The pager opens at the
 * "position" extra, and going back returns the page then showing.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.R;

import java.util.ArrayList;

import analytics.ProductUtils;
import app.callbacks2.MultiClickListener;
import imaging.ImageLoader;
import model.Product;
import model.Upload;

/**
 * The product's photos full screen, opened at the tapped one; the last one seen goes back to the
 * product page as "lastPosition".
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {

    public String productId;
    public String from;
    public Product product;
    public ViewPager photoPager;
    public TextView pageText;
    public ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        productId = getIntent().getStringExtra("productId");
        from = getIntent().getStringExtra("from");
        int position = getIntent().getIntExtra("position", 0);
        String price = getIntent().getStringExtra("price");
        String salePrice = getIntent().getStringExtra("salePrice");

        findViewById(R.id.showPhotoBackBtn).setOnClickListener(new MultiClickListener(this, 0));
        photoPager = findViewById(R.id.showPhotoPager);
        pageText = findViewById(R.id.showPhotoPageTv);
        TextView priceText = findViewById(R.id.showPhotoPriceTv);
        TextView salePriceText = findViewById(R.id.showPhotoSalePriceTv);
        // Each price line is hidden when its extra is missing or empty.
        priceText.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        priceText.setText(price);
        salePriceText.setVisibility(TextUtils.isEmpty(salePrice) ? View.GONE : View.VISIBLE);
        salePriceText.setText(salePrice);

        // If no product is found, imageUrls stays empty and the pager has no pages.
        product = ProductUtils.findProduct(productId);
        if (product != null) {
            // The image list wins. The single image URL is used only when the list is null or
            // empty.
            if (product.getImages() != null && !product.getImages().isEmpty()) {
                for (Upload image : product.getImages()) {
                    imageUrls.add(image.getUrl());
                }
            } else if (product.getImageUrl() != null) {
                imageUrls.add(product.getImageUrl());
            }
        }
        photoPager.setAdapter(new PhotoAdapter());
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showPageNumber(page);
            }
        });
        // Without animation, so the pager opens straight on the tapped photo.
        photoPager.setCurrentItem(position, false);
        // Called directly because the page listener does not fire when the pager is already on the
        // page, as with position 0.
        showPageNumber(photoPager.getCurrentItem());
    }

    public void showPageNumber(int page) {
        // The counter is one-based, so page index 2 of 5 shows "3/5". It is hidden for one image
        // or none, so the "1/0" of an empty list never shows.
        pageText.setText((page + 1) + "/" + imageUrls.size());
        pageText.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Set before super.onBackPressed finishes the activity, so the result is in place when the
        // screen closes.
        result.putExtra("lastPosition", photoPager.getCurrentItem());
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }

    public final class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is the ImageView that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.with(CommonShowPhotoActivity.this).load(imageUrls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Takes out the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
