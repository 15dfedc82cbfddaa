/*
 * Narrow wrapper over ZXing's symbol table that keeps only the data capacity the encoders compare
 * against.
 */
package barcode;

/**
 * The size of a Data Matrix symbol, as far as the encoders need it: how many data codewords it
 * holds. The sizes are ZXing's table of the standard's symbols.
 */
public final class SymbolInfo {
    public final int dataCapacity;

    public SymbolInfo(int dataCapacity) {
        this.dataCapacity = dataCapacity;
    }

    // The smallest symbol that holds that many codewords; throws when none does.
    public static SymbolInfo lookup(int dataCodewords) {
        // ZXing's lookup picks the symbol with its own default shape rules. Any other size
        // information is dropped here.
        return new SymbolInfo(com.google.zxing.datamatrix.encoder.SymbolInfo.lookup(dataCodewords).getDataCapacity());
    }
}
