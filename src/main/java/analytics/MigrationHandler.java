package analytics;

import io.realm.p_2;

/**
 * Migrates a stored Realm from an older schema version.
 */
public interface MigrationHandler {
    void migrate(p_2 realm, long oldVersion);
}
