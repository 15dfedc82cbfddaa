/*
 * Holds one shared integer constant for the shop helpers.
 */
package analytics;

/**
 * Shared constants of the shop helpers.
 */
public final class ShopConstants {

    public static final int DEFAULT_VALUE = 0;
}
