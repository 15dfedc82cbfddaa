/*
 * One-method contract implemented per value kind. I/O errors from the reader pass straight to the
 * caller.
 */
package parser;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads one value of an animation file at the reader's position; scale is the screen density for
 * values given in pixels.
 */
public interface JsonValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
