/*
 * Reads the twelve drawn digits of an EAN-13 row and derives the thirteenth, the leading digit,
 * from which left-hand digits use G patterns. decodeMiddle walks the left half, looks the parity
 * pattern up in FIRST_DIGIT_ENCODINGS, and prepends the digit found. It then finds the middle
 * guard and reads the right half. The counters array is reused for every digit, so it holds only
 * the widths of the digit just read.
 */
package barcode.upcean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/**
 * EAN-13 row reader. Its first digit is not drawn: it is read from the L/G parity pattern of the
 * next six digits.
 */
public final class Ean13Reader extends UpcEanReader {
    // Parity bits (G = 1, second digit in bit 5) for first digits 0 to 9
    public static final int[] FIRST_DIGIT_ENCODINGS = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};
    public final int[] counters = new int[4];

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    @Override
    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.counters;
        int end = row.getSize();
        int offset = startRange[1];
        int parities = 0;
        // Left half: six L or G digits
        for (int i = 0; i < 6 && offset < end; i++) {
            int match = decodeDigit(row, counters, offset, L_AND_G_PATTERNS);
            // Matches 10 to 19 are the G forms of digits 0 to 9, so taking the match modulo 10
            // gives the digit and match >= 10 marks it as G.
            result.append((char) ('0' + match % 10));
            for (int width : counters) {
                // The four widths of the digit just matched are summed to move the offset to the
                // next digit.
                offset += width;
            }
            if (match >= 10) {
                // Left digit i sets bit 5 - i. For example, G at left digits 1 and 3 sets bits 4
                // and 2.
                parities |= 1 << (5 - i);
            }
        }
        int first = -1;
        for (int d = 0; d < 10; d++) {
            if (FIRST_DIGIT_ENCODINGS[d] == parities) {
                first = d;
                break;
            }
        }
        // A parity pattern found in no table entry cannot be an EAN-13 symbol, so the row is
        // rejected.
        if (first < 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Inserting at index 0 puts the derived digit ahead of the six already appended.
        result.insert(0, (char) ('0' + first));
        int[] middle = findGuardPattern(row, offset, true, MIDDLE_PATTERN, new int[MIDDLE_PATTERN.length]);
        offset = middle[1];
        // Right half: six R digits, which have the L widths with bars and spaces swapped
        for (int i = 0; i < 6 && offset < end; i++) {
            // Right digits match L_PATTERNS directly, so only digits 0 to 9 come back here and no
            // parity is collected.
            int match = decodeDigit(row, counters, offset, L_PATTERNS);
            result.append((char) ('0' + match));
            for (int width : counters) {
                offset += width;
            }
        }
        return offset;
    }
}
