package com.belrito.base.view;

public class ObservableWebView extends android.webkit.WebView {
    public ObservableWebView(android.content.Context context) { super(context); }
    public ObservableWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
}
