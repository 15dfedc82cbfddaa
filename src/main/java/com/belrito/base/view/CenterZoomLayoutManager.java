package com.belrito.base.view;

public class CenterZoomLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public CenterZoomLayoutManager(android.content.Context c) { super(c); }
}
