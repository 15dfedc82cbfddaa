package com.belrito.base.activity;

public class ThemeBaseActivity extends BelritoBaseActivity {
}
