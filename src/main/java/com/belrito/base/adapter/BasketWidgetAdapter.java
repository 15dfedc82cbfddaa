/*
 * Adds nothing to RecommendedProductsAdapter; it only passes the context and product list to its
 * constructor.
 */
package com.belrito.base.adapter;

import android.content.Context;

import java.util.ArrayList;

import model.Product;

/**
 * The products of a basket widget (favourites, recently viewed, a featured collection): the same
 * horizontal row as the product page's, a tap opens the product.
 */
public class BasketWidgetAdapter extends RecommendedProductsAdapter {

    public BasketWidgetAdapter(Context context, ArrayList<Product> products) {
        super(context, products);
    }
}
