// Stand-in for a Firebase Cloud Messaging service-binding helper (com.google.firebase.messaging.c):
// only its completion callback, told when the bound work's task completes.
package com.google.firebase.messaging;

public final class c {
    private c() {
    }

    public interface a_2 {
        void a();
    }
}
