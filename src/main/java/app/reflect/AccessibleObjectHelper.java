/*
 * Chooses, once at class load, how reflective members are made accessible. Java 9 and later get a
 * Java9Accessor and older runtimes a PreJava9Accessor, shared through the static accessor field.
 */
package app.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleObjectHelper {
    public abstract void makeAccessible(AccessibleObject object);

    public static final AccessibleObjectHelper accessor;

    static {
        if (JavaVersion.getMajorJavaVersion() >= 9) {
            accessor = new Java9Accessor();
        } else {
            accessor = new PreJava9Accessor();
        }
    }
}
