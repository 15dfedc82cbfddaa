// Stand-in for the Facebook SDK's restrictive data filter (here restrictions.RestrictionManager):
// keeps restricted parameters out of the app events once RestrictionTask has turned it on.
package restrictions;

public final class RestrictionManager {
    public static final RestrictionManager INSTANCE = new RestrictionManager();
    // set once RestrictionTask has run
    public static volatile boolean enabled;

    private RestrictionManager() {
    }
}
