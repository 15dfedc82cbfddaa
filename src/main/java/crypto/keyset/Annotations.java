/*
 * Wraps a String-to-String map as a value. Equality, hashing and text all delegate to that map, so
 * two instances holding equal maps are equal.
 */
package crypto.keyset;

import com.google.crypto.tink.annotations.Alpha;
import com.google.errorprone.annotations.Immutable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Immutable
@Alpha
public final class Annotations {

    public static final Annotations EMPTY;

    public final Map<String, String> annotations;

    static {
        // EMPTY wraps an unmodifiable empty map, so changes through it throw.
        EMPTY = new Annotations(Collections.unmodifiableMap(new HashMap<>()));
    }

    public boolean equals(Object o) {
        if (!(o instanceof Annotations)) {
            return false;
        }
        return annotations.equals(((Annotations) o).annotations);
    }

    public int hashCode() {
        return annotations.hashCode();
    }

    public String toString() {
        return annotations.toString();
    }

    public Annotations(Map<String, String> annotations) {
        this.annotations = annotations;
    }

}
