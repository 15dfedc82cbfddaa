/*
 * Reads the UPC/EAN extension that follows a main barcode in a scanned row. It finds the extension
 * start guard and tries a five-digit extension first through UpcEanExtension5Reader. If that
 * fails, it decodes two digits and checks their L/G parity against the value mod 4. A passing
 * two-digit read yields a result whose metadata holds the value as an issue number.
 */
package barcode.upcean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

public final class UpcEanExtension2Reader {
    /**
     * Widths of the extension start guard in modules, starting with a bar, as findGuardPattern
     * reads them with whiteFirst false.
     */
    public static final int[] EXTENSION_START_PATTERN = {1, 1, 2};
    /**
     * Holds a builder and a four-slot counter array, reused by every call and reset before each
     * two-digit read.
     */
    public final ExtensionDecodeState decodeState = new ExtensionDecodeState(0);
    public final UpcEanExtension5Reader reader = new UpcEanExtension5Reader();

    public Result decodeRow(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        // Throws NotFoundException straight out if no start guard follows rowOffset, before either
        // extension is tried.
        int[] extensionStartGuardRange = UpcEanReader.findGuardPattern(row, rowOffset, false, EXTENSION_START_PATTERN, new int[EXTENSION_START_PATTERN.length]);
        try {
            // The five-digit reader gets the guard range and decodes from there; any
            // ReaderException falls through to the two-digit attempt.
            return this.reader.decodeRow(rowNumber, row, extensionStartGuardRange);
        } catch (ReaderException e) {
            // No five-digit extension here, so try to read a two-digit one
            ExtensionDecodeState state = this.decodeState;
            StringBuilder builder = (StringBuilder) state.builder;
            // Clears what an earlier call left in the shared builder and counters.
            builder.setLength(0);
            int[] counters = (int[]) state.counters;
            counters[0] = 0;
            counters[1] = 0;
            counters[2] = 0;
            counters[3] = 0;
            int end = row.getSize();
            int rowOffset2 = extensionStartGuardRange[1];
            int lgPatternFound = 0;
            // Stops after two digits or at the end of the row; running out early leaves fewer than
            // two characters and fails the length check below.
            for (int numDigits = 0; numDigits < 2 && rowOffset2 < end; numDigits++) {
                int bestMatch = UpcEanReader.decodeDigit(row, counters, rowOffset2, UpcEanReader.L_AND_G_PATTERNS);
                // Indices 10 to 19 are the G forms of digits 0 to 9, so index 13 adds the
                // character '3'.
                builder.append((char) ((bestMatch % 10) + 48));
                for (int counter : counters) {
                    rowOffset2 += counter;
                }
                // A G-pattern digit sets bit 1 for the first digit and bit 0 for the second.
                if (bestMatch >= 10) {
                    lgPatternFound |= 1 << (1 - numDigits);
                }
                // Between the two digits, skips the separator to the next white run, where the
                // second digit's pattern starts.
                if (numDigits != 1) {
                    rowOffset2 = row.getNextUnset(row.getNextSet(rowOffset2));
                }
            }
            // The parity bits must equal the value mod 4. For example, "12" needs two L digits (12
            // % 4 = 0), while "13" needs L then G (13 % 4 = 1).
            if (builder.length() != 2 || 
                Integer.parseInt(builder.toString()) % 4 != lgPatternFound) {
                throw NotFoundException.getNotFoundInstance();
            }
            String resultString = builder.toString();
            Map<ResultMetadataType, Object> extensionData = null;
            if (resultString.length() == 2) {
                extensionData = new EnumMap<>(ResultMetadataType.class);
                extensionData.put(ResultMetadataType.ISSUE_NUMBER, Integer.valueOf(resultString));
            }
            // Points are the middle of the start guard and the offset just past the last digit,
            // both on this row.
            Result result = new Result(resultString, null, new ResultPoint[]{new ResultPoint((extensionStartGuardRange[0] + extensionStartGuardRange[1]) / 2.0F, (float) rowNumber), new ResultPoint((float) rowOffset2, (float) rowNumber)}, BarcodeFormat.UPC_EAN_EXTENSION);
            if (extensionData != null) {
                result.putAllMetadata(extensionData);
            }
            return result;
        }
    }
}
