package analytics;

import java.util.ArrayList;

import items.CategoryItem;

public class CategoryListTypeToken extends y6.a_2<ArrayList<CategoryItem>> {
}
