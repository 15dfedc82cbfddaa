package app.shopify

// The product list's requests, by the name the theme 5 list uses: all products and a collection's
// products, one page at a time.

typealias ProductService = StartupManager
