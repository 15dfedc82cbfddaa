// Stands for Firebase's library-version component (u6.g_2): a_2 reads one version value, such as
// the installer's package name, from a Context for the user-agent string.
package u6;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
        String a(Object context);
    }
}
