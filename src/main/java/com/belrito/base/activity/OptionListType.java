/*
 * Subclasses Gson's TypeToken so that the full generic type ArrayList<CustomizationItem> can be
 * read at runtime and handed to deserialization as the type field.
 */
package com.belrito.base.activity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of the customized item list the customizer sends.
 */
public final class OptionListType extends TypeToken<ArrayList<CustomizeProductDetailActivity.CustomizationItem>> {
    public final Type type;

    public OptionListType(CustomizeProductDetailActivity.AddToCartListener receiver) {
        this.type = getType();
    }
}
