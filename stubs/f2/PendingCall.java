// Stand-in for the Facebook SDK's app call (com.facebook.internal.AppCall, here f2.PendingCall):
// one call to the Facebook app, known by its id and request code; the store keeps the one call
// that waits for its result.
package f2;

import java.util.UUID;

public final class PendingCall {
    public static final Store PendingCallStore = new Store();

    public final int requestCode;
    public final UUID callId;

    public PendingCall(int requestCode) {
        this.requestCode = requestCode;
        this.callId = UUID.randomUUID();
    }

    public static final class Store {
        private PendingCall pendingCall;

        Store() {
        }

        public synchronized PendingCall getPendingCall() {
            return pendingCall;
        }

        /**
         * The call is replaced or cleared with no check, unlike AppCall.finishPendingCall, which
         * clears only a call whose id and request code match.
         */
        public synchronized void setPendingCall(PendingCall call) {
            pendingCall = call;
        }
    }
}
