package analytics;

/**
 * The quick sort bar of a product list; the theme's list fragment supplies it.
 */
public interface QuickSortListener {
}
