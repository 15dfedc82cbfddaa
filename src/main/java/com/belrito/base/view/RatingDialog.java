/*
 * Shows a star-rating dialog only once the app has been opened a set number of times, and records
 * the answer in a private preferences file so later calls to show() can skip it. show() counts
 * each call as an opening and shows the dialog only when the count reaches Builder.session and no
 * final answer has been stored. onCreate styles the views from the Builder and wires the three
 * buttons to that preferences file. A submitted rating is compared with Builder.threshold to
 * choose between openStorePage and a thank-you toast, and is then passed to
 * Builder.ratingListener.
 */
package com.belrito.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.belrito.R;

import analytics.ShopUtils;
import model.FontSize;

/**
 * Asks for a rating of the app once it has been opened often enough. A rating at or above the
 * threshold opens the app's store page; "never" and a given rating stop the question for good,
 * "maybe later" asks again after as many further openings.
 */
public class RatingDialog extends AppCompatDialog {

    /**
     * Name of the preferences file; it holds two keys, "done" (true once the user has answered for
     * good) and "sessions" (openings counted since the start or since the last "later").
     */
    public static final String PREFS = "RatingDialog";

    public Builder builder;
    public SharedPreferences preferences;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        BelritoTextView titleTv = findViewById(R.id.ratingTitleTv);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        BelritoTextView submitBtn = findViewById(R.id.ratingSubmitBtn);
        BelritoTextView neverBtn = findViewById(R.id.ratingNeverBtn);
        BelritoTextView laterBtn = findViewById(R.id.ratingLaterBtn);
        Context context = getContext();
        // Only the title and the submit button get the medium font; the never and later buttons
        // keep the font set by the layout.
        titleTv.setFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
        submitBtn.setFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.ratingColor));
        submitBtn.setBackgroundColor(builder.buttonColor);
        submitBtn.setTextColor(ShopUtils.getSecondaryColor());

        submitBtn.setOnClickListener(v -> {
            float rating = ratingBar.getRating();
            // A tap with no stars chosen does nothing: no preference is written and the dialog
            // stays open.
            if (rating <= 0) {
                return;
            }
            // For example, with the default threshold of 4, a rating of 4 or 4.5 goes to the store
            // and a rating of 3.5 gets the toast.
            boolean thresholdCleared = rating >= builder.threshold;
            // "done" is written before the store page opens, so the question never comes back
            // whichever branch runs.
            preferences.edit().putBoolean("done", true).apply();
            if (thresholdCleared) {
                openStorePage(context);
            } else {
                Toast.makeText(context, R.string.rating_dialog_thanks, Toast.LENGTH_SHORT).show();
            }
            // The dialog is not dismissed here; the default listener dismisses it, so a listener
            // that overrides onRatingSelected must dismiss it itself.
            builder.ratingListener.onRatingSelected(this, rating, thresholdCleared);
        });
        neverBtn.setOnClickListener(v -> {
            preferences.edit().putBoolean("done", true).apply();
            dismiss();
        });
        laterBtn.setOnClickListener(v -> {
            // Resetting the counter instead of setting "done" makes show() wait for another
            // Builder.session openings before asking again.
            preferences.edit().putInt("sessions", 0).apply();
            dismiss();
        });
    }

    /**
     * Counts this opening and shows the question only when it is due.
     */
    @Override
    public void show() {
        // Once "done" is stored, show() returns before counting, so the counter stops growing.
        if (preferences.getBoolean("done", false)) {
            return;
        }
        // Every call counts as one opening, even when the dialog is not shown, so call this once
        // per opening. With session 5, calls one to four only count and the fifth shows the
        // dialog. Each later call shows it again until the user answers or taps later.
        int sessions = preferences.getInt("sessions", 0) + 1;
        preferences.edit().putInt("sessions", sessions).apply();
        if (sessions >= builder.session) {
            super.show();
        }
    }

    public static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market scheme opens the store app directly. If no app handles that scheme,
            // startActivity throws ActivityNotFoundException and the web store page is opened
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * What the question looks like and when it is asked.
     */
    public static class Builder {
        public Context context;
        // Lowest rating, in stars, that is sent on to the store.
        public float threshold = 4;
        // Openings of the app before the question is asked.
        public int session = 5;
        public int buttonColor;
        public int ratingColor;
        public RatingListener ratingListener = new RatingListener() {
        };

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Told the rating the user gave; by default the question closes.
         */
        public interface RatingListener {
            default void onRatingSelected(RatingDialog dialog, float rating, boolean thresholdCleared) {
                dialog.dismiss();
            }
        }
    }
}
