/*
 * Defines one step of migrating a stored Realm from oldVersion through the dynamic schema API.
 */
package analytics;

import io.realm.DynamicRealm;

/**
 * Migrates a stored Realm from an older schema version.
 */
public interface MigrationHandler {
    void migrate(DynamicRealm realm, long oldVersion);
}
