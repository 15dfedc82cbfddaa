package com.belrito.base.util;

public @interface FragmentFunction {
}
