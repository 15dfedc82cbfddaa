/*
 * Describes a keyset as annotations, a list of entries and an optional primary key id, with
 * value-based equality for both the keyset and each entry.
 */
package crypto.keyset;

import com.google.crypto.tink.annotations.Alpha;
import com.google.errorprone.annotations.Immutable;

import com.google.crypto.tink.KeyStatus;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

@Immutable
@Alpha
public final class Keyset {
    public final Annotations info;
    public final List<KeysetEntry> entries;
    @Nullable public final Integer primaryKeyId;
    /**
     * Objects.equals makes two null primary ids equal, while a null id and a non-null id differ.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Keyset)) {
            return false;
        }
        Keyset other = (Keyset) o;
        return info.equals(other.info)
                && entries.equals(other.entries)
                && Objects.equals(primaryKeyId, other.primaryKeyId);
    }

    /**
     * Hashes only info and entries. Equal keysets still hash alike because equals also requires
     * those two to match, and keysets that differ only in primary id share a hash.
     */
    public int hashCode() {
        return Objects.hash(info, entries);
    }

    public String toString() {
        return String.format("(annotations=%s, entries=%s, primaryKeyId=%s)",
                info, entries, primaryKeyId);
    }

    @Immutable
    public static final class KeysetEntry {
        public final KeyStatus status;
        public final int keyId;
        public final String keyType;
        public final String keyPrefix;

        public KeysetEntry(KeyStatus status, int keyId,
                           String keyType, String keyPrefix) {
            this.status = status;
            this.keyId = keyId;
            this.keyType = keyType;
            this.keyPrefix = keyPrefix;
        }

        /**
         * Status is compared by reference. keyType and keyPrefix are dereferenced on this entry,
         * so a null in either can throw during comparison.
         */
        public boolean equals(Object o) {
            if (!(o instanceof KeysetEntry)) {
                return false;
            }
            KeysetEntry other = (KeysetEntry) o;
            return status == other.status
                    && keyId == other.keyId
                    && keyType.equals(other.keyType)
                    && keyPrefix.equals(other.keyPrefix);
        }

        public int hashCode() {
            return Objects.hash(status, keyId, keyType, keyPrefix);
        }

        /**
         * Type and prefix are quoted, so keyId 7 with type "t" and prefix "p" prints keyId=7,
         * keyType='t', keyPrefix='p'.
         */
        public String toString() {
            return String.format("(status=%s, keyId=%s, keyType='%s', keyPrefix='%s')",
                    status, Integer.valueOf(keyId), keyType, keyPrefix);
        }

    }
    public Keyset(Annotations info,
                  List<KeysetEntry> entries, @Nullable Integer primaryKeyId) {
        this.info = info;
        this.entries = entries;
        this.primaryKeyId = primaryKeyId;
    }
}
