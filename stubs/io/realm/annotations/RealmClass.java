// Stand-in for Realm's @RealmClass annotation (Realm's native core does not run on a JVM; this
// project keeps its objects in the small in-memory store under stubs/io/realm).
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmClass {
    String name() default "";

    boolean embedded() default false;
}
