// Stands for ZXing's MaxiCode bit-stream parser (package-private in the real jar's
// com.google.zxing.maxicode.decoder.DecodedBitStreamParser), under the names MaxiCodeReader calls.
package l;

import java.text.DecimalFormat;

/**
 * Turns corrected MaxiCode codewords (six bits each) into text.
 */
public final class a_2 {
    // Control values inside the code sets
    public static final char SHIFT_A = '\uFFF0';
    public static final char SHIFT_E = '\uFFF4';
    public static final char TWO_SHIFT_A = '\uFFF5';
    public static final char THREE_SHIFT_A = '\uFFF6';
    public static final char LATCH_A = '\uFFF7';
    public static final char LATCH_B = '\uFFF8';
    public static final char LOCK = '\uFFF9';
    public static final char NS = '\uFFFB';
    public static final char PAD = '\uFFFC';

    /**
     * Code sets A to E, plus the identity set; a codeword is an index into the current set.
     */
    public static final String[] a = {
        "\rABCDEFGHIJKLMNOPQRSTUVWXYZ\uFFFA\u001C\u001D\u001E\uFFFB \uFFFC\"#$%&'()*+,-./0123456789:\uFFF1\uFFF2\uFFF3\uFFF4\uFFF8",
        "`abcdefghijklmnopqrstuvwxyz\uFFFA\u001C\u001D\u001E\uFFFB{\uFFFC}~\u007F;<=>?[\\]^_ ,./:@!|\uFFFC\uFFF5\uFFF6\uFFFC\uFFF0\uFFF2\uFFF3\uFFF4\uFFF7",
        "\u00C0\u00C1\u00C2\u00C3\u00C4\u00C5\u00C6\u00C7\u00C8\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF\u00D0\u00D1\u00D2\u00D3\u00D4\u00D5\u00D6\u00D7\u00D8\u00D9\u00DA\uFFFA\u001C\u001D\u001E\uFFFB\u00DB\u00DC\u00DD\u00DE\u00DF\u00AA\u00AC\u00B1\u00B2\u00B3\u00B5\u00B9\u00BA\u00BC\u00BD\u00BE\u0080\u0081\u0082\u0083\u0084\u0085\u0086\u0087\u0088\u0089\uFFF7 \uFFF9\uFFF3\uFFF4\uFFF8",
        "\u00E0\u00E1\u00E2\u00E3\u00E4\u00E5\u00E6\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED\u00EE\u00EF\u00F0\u00F1\u00F2\u00F3\u00F4\u00F5\u00F6\u00F7\u00F8\u00F9\u00FA\uFFFA\u001C\u001D\u001E\uFFFB\u00FB\u00FC\u00FD\u00FE\u00FF\u00A1\u00A8\u00AB\u00AF\u00B0\u00B4\u00B7\u00B8\u00BB\u00BF\u008A\u008B\u008C\u008D\u008E\u008F\u0090\u0091\u0092\u0093\u0094\uFFF7 \uFFF2\uFFF9\uFFF4\uFFF8",
        "\u0000\u0001\u0002\u0003\u0004\u0005\u0006\u0007\u0008\u0009\n\u000B\u000C\r\u000E\u000F\u0010\u0011\u0012\u0013\u0014\u0015\u0016\u0017\u0018\u0019\u001A\uFFFA\uFFFC\uFFFC\u001B\uFFFB\u001C\u001D\u001E\u001F\u009F\u00A0\u00A2\u00A3\u00A4\u00A5\u00A6\u00A7\u00A9\u00AD\u00AE\u00B6\u0095\u0096\u0097\u0098\u0099\u009A\u009B\u009C\u009D\u009E\uFFF7 \uFFF2\uFFF3\uFFF9\uFFF8"
    };

    /**
     * Reads the bits numbered in bitNumbers (1-based, most significant first) as one number.
     * Bit n is bit 5 - (n - 1) % 6 of codeword (n - 1) / 6.
     */
    public static int a(byte[] codewords, byte[] bitNumbers) {
        if (bitNumbers.length == 0) {
            throw new IllegalArgumentException();
        }
        int value = 0;
        for (byte bitNumber : bitNumbers) {
            int bit = bitNumber - 1;
            value = (value << 1) | ((codewords[bit / 6] >> (5 - bit % 6)) & 1);
        }
        return value;
    }

    /**
     * Decodes length codewords from start. Shifts change the set for the next one, two or three
     * codewords, latches and locks change it until further notice, NS packs a nine-digit number
     * into the next five codewords. Trailing pads are dropped.
     */
    public static String b(byte[] codewords, int start, int length) {
        StringBuilder text = new StringBuilder();
        int set = 0;
        int savedSet = 0;
        // Codewords left before a shift ends; -1 when no shift is active
        int shiftLeft = -1;
        int i = start;
        while (i < start + length) {
            char c = a[set].charAt(codewords[i]);
            if (c == LATCH_A || c == LATCH_B) {
                set = c == LATCH_A ? 0 : 1;
                shiftLeft = -1;
            } else if (c >= SHIFT_A && c <= SHIFT_E) {
                savedSet = set;
                set = c - SHIFT_A;
                shiftLeft = 1;
            } else if (c == TWO_SHIFT_A || c == THREE_SHIFT_A) {
                savedSet = set;
                set = 0;
                shiftLeft = c == TWO_SHIFT_A ? 2 : 3;
            } else if (c == LOCK) {
                shiftLeft = -1;
            } else if (c == NS) {
                int number = 0;
                for (int k = 0; k < 5; k++) {
                    i++;
                    number = (number << 6) + codewords[i];
                }
                text.append(new DecimalFormat("000000000").format(number));
            } else {
                text.append(c);
            }
            // The shift codeword starts the count; the set goes back after the counted codewords
            if (shiftLeft == 0) {
                set = savedSet;
            }
            if (shiftLeft >= 0) {
                shiftLeft--;
            }
            i++;
        }
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == PAD) {
            end--;
        }
        text.setLength(end);
        return text.toString();
    }
}
