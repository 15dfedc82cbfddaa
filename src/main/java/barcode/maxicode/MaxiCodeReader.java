/*
 * Decodes a MaxiCode from a binarized image. It finds the bounding box of all dark pixels, samples
 * a 33-row by 30-column grid with odd rows shifted half a module, and packs the samples into 144
 * six-bit codewords through a position table. It then passes codeword ranges to decoder.a and
 * picks the output layout from the mode in the low four bits of the first codeword. Modes 2 and 3
 * prepend postcode, country and service fields to the text, while modes 4 and 5 return the text
 * alone.
 */
package barcode.maxicode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import hf.f_2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

/**
 * This class attempts to decode a MaxiCode.
 *
 */
public final class MaxiCodeReader implements Reader {

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoding result
   */
  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // Delegates with null hints.
    return decode(image, null);
  }

  /**
   * Locates and decodes a MaxiCode in an image.
   *
   * @return the decoding result
   */
  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    com.google.zxing.common.BitMatrix bits = image.getBlackMatrix();
    int height = bits.getHeight();
    int width = bits.getWidth();

    // left and top start past the image and right and bottom start at -1, so they move only when a
    // set pixel is found; if none is found, right stays below left and NotFoundException is
    // thrown.
    int left = width;
    int top = height;
    int right = -1;
    int bottom = -1;

    // Find our bounding box
    for (int y = 0; y < bits.getHeight(); y++) {
      // Rows are scanned one 32-bit word at a time; getRowSize gives words per row, so word x32
      // covers columns x32*32 to x32*32+31, with the lowest bit as the leftmost column.
      for (int x32 = 0; x32 < bits.getRowSize(); x32++) {
        int theBits = bits.getRow(y, null).getBitArray()[x32];
        if (theBits != 0) {
          if (y < top) {
            top = y;
          }
          if (y > bottom) {
            bottom = y;
          }
          // A word is searched only if it starts left of the current edge. Shifting left by 31-bit
          // keeps bits 0..bit, which stays zero until bit reaches the lowest set bit: theBits 8 in
          // word 2 gives bit 3 and column 67.
          if (x32 << 5 < left) {
            int bit = 0;
            while ((theBits << (31 - bit)) == 0) {
              bit++;
            }
            if ((x32 << 5) + bit < left) {
              left = (x32 << 5) + bit;
            }
          }
          // This mirrors the left-edge search: >>> bit drops the bits below bit, so counting down
          // from 31 stops at the highest set bit, which gives the rightmost dark column in this
          // word.
          if ((x32 << 5) + 31 > right) {
            int bit = 31;
            while ((theBits >>> bit) == 0) {
              bit--;
            }
            if ((x32 << 5) + bit > right) {
              right = (x32 << 5) + bit;
            }
          }
        }
      }
    }

    int[] enclosingRectangle;
    // Example: dark pixels in columns 10..69 and rows 5..70 give {10, 5, 60, 66} as left, top,
    // width and height.
    enclosingRectangle = ((right < left) || (bottom < top)) ? null
        : new int[]{left, top, right - left + 1, bottom - top + 1};

    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }


    int left2 = enclosingRectangle[0];
    int top2 = enclosingRectangle[1];
    int width2 = enclosingRectangle[2];
    int height2 = enclosingRectangle[3];

    // Now just read off the bits
    int bitsMatrixWidth = (30 + 31) / 32;
    int bitsMatrixHeight = 33;
    int[] bitsMatrix = new int[bitsMatrixWidth * bitsMatrixHeight];
    for (int y = 0; y < bitsMatrixHeight; y++) {
      // Samples the centre of each module, and odd rows shift right by half a module. With width2
      // 60 and height2 66, row 1 samples at top2+3 with its first module at left2+2, while row 0's
      // first module is at left2+1.
      int iy = top2 + (y * height2 + height2 / 2) / bitsMatrixHeight;
      for (int x = 0; x < 30; x++) {
        int ix = left2 + (x * width2 + width2 / 2 + (y & 0x01) * width2 / 2) / 30;
        if (bits.get(ix, iy)) {
          bitsMatrix[x / 32 + y * bitsMatrixWidth] |= 1 << (x & 0x1f);
        }
      }
    }

    byte[] codewords = new byte[144];

    for (int y = 0; y < 33; y++) {
      int[] bitnrRow = f_2.a[y];
      //MSB first
      for (int x = 0; x < 30; x++) {
        // Negative entries are skipped; entry nr sets bit 5 - nr % 6 of codeword nr / 6, so nr 13
        // adds 16 to codeword 2, filling the six-bit codewords most significant bit first.
        int nr = bitnrRow[x];
        if (nr >= 0 && ((bitsMatrix[x / 32 + y * bitsMatrixWidth] >>> (x & 0x1f)) & 1) != 0) {
          codewords[nr / 6] |= (1 << (5 - (nr % 6)));
        }
      }
    }

    // The mode is read from codeword 0 only after this first call over codewords 0..9.
    decoder.a(codewords, 0, 10, 10, 0);
    int mode = codewords[0] & 0x0F;

    int totalBytes;

    // totalBytes is 10 plus the count passed to decoder.a: 94 for modes 2 to 4 and 78 for mode 5;
    // any other mode is a format error.
    switch (mode) {
      case 2:
      case 3:
      case 4:
        decoder.a(codewords, 20, 84, 40, 1);
        decoder.a(codewords, 20, 84, 40, 2);
        totalBytes = 94;
        break;
      case 5:
        decoder.a(codewords, 20, 68, 56, 1);
        decoder.a(codewords, 20, 68, 56, 2);
        totalBytes = 78;
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    byte[] resultBytes = new byte[totalBytes];
    // resultBytes keeps codewords 0..9 followed by codewords from index 20 on, skipping 10..19; in
    // mode 5 that means 68 bytes taken from indexes 20 to 87.
    System.arraycopy(codewords, 0, resultBytes, 0, 10);
    System.arraycopy(codewords, 20, resultBytes, 10, totalBytes - 10);

    StringBuilder result = new StringBuilder(144);

    String postcode;
    NumberFormat threeDigits;
    DecimalFormat fiveDigits;
    switch (mode) {

      case 2:
      case 3:
        // Structured carrier message
        if (mode == 2) {
          // Numeric postcode
          int postcodeNumeric = l.a_2.a(resultBytes, new byte[]{33, 34, 35, 36, 25, 26, 27, 28, 29, 30, 19, 20, 21, 22, 23, 24, 13, 14, 15, 16, 17, 18, 7, 8, 9, 10, 11, 12, 1, 2});
          // The postcode length read from the data sets how many zeros pad the number; a length
          // above 10 is reported as a format error.
          int postcodeLength = l.a_2.a(resultBytes, new byte[]{39, 40, 41, 42, 31, 32});
          if (postcodeLength > 10) {
            throw FormatException.getFormatInstance();
          }
          fiveDigits = new DecimalFormat("0000000000".substring(0, postcodeLength));
          // For example, value 1234 with length 5 formats as "01234".
          postcode = fiveDigits.format(postcodeNumeric);
        } else {
          // A six-character postcode, each character picked by an index read through a six-entry
          // bit list from resultBytes.
          char[] chars = new char[6];
          chars[0] = l.a_2.a[0].charAt(l.a_2.a(resultBytes, new byte[]{39, 40, 41, 42, 31, 32}));
          chars[1] = l.a_2.a[0].charAt(l.a_2.a(resultBytes, new byte[]{33, 34, 35, 36, 25, 26}));
          chars[2] = l.a_2.a[0].charAt(l.a_2.a(resultBytes, new byte[]{27, 28, 29, 30, 19, 20}));
          chars[3] = l.a_2.a[0].charAt(l.a_2.a(resultBytes, new byte[]{21, 22, 23, 24, 13, 14}));
          chars[4] = l.a_2.a[0].charAt(l.a_2.a(resultBytes, new byte[]{15, 16, 17, 18, 7, 8}));
          chars[5] = l.a_2.a[0].charAt(l.a_2.a(resultBytes, new byte[]{9, 10, 11, 12, 1, 2}));
          postcode = String.valueOf(chars);
        }
        // Country and service are padded to three digits, so 5 becomes "005".
        threeDigits = new DecimalFormat("000");
        String country1 = threeDigits.format(l.a_2.a(resultBytes, new byte[]{53, 54, 43, 44, 45, 46, 47, 48, 37, 38}));
        String service1 = threeDigits.format(l.a_2.a(resultBytes, new byte[]{55, 56, 57, 58, 59, 60, 49, 50, 51, 52}));
        result.append(l.a_2.b(resultBytes, 10, 84));
        // That header is 9 characters long, so insert(9, ...) puts postcode, country and service,
        // each followed by 0x1D, right after it; text without the header gets them at the front.
        if (result.toString().startsWith("[)>\u001E01\u001D")) {
          result.insert(9, postcode + (char) 0x1D + country1 + (char) 0x1D + service1 + (char) 0x1D);
        } else {
          result.insert(0, postcode + (char) 0x1D + country1 + (char) 0x1D + service1 + (char) 0x1D);
        }
        break;
      case 4:
        // Modes 4 and 5 add no postcode fields; their text is built from byte 1 onward with a
        // count of totalBytes - 1, which is 93 here and 77 in mode 5.
        result.append(l.a_2.b(resultBytes, 1, 93));
        break;
      case 5:
        result.append(l.a_2.b(resultBytes, 1, 77));
        break;
    }

    // The result carries resultBytes as raw bytes, no corner points and the MAXICODE format.
    Result result2 = new Result(
        result.toString(),
        resultBytes,
        EMPTY_POINTS,
        com.google.zxing.BarcodeFormat.MAXICODE);

    // The mode number, such as "4", is stored as the error correction level metadata.
    String ecLevel = String.valueOf(mode);
    if (ecLevel != null) {
      result2.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result2;
  }

  /**
   * This implementation does not reset any state.
   */
  @Override
  public void reset() {
    // do nothing
  }

  /**
   * One shared empty array, so every result reports no result points.
   */
  public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
  /**
   * Each reader owns one decoder object, used by every decode call; reset leaves it as it is.
   */
  public final q7.a_2 decoder = new q7.a_2();

}
