// Stands for the JSON library's reflection accessor for Java 9 and newer: the module system may
// refuse setAccessible, so it first sets the member's override flag through sun.misc.Unsafe, and
// only falls back to setAccessible where that flag cannot be reached.
package app.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

final class Java9Accessor extends AccessibleObjectHelper {
    private final Object unsafe = findUnsafe();
    private final Field overrideField = findOverrideField();

    @Override
    public void makeAccessible(AccessibleObject object) {
        if (!makeAccessibleWithUnsafe(object)) {
            // A refused setAccessible leaves this method exactly as thrown, while Gson's accessor
            // catches a SecurityException and throws a JsonIOException in its place.
            object.setAccessible(true);
        }
    }

    private boolean makeAccessibleWithUnsafe(AccessibleObject object) {
        if (unsafe == null || overrideField == null) {
            return false;
        }
        try {
            Class<?> unsafeClass = unsafe.getClass();
            Method objectFieldOffset = unsafeClass.getMethod("objectFieldOffset", Field.class);
            long offset = (Long) objectFieldOffset.invoke(unsafe, overrideField);
            Method putBoolean = unsafeClass.getMethod("putBoolean", Object.class, long.class, boolean.class);
            putBoolean.invoke(unsafe, object, offset, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Object findUnsafe() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    // Newer runtimes hide this field from reflection; then there is nothing to set.
    private static Field findOverrideField() {
        try {
            return AccessibleObject.class.getDeclaredField("override");
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
