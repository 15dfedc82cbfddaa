/*
 * Checks Ean13Reader against EAN-13 symbols drawn by ZXing's EAN13Writer. Cases cover a full image
 * decoded through a binarizer, single rows passed to decodeRow, a row whose check digit is swapped
 * for another code's, and a row with a two-digit add-on appended. symbol() draws a code at a given
 * height, and row() takes its one row as a BitArray, so a test can edit single modules before
 * decoding.
 */
package barcode.upcean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;

import java.util.EnumMap;
import java.util.Map;

public class Ean13ReaderTest {

    private static BitMatrix symbol(String code, int height) throws WriterException {
        // A requested width of 0 lets the writer use its minimum width, one pixel per module, so
        // pixel offsets equal module offsets.
        return new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 0, height);
    }

    private static BitArray row(String code) throws WriterException {
        // Height 1 gives a single-row matrix; passing null lets getRow allocate the BitArray.
        return symbol(code, 1).getRow(0, null);
    }

    @Test
    public void printedEan13IsReadWithItsCountry() throws Exception {
        BitMatrix matrix = symbol("4006381333931", 20);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and the others opaque white, as ARGB pixels for
                // RGBLuminanceSource.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // GlobalHistogramBinarizer turns the luminance back into bits, so decode() goes through
        // the same path as a camera image.
        BinaryBitmap image = new BinaryBitmap(new GlobalHistogramBinarizer(
                new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));

        Result result = new Ean13Reader().decode(image);

        assertEquals("4006381333931", result.getText());
        assertEquals(BarcodeFormat.EAN_13, result.getBarcodeFormat());
        // The prefix 400 of this code maps to "DE" in the result metadata.
        assertEquals("DE", result.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));
        // The prefixes 940-949 are New Zealand's.
        Result nz = new Ean13Reader().decodeRow(0, row("9412345678904"), null);
        assertEquals("NZ", nz.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));
    }

    @Test(expected = ChecksumException.class)
    public void wrongCheckDigitIsRefused() throws Exception {
        BitArray row = row("4006381333931");
        // The 13th digit (modules 85-91) of another code: the row now reads 400638133393 with
        // check digit 7 instead of 1.
        BitArray other = row("5901234123457");
        // The first set module is the start guard's first bar. From there, 3 guard modules plus 6
        // × 7 digit modules plus 5 middle-guard modules give 50, and digits 8 to 13 follow at 50 +
        // 7 × 5 = 85.
        int start = row.getNextSet(0);
        // Both rows come from the same writer settings, so their guards line up. The right half is
        // always R-coded, so the copied modules are a valid digit.
        for (int x = start + 85; x < start + 92; x++) {
            if (row.get(x) != other.get(x)) {
                row.flip(x);
            }
        }
        // The digits read, but the check digit 7 does not match 400638133393, so decodeRow must
        // throw ChecksumException.
        new Ean13Reader().decodeRow(0, row, null);
    }

    @Test
    public void twoDigitAddOnIsReadAndAllowedExtensionsAreEnforced() throws Exception {
        BitArray plain = row("5901234123457");
        // Add-on "12" after the quiet zone: start 1011, "1" as L, separator 01, "2" as L (12 % 4
        // is 0, so both digits are L).
        String addOn = "1011" + "0011001" + "01" + "0010011";
        // Five extra white modules after the add-on give it a trailing margin.
        BitArray withAddOn = new BitArray(plain.getSize() + addOn.length() + 5);
        for (int x = 0; x < plain.getSize(); x++) {
            if (plain.get(x)) {
                withAddOn.set(x);
            }
        }
        for (int i = 0; i < addOn.length(); i++) {
            if (addOn.charAt(i) == '1') {
                // The add-on bits start right after the plain row's end, so the writer's trailing
                // margin separates the two symbols.
                withAddOn.set(plain.getSize() + i);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only 2- or 5-digit add-ons are accepted, and a symbol without one is not.
        hints.put(DecodeHintType.ALLOWED_EAN_EXTENSIONS, new int[]{2, 5});

        Result result = new Ean13Reader().decodeRow(0, withAddOn, hints);
        assertEquals("5901234123457", result.getText());
        assertEquals("12", result.getResultMetadata().get(ResultMetadataType.UPC_EAN_EXTENSION));
        // The two add-on digits are also reported as the issue number, an integer, so 12 is
        // compared as a boxed Integer.
        assertEquals(12, result.getResultMetadata().get(ResultMetadataType.ISSUE_NUMBER));
        // Prefix 590 of this code gives "PL".
        assertEquals("PL", result.getResultMetadata().get(ResultMetadataType.POSSIBLE_COUNTRY));

        // Without an add-on the same symbol is refused while only 2 or 5 digits are allowed.
        try {
            // With no add-on present and 0 missing from the allowed lengths, decodeRow throws
            // NotFoundException.
            new Ean13Reader().decodeRow(0, plain, hints);
            fail("read a symbol without the required add-on");
        } catch (NotFoundException expected) {
            // refused
        }
        // Adding 0 to the allowed lengths accepts the plain symbol.
        hints.put(DecodeHintType.ALLOWED_EAN_EXTENSIONS, new int[]{0, 2, 5});
        assertEquals("5901234123457", new Ean13Reader().decodeRow(0, plain, hints).getText());
    }
}
