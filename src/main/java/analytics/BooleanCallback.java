/*
 * Callback that receives a single success flag from an operation.
 */
package analytics;

public interface BooleanCallback {
    void onResult(boolean success);
}
