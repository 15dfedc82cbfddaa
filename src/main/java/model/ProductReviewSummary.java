package model;

/**
 * The review summary of a product: its average rating and how many reviews it has.
 */
public class ProductReviewSummary {

    public float rating;
    public Long reviewCount;
}
