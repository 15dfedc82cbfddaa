package model;

/**
 * One delivery option of the delivery options answer, read with Gson through ListTypeToken.
 */
public class ShowcaseItem {
}
