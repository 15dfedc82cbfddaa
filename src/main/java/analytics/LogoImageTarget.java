/*
 * Saves a loaded bitmap as a PNG named logo.png in AppConstants.splashDirectory, creating the
 * directory first if needed. After a successful write it runs the optional onSaved action. A
 * failed load is only logged.
 */
package analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the shop logo in the splash directory, so the next start can show it before any network
 * call. The optional action runs once the file is written.
 */
public final class LogoImageTarget extends s0.f_2<Bitmap> {

    public static final String LOGO_FILE = "logo.png";

    public final Context context;

    public final Runnable onSaved;

    public LogoImageTarget(Context context, Runnable onSaved) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.context = context;
        this.onSaved = onSaved;
    }

    @Override
    public void a(Bitmap bitmap, r0.c<? super Bitmap> transition) {
        File directory = new File(AppConstants.splashDirectory);
        // If the directory is missing and mkdirs fails, nothing is written and onSaved does not
        // run.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.i("exception", "splash directory not created");
            return;
        }
        // Any earlier logo file is overwritten. try-with-resources closes the stream even when
        // compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(directory, LOGO_FILE))) {
            // PNG is lossless, so the quality value 100 has no effect on the result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.i("exception", e.toString());
            return;
        }
        // Reached only after a successful write, because both failure paths return early.
        if (onSaved != null) {
            onSaved.run();
        }
    }

    @Override
    public void b(Exception e, Drawable errorDrawable) {
        Log.i("exception", "logo not loaded: " + e);
    }
}
