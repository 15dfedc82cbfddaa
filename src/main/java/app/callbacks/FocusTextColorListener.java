/*
 * Restyles a form field when it gains focus: the label gets the gray text color and the container
 * gets the color_27 background, both read from the fragment's resources. Losing focus does nothing
 * here, so the focused style stays until other code resets it.
 */
package app.callbacks;

import android.view.View;
import android.widget.FrameLayout;

import app.variant.Colors;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

public class FocusTextColorListener implements View.OnFocusChangeListener {
    public final BelritoTextView label;
    public final FrameLayout container;
    public final CommonEditProfileFragment fragment;

    public FocusTextColorListener(CommonEditProfileFragment fragment, BelritoTextView label, FrameLayout container){
        this.fragment = fragment;
        this.label = label;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if(focused){
            label.setTextColor(fragment.getResources().getColor(Colors.base_gray_text_color));
            container.setBackgroundColor(fragment.getResources().getColor(Colors.color_27));
        }
    }
}
