/*
 * Declares the same five accessor pairs that d4_2 overrides: three strings and two boolean flags.
 */
package io.realm;

public interface e4_2 {
    String getVariantTypeId();

    void setEnabled(boolean enabled);

    void setSelected(boolean selected);

    boolean getSelected();

    void setVariantTypeId(String key);

    String getKey();

    boolean getEnabled();

    void setValue(String value1);


    String getValue();

    void setKey(String key);
}
