/*
 * Plain holder with public fields and no logic; the three positions start at 0, so an item that is
 * not nested is placed by index alone.
 */
package translation;

/**
 * One text sent for translation, with where it came from: the section ("menu", "product",
 * "showcase"...), which text of the item it is ("keyName", "keyDesc"...) and the item's position
 * (index, then childIndex and subIndex for nested items). translatedText is filled from the reply.
 */
public class TranslationKey {
    public String section;
    public String keyType;
    public int index;
    public int childIndex;
    public int subIndex;
    public String text;
    public String translatedText;
}
