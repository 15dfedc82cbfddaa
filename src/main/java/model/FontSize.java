/*
 * Holds the two font weights; the constants carry no other data.
 */
package model;

/**
 * The weights of the app's font. The lower-cased name is the suffix of the font resource, as in
 * "roboto_medium".
 */
public enum FontSize {
    DEFAULT,
    MEDIUM
}
