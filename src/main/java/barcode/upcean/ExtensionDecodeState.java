/*
 * Groups a reusable digit builder and four-slot width array with a kind value. The fields are
 * typed Object, so users must cast them back to StringBuilder and int[].
 */
package barcode.upcean;

/**
 * Scratch space an extension reader reuses from one row to the next: the digit builder and the
 * four bar/space widths of the digit being read.
 */
public final class ExtensionDecodeState {
    public final int kind;
    public final Object builder = new StringBuilder();
    public final Object counters = new int[4];

    public ExtensionDecodeState(int kind) {
        this.kind = kind;
    }
}
