// Stand-in for Play services' messaging RPC (com.google.android.gms.cloudmessaging.Rpc). Play
// services is not on this device, so there is never proxied notification data.
package com.google.android.gms.cloudmessaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Rpc {
    // Answers with null: no notification is waiting in Play services.
    public Task<CloudMessage> getProxiedNotificationData() {
        return Tasks.forResult(null);
    }
}
