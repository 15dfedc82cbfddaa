// Stand-in for Realm's RealmFieldType (Realm's native core does not run on a JVM; this project
// keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm;

/**
 * Column types of the in-memory tables, with the numbers that Property packs into its type int.
 */
public enum RealmFieldType {
    INTEGER(0),
    BOOLEAN(1),
    STRING(2),
    DATE(8),
    OBJECT(12),
    LIST(13);

    private final int nativeValue;

    RealmFieldType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }

    public static RealmFieldType fromNativeValue(int value) {
        for (RealmFieldType type : values()) {
            if (type.nativeValue == value) {
                return type;
            }
        }
        // Only these six types exist here, so the native value of another Realm type, such as
        // FLOAT or DOUBLE, throws instead of mapping.
        throw new IllegalArgumentException("Unsupported value for RealmFieldType: " + value);
    }
}
