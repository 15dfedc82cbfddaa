// Stand-in for Firebase's common component registrar (com.google.firebase.FirebaseCommonRegistrar):
// only the helper that makes a value safe for the user-agent string.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    // Spaces and slashes would break the user-agent format, so both become underscores.
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
