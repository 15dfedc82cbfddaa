/*
 * Single-method interface, so a lambda can serve as one.
 */
package app.ui;

/**
 * Something that shows a loading state until its page of a list has come back.
 */
public interface LoadIndicator {
    void setLoaded(boolean loaded);
}
