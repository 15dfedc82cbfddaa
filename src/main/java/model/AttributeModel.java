/*
 * Stores one variant option as a Realm record named ItemVariantInfo, so queries and migrations
 * must use that name rather than the class name. The e4_2 overrides are plain field accessors, and
 * getName and attributeValue are aliases that read the same fields as getKey and getValue.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.e4_2;

/**
 * One option value of a variant: the option type it belongs to, the option name (key) and the
 * value, and whether it can and has been chosen. Stored as "ItemVariantInfo".
 */
@RealmClass(name = "ItemVariantInfo")
public class AttributeModel extends RealmObject implements e4_2 {

    private String variantTypeId;
    private String key;
    private String value;
    /**
     * enabled and selected are independent flags; nothing here keeps selected false while enabled
     * is false.
     */
    private boolean enabled;
    private boolean selected;

    @Override
    public String getVariantTypeId() {
        return variantTypeId;
    }

    @Override
    public void setVariantTypeId(String variantTypeId) {
        this.variantTypeId = variantTypeId;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The option name, such as "Size".
     */
    public String getName() {
        return getKey();
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    public String attributeValue() {
        return getValue();
    }

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean getSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
