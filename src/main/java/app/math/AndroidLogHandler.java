/*
 * Forwards java.util.logging messages to the Android log under a fixed tag, mapping each Level to
 * an Android priority and dropping Level.OFF. The tag is converted to text with String.valueOf on
 * every call.
 */
package app.math;

import android.util.Log;

import java.util.logging.Level;

import logging.LogSink;

public class AndroidLogHandler implements LogSink {
    // The no-argument form stores the shared GaloisField instead of a tag.
    public final Object tag;
    
    public AndroidLogHandler() {
        this.tag = GaloisField.DEFAULT_FIELD;
    }

    public AndroidLogHandler(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(Level level, String str) {
        if (level != Level.OFF) {
            Log.println(androidLevel(level), String.valueOf(this.tag), str);
        }
    }

    @Override 
    public void log(Level level, String str, Throwable e) {
        if (level != Level.OFF) {
            // The stack trace is appended after a newline so the message and the trace land in one
            // log entry.
            Log.println(androidLevel(level), String.valueOf(this.tag), str + "\n" + Log.getStackTraceString(e));
        }
    }

    public int androidLevel(Level level) {
        // Standard levels map as follows: FINEST and FINER (below 500) to VERBOSE 2, FINE and
        // CONFIG to DEBUG 3, INFO (800) to INFO 4, WARNING (900) to WARN 5, and SEVERE (1000) and
        // above to ERROR 6.
        int intValue = level.intValue();
        if (intValue < 800) {
            return intValue < 500 ? 2 : 3;
        } else if (intValue < 900) {
            return 4;
        } else {
            return intValue < 1000 ? 5 : 6;
        }
    }
}
