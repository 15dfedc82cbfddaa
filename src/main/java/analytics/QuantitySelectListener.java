/*
 * Receives a chosen quantity; QuantityInputClickListener only calls it with values of at least 1.
 */
package analytics;

public interface QuantitySelectListener {
    void onQuantitySelected(int count);
}
