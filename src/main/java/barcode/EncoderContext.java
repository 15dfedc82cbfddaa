/*
 * Shared mutable state that the mode encoders read and advance as they write codewords. Each
 * encoder takes characters at pos, appends to codewords, and may set newEncoding to hand over to
 * another mode. updateSymbolInfo keeps symbolInfo large enough for the codeword count.
 */
package barcode;

/**
 * The state of one Data Matrix encoding: the message, the position of the next character, the
 * codewords written so far, the mode the current encoder asks to switch to, and the smallest
 * symbol that holds the codewords.
 */
public final class EncoderContext {
    public final String message;
    public final StringBuilder codewords;
    public int pos;
    // The mode to go on in, or -1 while the current one stays.
    public int newEncoding = -1;
    public SymbolInfo symbolInfo;

    public EncoderContext(String message) {
        this.message = message;
        // The message length is only an initial capacity, since modes can write more or fewer
        // codewords than characters.
        this.codewords = new StringBuilder(message.length());
    }

    /**
     * Valid only while hasMoreCharacters is true. At pos equal to the message length, charAt
     * throws.
     */
    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    // A larger symbol is chosen only when the codewords no longer fit the current one.
    public void updateSymbolInfo(int len) {
        // The symbol only grows, and a smaller count keeps the current one. With capacity 8, a len
        // of 8 keeps it, and a len of 9 looks up a new symbol, which throws if no symbol is big
        // enough.
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(len);
        }
    }
}
