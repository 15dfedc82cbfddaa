/*
 * Single-method callback signalling that an action has finished, with no result.
 */
package analytics;

public interface ActionCallback {
    void onComplete();
}
