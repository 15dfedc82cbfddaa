// Stand-in for the Facebook SDK's native protocol helpers (com.facebook.internal.NativeProtocol,
// here f2.PlatformResults): what a result intent from the Facebook app carries, its call id, its
// protocol version, and its error, if any.
package f2;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

import java.util.UUID;

public final class PlatformResults {
    private static final String EXTRA_PROTOCOL_VERSION = "com.facebook.platform.protocol.PROTOCOL_VERSION";
    private static final String EXTRA_BRIDGE_ARGS = "com.facebook.platform.protocol.BRIDGE_ARGS";
    private static final String EXTRA_CALL_ID = "com.facebook.platform.protocol.CALL_ID";
    private static final String EXTRA_ERROR_TYPE = "com.facebook.platform.status.ERROR_TYPE";
    private static final String EXTRA_ERROR_DESCRIPTION = "com.facebook.platform.status.ERROR_DESCRIPTION";
    // From this version on the call's data travels in the bridge arguments bundle.
    private static final int BUCKETED_INTENT_VERSION = 20140701;

    private PlatformResults() {
    }

    public static int getProtocolVersion(Intent intent) {
        return intent.getIntExtra(EXTRA_PROTOCOL_VERSION, 0);
    }

    public static boolean isVersionCompatible(int version) {
        return version >= BUCKETED_INTENT_VERSION;
    }

    // The bridge arguments, or null when the intent's protocol version has none.
    public static Bundle getErrorBundle(Intent intent) {
        if (!isVersionCompatible(getProtocolVersion(intent))) {
            return null;
        }
        return intent.getBundleExtra(EXTRA_BRIDGE_ARGS);
    }

    public static UUID getCallId(Intent intent) {
        if (intent == null) {
            return null;
        }
        String callId;
        if (isVersionCompatible(getProtocolVersion(intent))) {
            Bundle bridgeArgs = intent.getBundleExtra(EXTRA_BRIDGE_ARGS);
            callId = bridgeArgs != null ? bridgeArgs.getString("action_id") : null;
        } else {
            callId = intent.getStringExtra(EXTRA_CALL_ID);
        }
        if (callId == null) {
            return null;
        }
        try {
            return UUID.fromString(callId);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean isErrorResult(Intent intent) {
        Bundle bridgeArgs = getErrorBundle(intent);
        if (bridgeArgs != null) {
            return bridgeArgs.containsKey("error");
        }
        return intent.hasExtra(EXTRA_ERROR_TYPE);
    }

    // The exception an error bundle stands for; a user cancel is a cancel exception.
    public static FacebookException getException(Bundle errorData) {
        if (errorData == null) {
            return null;
        }
        String type = errorData.getString("error_type");
        if (type == null) {
            type = errorData.getString(EXTRA_ERROR_TYPE);
        }
        String description = errorData.getString("error_description");
        if (description == null) {
            description = errorData.getString(EXTRA_ERROR_DESCRIPTION);
        }
        if ("UserCanceled".equalsIgnoreCase(type)) {
            return new FacebookOperationCanceledException(description);
        }
        return new FacebookException(description);
    }
}
