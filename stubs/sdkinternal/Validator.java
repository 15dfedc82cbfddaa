// Stand-in for the Facebook SDK's argument checks (com.facebook.internal.Validate, here
// sdkinternal.Validator).
package sdkinternal;

public final class Validator {
    private Validator() {
    }

    // notNull
    public static void f(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
