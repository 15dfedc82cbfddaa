package com.belrito.base.activity;

public class BaseTabbarActivity extends ThemeBaseActivity {
}
