// Stands for the protocol buffer runtime's read-only view of a byte string, as its text-format
// escaper reads it.
package app.bytes;

public interface ByteSequence {
    int size();

    byte byteAt(int offset);
}
