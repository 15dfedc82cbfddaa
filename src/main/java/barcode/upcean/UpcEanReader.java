/*
 * Decodes one scanned row of a UPC/EAN barcode, built on the ZXing OneDReader helpers. decodeRow
 * finds a start guard with white quiet space before it. decodeEan then asks the subclass's
 * decodeMiddle for the digits, finds the end guard and its trailing quiet zone, and checks the
 * length and check digit. It also tries to read an extension after the barcode. The static guard
 * and digit helpers are shared with UpcEanExtension2Reader. Each instance reuses one StringBuilder
 * and one prefix table, so an instance decodes one row at a time.
 */
package barcode.upcean;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

public abstract class UpcEanReader extends OneDReader {
    /**
     * Six single-module elements.
     */
    public static final int[] END_PATTERN = {1, 1, 1, 1, 1, 1};
    /**
     * Filled by the static block: indices 0 to 9 hold the L patterns, and 10 to 19 their G forms.
     */
    public static final int[][] L_AND_G_PATTERNS;
    /**
     * Indexed by digit value. Each entry gives four element widths starting with a space, and
     * every entry sums to 7 modules.
     */
    public static final int[][] L_PATTERNS = {new int[]{3, 2, 1, 1}, new int[]{2, 2, 2, 1}, new int[]{2, 1, 2, 2}, new int[]{1, 4, 1, 1}, new int[]{1, 1, 3, 2}, new int[]{1, 2, 3, 1}, new int[]{1, 1, 1, 4}, new int[]{1, 3, 1, 2}, new int[]{1, 2, 1, 3}, new int[]{3, 1, 1, 2}};
    public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    public static final int[] START_END_PATTERN = {1, 1, 1};
    /**
     * Filled lazily by ensureLoaded before the first country lookup.
     */
    public final CountryPrefixTable countryPrefixes = new CountryPrefixTable();
    public final UpcEanExtension2Reader extensionReader = new UpcEanExtension2Reader();
    /**
     * Shared by all decodeEan calls on this instance and cleared at the start of each.
     */
    public final StringBuilder resultBuilder = new StringBuilder(20);

    public abstract BarcodeFormat getBarcodeFormat();

    /**
     * Appends the decoded digits to result and returns the row offset from which decodeEan
     * searches for the end guard.
     */
    public abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException;

