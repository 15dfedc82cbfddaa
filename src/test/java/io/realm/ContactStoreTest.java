/*
 * Tests that store Contact and Location objects in the default Realm and read them back. Each test
 * gets a fresh Realm field, writes inside transactions, and queries through RealmQuery. After each
 * test, clear deletes both classes and closes that Realm, so every test starts from an empty
 * store.
 */
package io.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import model.Contact;
import model.Location;

public class ContactStoreTest {

    /**
     * JUnit makes a new test object for every test, so each test opens its own instance here and
     * clear closes it.
     */
    private final Realm realm = Realm.getDefaultInstance();

    @After
    public void clear() {
        // Deletes need a write transaction like every other change to the store.
        realm.beginTransaction();
        realm.delete(Contact.class);
        realm.delete(Location.class);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Builds an unmanaged object; it joins the store only through copyToRealmOrUpdate.
     */
    private static Contact contact(String id, String title) {
        Contact contact = new Contact();
        contact.setId(id);
        contact.setTitle(title);
        return contact;
    }

    @Test
    public void savedContactIsReadThroughItsProxyAndUpdatedByKey() {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(contact("c1", "Main shop"));
        realm.copyToRealmOrUpdate(contact("c2", "Outlet"));
        // The same id "c1" updates the stored contact instead of adding one, so the store holds
        // two contacts.
        realm.copyToRealmOrUpdate(contact("c1", "Main shop, new address"));
        realm.commitTransaction();

        Contact found = new RealmQuery<>(realm, Contact.class).equalTo("id", "c1").findFirst();
        // A managed object read from the store is its generated proxy class, whose getters read
        // the stored values.
        assertTrue(found instanceof ContactRealmProxy);
        assertEquals("Main shop, new address", found.getTitle());
        RealmResults<Contact> all = new RealmQuery<>(realm, Contact.class).sort("title", Sort.DESCENDING).findAll();
        assertEquals(2, all.size());
        // Descending by title puts "Outlet" before "Main shop, new address", since 'O' sorts after
        // 'M'.
        assertEquals("Outlet", all.get(0).getTitle());

        realm.beginTransaction();
        RealmObject.deleteFromRealm(found);
        realm.commitTransaction();
        assertNull(new RealmQuery<>(realm, Contact.class).equalTo("id", "c1").findFirst());
    }

    @Test
    public void linkedLocationIsStoredWithItsContactAndUnlinkedWhenDeleted() {
        Contact contact = contact("c1", "Main shop");
        // The linked Location is unmanaged; copying the contact stores it too.
        contact.setLocation(new Location());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(contact);
        realm.commitTransaction();

        Location location = new RealmQuery<>(realm, Contact.class).findFirst().getLocation();
        assertNotNull(location);
        // The location read through the contact is managed, so it can be deleted from the store
        // directly.
        assertTrue(RealmObject.isManaged(location));

        realm.beginTransaction();
        RealmObject.deleteFromRealm(location);
        realm.commitTransaction();
        // Deleting the linked object leaves the contact's link null rather than deleting the
        // contact.
        assertNull(new RealmQuery<>(realm, Contact.class).findFirst().getLocation());
    }

    @Test
    public void cancelledTransactionLeavesTheStoreAsItWas() {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(contact("c1", "Main shop"));
        realm.commitTransaction();

        realm.beginTransaction();
        new RealmQuery<>(realm, Contact.class).findFirst().setTitle("Changed");
        realm.copyToRealmOrUpdate(contact("c3", "Pop-up"));
        // Cancelling drops both the title change and the new contact "c3".
        realm.cancelTransaction();

        assertEquals(1, new RealmQuery<>(realm, Contact.class).findAll().size());
        assertEquals("Main shop", new RealmQuery<>(realm, Contact.class).findFirst().getTitle());
    }

    /**
     * Setting a new primary key on a stored object throws, which the test expects.
     */
    @Test(expected = RuntimeException.class)
    public void storedPrimaryKeyCannotChange() {
        realm.beginTransaction();
        try {
            realm.copyToRealmOrUpdate(contact("c1", "Main shop")).setId("c9");
        } finally {
            // Cancelling in finally leaves no open transaction, so clear can begin its own.
            realm.cancelTransaction();
        }
    }
}
