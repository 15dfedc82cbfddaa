/*
 * Shows one photo from the "url" extra in a zoomable TouchImageView. The image is downloaded and
 * decoded on a background thread. It is then posted to the main thread, followed by a short
 * zoom-in animation. PhotoTouchListener and the close button both get this activity. The "from"
 * extra is kept for them.
 */
package com.belrito.base.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.view.TouchImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import app.callbacks2.ActionClickListener3;
import app.callbacks2.PhotoTouchListener;
import app.callbacks2.ZoomAnimatorUpdateListener;
import app.dispatch2.ImageRunnable;

/**
 * One photo full screen (a chat image or a product photo) that can be zoomed; zooming it out below
 * its size closes the screen, except for chat photos.
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {

    public TouchImageView photoView;
    public String from;
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo_theme2);
        url = getIntent().getStringExtra("url");
        from = getIntent().getStringExtra("from");
        photoView = findViewById(R.id.showPhotoTouchView);
        findViewById(R.id.showPhotoCloseBtn).setOnClickListener(new ActionClickListener3(this, 3));
        photoView.setOnTouchListener(new PhotoTouchListener(this));

        // Android does not allow network reads on the main thread, so the download runs on its own
        // thread. The stream is closed when the block ends.
        new Thread(() -> {
            try (InputStream stream = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                // decodeStream gives null for data it cannot decode. In that case, as after an
                // IOException, nothing is shown and no zoom runs.
                if (bitmap != null) {
                    runOnUiThread(new ImageRunnable(photoView, bitmap, 1));
                    // Posted after the image, so the zoom always starts on a photo that is already
                    // set.
                    runOnUiThread(this::zoomIn);
                }
            } catch (IOException e) {
                // the photo stays empty
            }
        }).start();
    }

    /**
     * The photo grows from a little smaller to its size when it appears.
     */
    public void zoomIn() {
        // Over 250 ms the listener receives values from 0.9 up to 1.0. The photo starts at nine
        // tenths of its size.
        ValueAnimator animator = ValueAnimator.ofFloat(0.9f, 1.0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ZoomAnimatorUpdateListener(this));
        animator.start();
    }
}
