/*
 * Chooses the next Data Matrix encodation mode by simulating, character by character, the codeword
 * cost of every mode at once. It stops early once after four characters one mode is cheaper by a
 * clear margin. At the end of the message it picks the cheapest. Costs are fractional floats,
 * because C40, Text, X12 and EDIFACT pack several characters per codeword. They are rounded up to
 * whole codewords before each comparison. The class is stateless and all scratch arrays are local,
 * so calls do not affect each other.
 */
package barcode;

import java.util.Arrays;

/**
 * The look-ahead of the Data Matrix standard (ISO/IEC 16022, annex P): from a position of the
 * message, which encodation mode writes the next characters in the fewest codewords.
 */
public final class EncodingModeSelector {
    public static final int ASCII = 0;
    public static final int C40 = 1;
    public static final int TEXT = 2;
    public static final int X12 = 3;
    public static final int EDIFACT = 4;
    public static final int BASE256 = 5;

    private EncodingModeSelector() {
    }

    public static int selectMode(CharSequence msg, int startpos, int currentMode) {
        // At or past the end there is nothing to look at, so the caller stays in its mode.
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // Codewords counted so far per mode; a latch into another mode costs one codeword.
        float[] charCounts;
        if (currentMode == ASCII) {
            charCounts = new float[] {0, 1, 1, 1, 1, 1.25f};
        } else {
            // From a non-ASCII mode, staying costs nothing and every other mode starts two
            // codewords behind, except ASCII at one.
            charCounts = new float[] {1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }
        int charsProcessed = 0;
        byte[] mins = new byte[6];
        int[] intCharCounts = new int[6];
        while (true) {
            // At the end, ASCII wins any tie because it is tested first. A unique non-ASCII
            // minimum picks that mode. Several tied non-ASCII minima fall back to C40.
            if (startpos + charsProcessed == msg.length()) {
                int min = findMinimums(charCounts, intCharCounts, mins);
                if (intCharCounts[ASCII] == min) {
                    return ASCII;
                }
                if (count(mins) == 1) {
                    if (mins[BASE256] > 0) {
                        return BASE256;
                    }
                    if (mins[EDIFACT] > 0) {
                        return EDIFACT;
                    }
                    if (mins[TEXT] > 0) {
                        return TEXT;
                    }
                    if (mins[X12] > 0) {
                        return X12;
                    }
                }
                return C40;
            }
            char c = msg.charAt(startpos + charsProcessed);
            charsProcessed++;

            if (isDigit(c)) {
                // Two digits share one ASCII codeword, so each digit adds half. "12" therefore
                // costs 1.
                charCounts[ASCII] += 0.5f;
            } else if (isExtendedAscii(c)) {
                // Rounding up first closes a pending half digit, because a non-digit cannot share
                // its codeword. For "1A", the cost goes 0.5, then ceil to 1, plus 1, giving 2.
                charCounts[ASCII] = (float) Math.ceil(charCounts[ASCII]) + 2;
            } else {
                charCounts[ASCII] = (float) Math.ceil(charCounts[ASCII]) + 1;
            }
            // A native character costs two thirds of a codeword, so "ABC" adds 2 in C40. A
            // non-native character costs more, and an extended one costs the most.
            charCounts[C40] += isNativeC40(c) ? 2f / 3 : isExtendedAscii(c) ? 8f / 3 : 4f / 3;
            charCounts[TEXT] += isNativeText(c) ? 2f / 3 : isExtendedAscii(c) ? 8f / 3 : 4f / 3;
            charCounts[X12] += isNativeX12(c) ? 2f / 3 : isExtendedAscii(c) ? 13f / 3 : 10f / 3;
            charCounts[EDIFACT] += isNativeEdifact(c) ? 3f / 4 : isExtendedAscii(c) ? 17f / 4 : 13f / 4;
            charCounts[BASE256] += 1;

            // After four characters a mode that is clearly shorter is taken at once.
            if (charsProcessed >= 4) {
                findMinimums(charCounts, intCharCounts, mins);
                int ascii = intCharCounts[ASCII];
                int c40 = intCharCounts[C40];
                int text = intCharCounts[TEXT];
                int x12 = intCharCounts[X12];
                int edifact = intCharCounts[EDIFACT];
                int base256 = intCharCounts[BASE256];
                if (ascii < min(base256, c40, text, x12, edifact)) {
                    return ASCII;
                }
                // Base256 needs only to beat ASCII, or to beat the other packed modes by more than
                // one codeword.
                if (base256 < ascii || base256 + 1 < min(c40, text, x12, edifact)) {
                    return BASE256;
                }
                if (edifact + 1 < min(base256, c40, text, x12, ascii)) {
                    return EDIFACT;
                }
                if (text + 1 < min(base256, c40, edifact, x12, ascii)) {
                    return TEXT;
                }
                if (x12 + 1 < min(base256, c40, edifact, text, ascii)) {
                    return X12;
                }
                // X12 is left out of this minimum and compared separately below, so an exact
                // C40/X12 tie goes to the look-ahead.
                if (c40 + 1 < min(ascii, base256, edifact, text)) {
                    if (c40 < x12) {
                        return C40;
                    }
                    if (c40 == x12) {
                        // X12 wins a tie when an X12 terminator follows before a character X12
                        // cannot write.
                        for (int p = startpos + charsProcessed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return X12;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    // Rounds each count up into intCharCounts and marks in mins the modes at the minimum.
    private static int findMinimums(float[] charCounts, int[] intCharCounts, byte[] mins) {
        // mins must be cleared on every call, since the arrays are reused across iterations of
        // selectMode.
        Arrays.fill(mins, (byte) 0);
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                // A new lower minimum drops the modes marked so far, so only the modes at the
                // final minimum stay marked.
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    private static int count(byte[] mins) {
        int n = 0;
        for (byte m : mins) {
            n += m;
        }
        return n;
    }

    private static int min(int first, int... others) {
        int min = first;
        for (int v : others) {
            min = Math.min(min, v);
        }
        return min;
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    private static boolean isNativeC40(char c) {
        return c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isNativeText(char c) {
        return c == ' ' || isDigit(c) || (c >= 'a' && c <= 'z');
    }

    private static boolean isNativeX12(char c) {
        return isX12TermSep(c) || c == ' ' || isDigit(c) || (c >= 'A' && c <= 'Z');
    }

    private static boolean isX12TermSep(char c) {
        return c == '\r' || c == '*' || c == '>';
    }

    private static boolean isNativeEdifact(char c) {
        return c >= ' ' && c <= '^';
    }
}
