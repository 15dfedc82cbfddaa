package com.belrito.base;

public class CommonVariant {
}
