/*
 * Packs text into base-40 values for a two-dimensional barcode encoder, and separately copies byte
 * streams and parses JSON colours. encodeSymbols reads characters from the shared EncoderContext
 * and turns each into one or more values in a local buffer through encodeChar. After each
 * character it checks the running codeword count against the symbol's data capacity, and at end of
 * input it may backtrack trailing characters. finishEncoding then writes each full triple as two
 * codewords via appendDecodedTriple and settles the leftover values. The stream copy and the
 * colour parser share no state with the encoder.
 */
package app.codec;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import barcode.EncoderContext;
import barcode.EncodingModeSelector;
import barcode.SymbolEncoder;

import encoding.DataEncoder;

import parser.JsonValueParser;

import pool.ByteArrayPool;

public class ResourceCodec implements DataEncoder, JsonValueParser, SymbolEncoder {

    public static final ResourceCodec INSTANCE = new ResourceCodec();

    /**
     * Appends the base-40 values for c to result and returns how many it added. Space, digits and
     * capitals take one value, e.g. '7' gives 4+7=11 and 'C' gives 14+2=16. Control characters,
     * other punctuation and lowercase take a shift value (0, 1 or 2) plus an offset, e.g. ':'
     * gives 1 then 15, and 'b' gives 2 then 2.
     */
    public int encodeChar(char c, StringBuilder result) {
        if (c == ' ') {
            result.append((char)3);
            return 1;
        } else if (c >= '0' && c <= '9') {
            result.append((char)(4 + c - '0'));
            return 1;
        } else if (c >= 'A' && c <= 'Z') {
            result.append((char)(14 + c - 'A'));
            return 1;
        } else if (c < 32) {
            result.append((char)0);
            result.append(c);
            return 2;
        } else if (c <= '/') {
            result.append((char)1);
            result.append((char)(c - '!'));
            return 2;
        } else if (c <= '@') {
            result.append((char)1);
            result.append((char)(15 + c - ':'));
            return 2;
        } else if (c <= '_') {
            result.append((char)1);
            result.append((char)(22 + c - '['));
            return 2;
        } else if (c <= 127) {
            result.append((char)2);
            result.append((char)(c - '`'));
            return 2;
        } else {
            // Characters above 127 emit the pair 1, 30 and then recurse on c minus 128, so char
            // 200 yields 1, 30 and then 21 for 'H', and the method returns 3.
            result.append((char)1);
            result.append((char)30);
            return 2 + encodeChar((char)(c - 128), result);
        }
    }

