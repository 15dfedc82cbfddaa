/*
 * Receives a value from a WebView ValueCallback and casts it to String, so a value of any other
 * type throws ClassCastException.
 */
package app.callbacks2;

import android.webkit.ValueCallback;

import com.belrito.base.activity.CommonPickUpActivity;

public class StringValueCallback implements ValueCallback {
    public StringValueCallback(CommonPickUpActivity activity) {}

    @Override
    public void onReceiveValue(Object value) {
        String text = (String) value;
    }
}
