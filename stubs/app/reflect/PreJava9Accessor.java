// Stands for the JSON library's reflection accessor for Java 8 and older, where every member can
// be opened with setAccessible.
package app.reflect;

import java.lang.reflect.AccessibleObject;

final class PreJava9Accessor extends AccessibleObjectHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
