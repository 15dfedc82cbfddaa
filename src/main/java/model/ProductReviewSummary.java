/*
 * A plain serializable holder, so a summary can be passed between screens. reviewCount is boxed
 * and may be null.
 */
package model;

import java.io.Serializable;

/**
 * The review summary of a product: its average rating and how many reviews it has.
 */
public class ProductReviewSummary implements Serializable {

    public float rating;
    public Long reviewCount;
}
