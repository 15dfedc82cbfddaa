/*
 * Static, so it is shared process-wide and stays null until a screen assigns it.
 */
package models;

/**
 * The country the customer picked on the shipping screen, kept for the screens that follow.
 */
public class ShippingCountry {

    public static String selectedCode;
}
