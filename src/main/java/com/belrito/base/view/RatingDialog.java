package com.belrito.base.view;

public class RatingDialog extends androidx.appcompat.app.AppCompatDialog {
    public RatingDialog(android.content.Context c) { super(c); }
}
