/*
 * Immutable pair of the scanned text and its format name, set once in the constructor. Either may
 * be null.
 */
package o7;

/**
 * The result of a barcode scan.
 */
public final class b_2 {
    // What the code holds, or null when nothing was scanned.
    public final String a;
    // The barcode format, as in "QR_CODE".
    public final String b;

    public b_2(String contents, String formatName) {
        this.a = contents;
        this.b = formatName;
    }
}
