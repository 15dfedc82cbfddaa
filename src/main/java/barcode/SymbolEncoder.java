/*
 * Contract for one mode's encoder, which works only through the shared EncoderContext it is given.
 */
package barcode;

/**
 * One Data Matrix encodation mode: writes characters from the context's position as codewords
 * until the message ends or another mode fits better.
 */
public interface SymbolEncoder {
    void encodeSymbols(EncoderContext encoder);
}
