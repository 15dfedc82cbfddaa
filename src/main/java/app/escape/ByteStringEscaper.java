package app.escape;

import app.bytes.ByteSequence;

public class ByteStringEscaper {

  /**
   * Escapes bytes in the format used in protocol buffer text format, which is the same as the
   * format used for C string literals.  All bytes that are not printable 7-bit ASCII characters
   * are escaped, as well as backslash, single-quote, and double-quote characters.  Characters
   * for which no defined short-hand escape sequence is defined will be escaped using 3-digit
   * octal sequences.
   */
  public static String escape(ByteSequence bytes) {
    StringBuilder builder = new StringBuilder(bytes.size());
    for (int i = 0; i < bytes.size(); i++) {
      byte b = bytes.byteAt(i);
      switch (b) {
        // Java does not recognize \a or \v, apparently.
        case 0x07: builder.append("\\a" ); break;
        case '\b': builder.append("\\b" ); break;
        case '\f': builder.append("\\f" ); break;
        case '\n': builder.append("\\n" ); break;
        case '\r': builder.append("\\r" ); break;
        case '\t': builder.append("\\t" ); break;
        case 0x0b: builder.append("\\v" ); break;
        case '\\': builder.append("\\\\"); break;
        case '\'': builder.append("\\\'"); break;
        case '"' : builder.append("\\\""); break;
        default:
          // Printable ASCII passes through unchanged; since byte is signed, bytes 0x80 and above
          // are negative and take the octal branch.
          if (b >= 0x20 && b <= 0x7e) {
            builder.append((char) b);
          } else {
            builder.append('\\');
            // Three octal digits from the low eight bits, e.g. 0xFF gives \377 and 0x01 gives
            // \001; masking the top digit with 3 keeps it within 0 to 3.
            builder.append((char) ('0' + ((b >>> 6) & 3)));
            builder.append((char) ('0' + ((b >>> 3) & 7)));
            builder.append((char) ('0' + (b & 7)));
          }
          break;
      }
    }
    return builder.toString();
  }
}
