// Stands for Firebase Cloud Messaging's RPC to Play services: it sends registration requests and
// reads their reply bundles. Play services is not on this device, so it only carries the RPC.
package messaging;

import com.google.android.gms.cloudmessaging.Rpc;

public final class MessagingRpc {
    public final Rpc rpc;

    public MessagingRpc(Rpc rpc) {
        this.rpc = rpc;
    }
}
