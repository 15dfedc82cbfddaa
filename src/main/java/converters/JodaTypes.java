/*
 * Constant holder; the private constructor prevents instances.
 */
package converters;

import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * The Joda-Time types the app's JSON reader converts with their own adapters.
 */
public final class JodaTypes {
    /**
     * The anonymous subclass lets TypeToken read the DateTime type argument at run time.
     */
    public static final Type DATE_TIME = new TypeToken<DateTime>() {
    }.getType();

    private JodaTypes() {
    }
}
