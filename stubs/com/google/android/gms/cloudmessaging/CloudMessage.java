// Stand-in for Play services' cloud message (com.google.android.gms.cloudmessaging.CloudMessage):
// the intent a message came in.
package com.google.android.gms.cloudmessaging;

import android.content.Intent;

public final class CloudMessage {
    private final Intent intent;

    public CloudMessage(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
