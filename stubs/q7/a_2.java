// Stands for the error-correction step of ZXing's MaxiCode decoder (private in the real jar's
// com.google.zxing.maxicode.decoder.Decoder), under the names MaxiCodeReader calls. The
// Reed-Solomon arithmetic is the real jar's.
package q7;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

/**
 * Corrects one block of MaxiCode codewords in place.
 */
public final class a_2 {
    // Which codewords of the block form one Reed-Solomon word
    public static final int ALL = 0;
    public static final int EVEN = 1;
    public static final int ODD = 2;

    public final ReedSolomonDecoder rsDecoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);

    /**
     * The block holds dataCodewords then ecCodewords codewords from start. EVEN and ODD correct
     * the interleaved halves (block indexes 0, 2, 4... and 1, 3, 5...), each with half the error
     * codewords. Only the data codewords are written back.
     */
    public void a(byte[] codewords, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int total = dataCodewords + ecCodewords;
        int step = mode == ALL ? 1 : 2;
        int first = mode == ODD ? 1 : 0;
        int[] word = new int[total / step];
        for (int i = first, j = 0; j < word.length; i += step, j++) {
            word[j] = codewords[start + i] & 0xFF;
        }
        try {
            rsDecoder.decode(word, ecCodewords / step);
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
        for (int i = first, j = 0; i < dataCodewords; i += step, j++) {
            codewords[start + i] = (byte) word[j];
        }
    }
}