    static {
        // The G patterns are the L patterns read backwards
        int[][] patterns = new int[20][];
        L_AND_G_PATTERNS = patterns;
        System.arraycopy(L_PATTERNS, 0, patterns, 0, 10);
        // Slot i gets L_PATTERNS[i - 10] reversed, so slot 11 is {1, 2, 2, 2}, from {2, 2, 2, 1}.
        for (int i = 10; i < 20; i++) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            L_AND_G_PATTERNS[i] = reversedWidths;
        }
    }

    /**
     * Repeats the guard search until a match has white space before it as wide as the guard
     * itself. Each retry starts at the previous match's end. The search ends only with a match or
     * with NotFoundException from findGuardPattern.
     */
    public static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
        int[] startRange = null;
        boolean foundStart = false;
        int nextStart = 0;
        int[] counters = new int[START_END_PATTERN.length];
        while (!foundStart) {
            Arrays.fill(counters, 0, START_END_PATTERN.length, 0);
            startRange = findGuardPattern(row, nextStart, false, START_END_PATTERN, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // A guard at [100, 103) needs [97, 100) all white. A guard too close to the row start
            // fails this test and is skipped.
            int quietStart = start - (nextStart - start);
            if (quietStart >= 0) {
                foundStart = row.isRange(quietStart, start, false);
            }
        }
        return startRange;
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        return decodeEan(rowNumber, row, findStartGuardPattern(row), hints);
    }

    /**
     * Counts run widths along the row in a sliding window of pattern.length runs. It returns
     * {start, end} of the first window that matches, with end exclusive. The counters array is
     * caller-supplied scratch space and must start zeroed.
     */
    public static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        int patternLength = pattern.length;
        int end = row.getSize();
        boolean isWhite = whiteFirst;
        int rowOffset2 = rowOffset;
        // The scan starts at the first pixel of the colour the pattern begins with.
        if (isWhite) {
            rowOffset2 = row.getNextUnset(rowOffset2);
        } else {
            rowOffset2 = row.getNextSet(rowOffset2);
        }
        int patternStart = rowOffset2;
        int counterPosition = 0;
        int x = rowOffset2;
        while (x < end) {
            // A pixel of the current run's colour lengthens that run; a change of colour closes
            // it.
            if (row.get(x) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                if (counterPosition == patternLength - 1) {
                    // A match needs every element within 0.7 of the expected width and an overall
                    // variance below 0.48.
                    if (OneDReader.patternMatchVariance(counters, pattern, 0.7f) < 0.48f) {
                        return new int[]{patternStart, x};
                    }
                    // On a miss, the window slides by one bar and space pair, so it still starts
                    // with the same colour as the pattern.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            x++;
        }
        // Reached when the row ends without a matching window.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Records four run widths from rowOffset into counters. It returns the index of the pattern
     * with the lowest variance under 0.48, and on a tie the lower index wins. Callers advance past
     * the digit by summing counters.
     */
    public static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        OneDReader.recordPattern(row, rowOffset, counters);
        int bestMatch = -1;
        float bestScore = 0.48f;
        int max = patterns.length;
        for (int i = 0; i < max; i++) {
            float score = OneDReader.patternMatchVariance(counters, patterns[i], 0.7f);
            if (score < bestScore) {
                bestScore = score;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public int[] findEndPattern(BitArray row, int rowOffset) throws NotFoundException {
        return findGuardPattern(row, rowOffset, false, START_END_PATTERN, new int[START_END_PATTERN.length]);
    }

    /**
     * An empty string fails the check. Otherwise the last character is the check digit, compared
     * with the one computed from all the others.
     */
    public static boolean checkStandardUPCEANChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        return getStandardUPCEANChecksum(s.subSequence(0, length - 1)) == Character.digit(s.charAt(length - 1), 10);
    }

    /**
     * Digits in odd positions from the right count three times, the others once, and the result
     * makes the total a multiple of 10. For "12": 2*3 + 1 = 7, and (1000 - 7) % 10 = 3. Any
     * non-digit throws FormatException.
     */
    public static int getStandardUPCEANChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        int sum = 0;
        for (int i = length - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        int odd2 = sum * 3;
        for (int i2 = length - 2; i2 >= 0; i2 -= 2) {
            int digit2 = s.charAt(i2) - '0';
            if (digit2 < 0 || digit2 > 9) {
                throw FormatException.getFormatInstance();
            }
            odd2 += digit2;
        }
        return (1000 - odd2) % 10;
    }

    public boolean checkChecksum(String s) throws FormatException {
        return checkStandardUPCEANChecksum(s);
    }

    /**
     * Runs the rest of the decode after the start guard, in order: the middle digits, the end
     * guard, the trailing quiet zone, the length and checksum, an optional extension with the
     * allowed-extension hint, and for EAN-13 and UPC-A a country prefix lookup. The result point
     * callback, if given, is told the start, the middle end and the end guard as each is found.
     */
    public Result decodeEan(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints) throws ChecksumException, FormatException, NotFoundException {
        int[] allowedExtensions;
        int length;
        ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((float) (((float) (startGuardRange[0] + startGuardRange[1])) / 2.0f), (float) rowNumber));
        }
        StringBuilder result = this.resultBuilder;
        result.setLength(0);
        // Fills the shared builder with the digits and gives the offset where the end guard search
        // starts.
        int endStart = decodeMiddle(row, startGuardRange, result);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((float) endStart, (float) rowNumber));
        }
        int[] endRange = findEndPattern(row, endStart);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new ResultPoint((float) (((float) (endRange[0] + endRange[1])) / 2.0f), (float) rowNumber));
        }
        int end = endRange[1];
        // The quiet zone after the end guard must be as wide as the guard. For endRange [500,
        // 503), pixels [503, 506) must be white, and 506 must lie inside the row.
        int quietEnd = end - endRange[0];
        int quietEnd2 = quietEnd + end;
        if (quietEnd2 >= row.getSize() || !row.isRange(end, quietEnd2, false)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String resultString = result.toString();
        // Fewer than 8 digits is a format error, checked before the checksum.
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        } else if (checkChecksum(resultString)) {
            float left = (startGuardRange[1] + startGuardRange[0]) / 2.0F;
            float right = (endRange[1] + endRange[0]) / 2.0F;
            BarcodeFormat format = getBarcodeFormat();
            Result decodeResult = new Result(resultString, null, new ResultPoint[]{new ResultPoint(left, (float) rowNumber), new ResultPoint(right, (float) rowNumber)}, format);
            try {
                // The extension is searched from the end of the end guard. If none is found,
                // length becomes 0 and the barcode is still returned.
                Result extensionResult = this.extensionReader.decodeRow(rowNumber, row, endRange[1]);
                decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
                decodeResult.putAllMetadata(extensionResult.getResultMetadata());
                ResultPoint[] currentPoints = decodeResult.getResultPoints();
                ResultPoint[] extensionPoints = extensionResult.getResultPoints();
                if (currentPoints == null) {
                    decodeResult.addResultPoints(extensionPoints);
                } else if (extensionPoints != null && extensionPoints.length > 0) {
                    ResultPoint[] newPoints = new ResultPoint[(currentPoints.length + extensionPoints.length)];
                    System.arraycopy(currentPoints, 0, newPoints, 0, currentPoints.length);
                    System.arraycopy(extensionPoints, 0, newPoints, currentPoints.length, extensionPoints.length);
                    // addResultPoints appends the extension's points to the barcode's own two.
                    decodeResult.addResultPoints(extensionPoints);
                }
                length = extensionResult.getText().length();
            } catch (ReaderException e) {
                length = 0;
            }
            if (hints == null) {
                allowedExtensions = null;
            } else {
                allowedExtensions = (int[]) hints.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
            }
            // With the hint present, the extension length, 0 when none was read, must equal one of
            // the listed values. For example, {2, 5} rejects a barcode with no extension.
            if (allowedExtensions != null) {
                boolean valid = false;
                int extensionCount = allowedExtensions.length;
                int i = 0;
                while (true) {
                    if (i >= extensionCount) {
                        break;
                    } else if (length == allowedExtensions[i]) {
                        valid = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (!valid) {
                    throw NotFoundException.getNotFoundInstance();
                }
            }
            // Only EAN-13 and UPC-A results get a country lookup; other formats return here.
            if (format != BarcodeFormat.EAN_13 && format != BarcodeFormat.UPC_A) {
                return decodeResult;
            } else {
                // The first three digits give the prefix used to look up the country
                CountryPrefixTable countryPrefixTable = this.countryPrefixes;
                countryPrefixTable.ensureLoaded();
                // The first three digits are parsed as the prefix looked up below.
                int countryID = Integer.parseInt(resultString.substring(0, 3));
                String country = null;
                int rangeIndex = 0;
                int size = countryPrefixTable.ranges.size();
                // The scan stops at the first range whose start is above the prefix, so the ranges
                // must be in ascending order. A one-element range matches only its own value; for
                // example, a range {450, 459} matches prefix 455.
                while (true) {
                    if (rangeIndex >= size) {
                        break;
                    }
                    int[] countryCodeRange = countryPrefixTable.ranges.get(rangeIndex);
                    int start = countryCodeRange[0];
                    if (countryID < start) {
                        break;
                    }
                    int end2 = countryCodeRange.length == 1 ? start : countryCodeRange[1];
                    if (countryID > end2) {
                        rangeIndex++;
                    } else {
                        country = countryPrefixTable.countryIdentifiers.get(rangeIndex);
                        break;
                    }
                }
                // With no matching range, no country metadata is added.
                if (country != null) {
                    decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, country);
                }
                return decodeResult;
            }
        } else {
            // A wrong check digit is reported as ChecksumException, not NotFoundException.
            throw ChecksumException.getChecksumInstance();
        }
    }
}
