/*
 * Interface that delivers one boolean success outcome to its implementer.
 */
package analytics;

public interface BooleanResultListener {
    void onResult2(boolean success);
}