    /**
     * Writes the values left in context after encodeSymbols stops. The symbol is first resized for
     * the codewords already written plus two per complete triple, so available is the room left
     * once those triples are out. A remainder of 2 is padded to a full triple, a remainder of 0 is
     * accepted, and a lone value is accepted only with exactly one codeword left; any other lone
     * value throws.
     */
    public void finishEncoding(EncoderContext encoder, StringBuilder context) {
        // Example: with 7 buffered values, highLevelCount is (7/3)<<1 = 4 codewords and
        // lowLevelCount is 1.
        int highLevelCount = (context.length() / 3) << 1;
        int lowLevelCount = context.length() % 3;
        int idx = encoder.getCodewordCount() + highLevelCount;
        encoder.updateSymbolInfo(idx);
        int available = encoder.symbolInfo.dataCapacity - idx;


        // Padding with value 0 means, e.g., 5 buffered values become two triples written as four
        // codewords.
        if (lowLevelCount == 2) {
            context.append((char)0);  // append a dummy
            while (context.length() >= 3) {
                appendDecodedTriple(encoder, context);
            }
            if (encoder.hasMoreCharacters()) {
                encoder.codewords.append((char)254); // Unlatch
            }

        } else if (available == 1 && lowLevelCount == 1) {
            // handle special case of single symbol left
            while (context.length() >= 3) {
                appendDecodedTriple(encoder, context);
            }
            if (encoder.hasMoreCharacters()) {
                encoder.codewords.append((char)254); // Unlatch
            }
            // The final lone value is never written; moving pos back by one leaves its character
            // unconsumed in the encoder's input.
            encoder.pos--;
        } else if (lowLevelCount == 0) {
            // Output all remaining complete triples
            while (context.length() >= 3) {
                appendDecodedTriple(encoder, context);
            }
            if (available > 0 || encoder.hasMoreCharacters()) // avoid empty code-words at the end
            {
               encoder.codewords.append((char)254); // Unlatch
            }

        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        encoder.newEncoding = 0;
    }

    /**
     * Removes the first three values of context and appends two codewords; context must hold at
     * least three values. Example: values 14, 4, 3 give 1600*14 + 40*4 + 3 + 1 = 22564, written as
     * 88 (22564/256) and 36 (22564%256).
     */
    public static void appendDecodedTriple(EncoderContext encoder, StringBuilder context) {
        // Pack three base-40 values into one 16-bit value
        int cValue = 1600 * context.charAt(0) + 40 * context.charAt(1) + context.charAt(2) + 1;
        char c1 = (char)(cValue / 256); // High Byte
        char c2 = (char)(cValue % 256); // low Byte

        String buff = new String(new char[]{ c1, c2 } );
        encoder.codewords.append(buff);
        context.delete(0, 3);
    }

    /**
     * Mode number this encoder answers to; encodeSymbols compares the look-ahead's chosen mode
     * against it.
     */
    public int getCodeSize() {
        return 1;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public void encodeSymbols(EncoderContext encoder) {
        StringBuilder buffer = new StringBuilder();
        while (encoder.hasMoreCharacters()) {
            char c = encoder.getCurrentChar();
            encoder.pos++;
            int newModeCharCount = encodeChar(c, buffer);

            //Check maximum allowed Code capacity
            int availableCodewords = encoder.getCodewordCount() + ((buffer.length() / 3) << 1);
            encoder.updateSymbolInfo(availableCodewords);
            int available = encoder.symbolInfo.dataCapacity - availableCodewords;

            // End of input reached
            if (!encoder.hasMoreCharacters())
            {
                // Avoid having a single C40 value in the last triplet
                if (buffer.length() % 3 == 2 && available != 2)
                {
                    newModeCharCount = backtrack(encoder, buffer, new StringBuilder(), newModeCharCount);
                }
                // Check if there is an reduced symbol count remaining
                while ((buffer.length() % 3 == 1) && ((newModeCharCount > 3) || (available != 1)))
                {
                    newModeCharCount = backtrack(encoder, buffer, new StringBuilder(), newModeCharCount);
                }
                break;
            }
            else if (buffer.length() % 3 == 0 && EncodingModeSelector
                    .selectMode(encoder.message, encoder.pos, getCodeSize()) != getCodeSize()) {
                // Switch mode when the look-ahead selects another encoding
                encoder.newEncoding = 0;
                break;
            }
        }
        finishEncoding(encoder, buffer);
    }

    /**
     * Removes the last newModeCharCount values from buffer, steps pos back by one and clears
     * symbolInfo. It re-encodes the character now at pos into the throwaway backup builder only to
     * learn its value count, which it returns.
     */
    public int backtrack(EncoderContext encoder, StringBuilder buffer, StringBuilder backup, int newModeCharCount) {
        int unwritten = buffer.length();
        buffer.delete(unwritten - newModeCharCount, unwritten);
        encoder.pos--;
        char c = encoder.getCurrentChar();
        newModeCharCount = encodeChar(c, backup);
        encoder.symbolInfo = null;
        return newModeCharCount;
    }
    @Override
    public boolean encode(Object data, OutputStream os) {
        InputStream stream = (InputStream) data;
        final byte[] buffer = ByteArrayPool.instance.getBytes();
        try {
            int count;
            while ((count = stream.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            return false;
        } finally {
            ByteArrayPool.instance.releaseBytes(buffer);
        }
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonToken.BEGIN_ARRAY;

        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();

        if (isArray) {
            reader.endArray();
        }

        // Values given in the 0..1 range are scaled to 0..255.
        if (r <= 1 && g <= 1 && b <= 1 && a <= 1) {
            r *= 255d;
            g *= 255d;
            b *= 255d;
            a *= 255d;
        }

        // Casts truncate, so [1, 0.5, 0, 1] gives alpha 255, red 255, green 127, blue 0. Mixed
        // input such as [0, 0, 1, 255] skips scaling because alpha exceeds 1, and yields blue 1.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
