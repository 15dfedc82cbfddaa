package com.belrito.base.util;

public @interface ActivityFunction {
}
