/*
 * Shows a bar of three tappable options inflated from a layout. Exactly one option is highlighted
 * at a time, each in its own background colour, and the others are dimmed. Every option forwards
 * its tap to selectOption, which redraws all three backgrounds, remembers the chosen view and
 * passes the tap on to sortListener.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import analytics.QuickSortListener;

/**
 * The quick sort bar over a product list: three sort options of sortList, each lit in its own
 * colour (orange, red, blue) when chosen. The list's screen fills in the titles.
 */
public class ShopneyQuickSortView extends LinearLayout {

    public List<?> sortList;
    public View firstOptionView;
    public View secondOptionView;
    public View thirdOptionView;
    public BelritoTextView firstOptionTextView;
    public BelritoTextView secondOptionTextView;
    public BelritoTextView thirdOptionTextView;
    /**
     * Holds the options in first, second, third order; the click wiring and the redraw in
     * selectOption both walk this list.
     */
    public ArrayList<View> optionViews = new ArrayList<>();
    public View selectedOptionView;
    public QuickSortListener sortListener;

    public ShopneyQuickSortView(Context context) {
        super(context);
        init(context);
    }

    public ShopneyQuickSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_quick_sort, this, true);
        firstOptionView = findViewById(R.id.quickSortFirstLy);
        secondOptionView = findViewById(R.id.quickSortSecondLy);
        thirdOptionView = findViewById(R.id.quickSortThirdLy);
        firstOptionTextView = findViewById(R.id.quickSortFirstTv);
        secondOptionTextView = findViewById(R.id.quickSortSecondTv);
        thirdOptionTextView = findViewById(R.id.quickSortThirdTv);
        optionViews.add(firstOptionView);
        optionViews.add(secondOptionView);
        optionViews.add(thirdOptionView);
        for (View optionView : optionViews) {
            optionView.setOnClickListener(this::selectOption);
        }
    }

    public void setQuickSortListener(QuickSortListener listener) {
        this.sortListener = listener;
    }

    /**
     * Lights the tapped option and dims the others, then hands the tap to the listener when it
     * takes clicks.
     */
    public void selectOption(View option) {
        for (View optionView : optionViews) {
            // Every option starts from the dim background, so the one lit by an earlier tap goes
            // back to dim.
            int background = R.drawable.rounded_quick_sort_bg1;
            if (optionView == option) {
                // The colour follows the tapped view's identity: first is orange, second is red,
                // and anything else in the list is blue.
                background = option == firstOptionView ? R.drawable.rounded_quick_sort_bg2_orange
                        : option == secondOptionView ? R.drawable.rounded_quick_sort_bg2_red
                        : R.drawable.rounded_quick_sort_bg2_blue;
            }
            optionView.setBackground(ContextCompat.getDrawable(getContext(), background));
        }
        // Kept even when the view is not one of the three options; in that case every option has
        // just been dimmed.
        selectedOptionView = option;
        // A listener that is not also a View.OnClickListener never hears the tap; only the
        // highlight changes.
        if (sortListener instanceof View.OnClickListener) {
            ((View.OnClickListener) sortListener).onClick(option);
        }
    }
}
