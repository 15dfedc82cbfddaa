/*
 * Decodes the five-digit UPC/EAN add-on from a row that already has its start guard found.
 * decodeDigits reads the digits, checks their parity against the weighted checksum, and returns
 * the end offset. decodeRow wraps the digits in a ZXing Result and adds the suggested price when
 * suggestedPrice yields one. The counters and builder fields are reused between calls.
 */
package barcode.upcean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the five-digit add-on of a UPC/EAN symbol. The L/G parities of the five digits encode a
 * check digit, and the digits give the suggested retail price.
 */
public final class UpcEanExtension5Reader {
    // Parity bits (G = 1, first digit in bit 4) for check digits 0 to 9
    public static final int[] CHECK_DIGIT_ENCODINGS = {0x18, 0x14, 0x12, 0x11, 0x0C, 0x06, 0x03, 0x0A, 0x09, 0x05};
    public final int[] counters = new int[4];
    public final StringBuilder builder = new StringBuilder();

    /**
     * Decodes the digits after the start guard at startRange and returns them with the price in
     * SUGGESTED_PRICE when it can be read.
     */
    public Result decodeRow(int rowNumber, BitArray row, int[] startRange) throws NotFoundException {
        StringBuilder digits = this.builder;
        // The builder persists across rows, so it is cleared before each decode or old digits
        // would stay in front.
        digits.setLength(0);
        int end = decodeDigits(row, startRange, digits);
        String text = digits.toString();
        // The two result points are the middle of the start guard and the end of the last digit,
        // both on the scanned row.
        Result result = new Result(text, null, new ResultPoint[]{new ResultPoint((startRange[0] + startRange[1]) / 2.0F, (float) rowNumber), new ResultPoint((float) end, (float) rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
        String price = suggestedPrice(text);
        if (price != null) {
            Map<ResultMetadataType, Object> metadata = new EnumMap<>(ResultMetadataType.class);
            metadata.put(ResultMetadataType.SUGGESTED_PRICE, price);
            result.putAllMetadata(metadata);
        }
        return result;
    }

    /**
     * Appends the five digits and returns the row offset after the last one.
     */
    public int decodeDigits(BitArray row, int[] startRange, StringBuilder digits) throws NotFoundException {
        int[] counters = this.counters;
        // The width array is reused from the previous row, so it is cleared first.
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int offset = startRange[1];
        int parities = 0;
        for (int i = 0; i < 5 && offset < end; i++) {
            int match = UpcEanReader.decodeDigit(row, counters, offset, UpcEanReader.L_AND_G_PATTERNS);
            digits.append((char) ('0' + match % 10));
            for (int width : counters) {
                offset += width;
            }
            if (match >= 10) {
                // Digit i sets bit 4 - i, so the first digit is the highest of the five bits.
                parities |= 1 << (4 - i);
            }
            if (i != 4) {
                // Steps over the two-module separator between digits
                offset = row.getNextUnset(row.getNextSet(offset));
            }
        }
        // The loop stops early when the row runs out, so fewer than five digits means no add-on
        // was found.
        if (digits.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        int checkDigit = -1;
        for (int d = 0; d < 10; d++) {
            if (CHECK_DIGIT_ENCODINGS[d] == parities) {
                checkDigit = d;
                break;
            }
        }
        // Two checks must agree: the parity pattern must name a check digit, and it must equal the
        // checksum of the digits read.
        if (checkDigit < 0 || checksum(digits) != checkDigit) {
            throw NotFoundException.getNotFoundInstance();
        }
        return offset;
    }

    /**
     * Digits 1, 3 and 5 weigh 3, digits 2 and 4 weigh 9; the check digit is the sum mod 10. For
     * "24999": (2+9+9)*3 + (4+9)*9 = 177, so 7.
     */
    public static int checksum(CharSequence digits) {
        int odd = 0;
        int even = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            // Even indexes are the first, third and fifth digits, which the doc above weighs by 3.
            if (i % 2 == 0) {
                odd += digit;
            } else {
                even += digit;
            }
        }
        return (odd * 3 + even * 9) % 10;
    }

    /**
     * The first digit gives the currency (0 pound, 5 dollar) and the other four the amount in
     * hundredths. 90000 means no price, 99991 a free copy and 99990 a used one.
     */
    public static String suggestedPrice(String digits) {
        String currency;
        // Only 0 and 5 set a currency sign. Other leading digits, including 9 apart from its three
        // special codes, give a bare amount.
        switch (digits.charAt(0)) {
            case '0':
                currency = "\u00A3";
                break;
            case '5':
                currency = "$";
                break;
            case '9':
                if (digits.equals("90000")) {
                    return null;
                }
                if (digits.equals("99991")) {
                    return "0.00";
                }
                if (digits.equals("99990")) {
                    return "Used";
                }
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        // The last four digits are the amount in hundredths. For "51999", 1999 gives "$19.99". For
        // "00505", 505 gives 5 and 5, and the padding makes "£5.05".
        int amount = Integer.parseInt(digits.substring(1));
        int cents = amount % 100;
        return currency + (amount / 100) + '.' + (cents < 10 ? "0" + cents : String.valueOf(cents));
    }
}
