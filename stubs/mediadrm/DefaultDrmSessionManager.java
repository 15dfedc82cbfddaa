// Stands for the bundled player's DRM session manager (ExoPlayer's drm.DefaultDrmSessionManager)
// as far as the app's merged runnable (ActionRunnable kind 1, the player's own preacquire step)
// reaches into it: the prepare count, the playback looper, the preacquired references and the
// session acquisition. Sessions come from a real ExoPlayer DrmSessionManager.
package mediadrm;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import app.dispatch.ActionRunnable;

public final class DefaultDrmSessionManager {
    private final DrmSessionManager sessions;
    public int prepareCallsCount;
    public Looper playbackLooper;
    public final Set<PreacquiredSessionReference> preacquiredSessionReferences =
            Collections.newSetFromMap(new IdentityHashMap<>());

    public DefaultDrmSessionManager(DrmSessionManager sessions) {
        this.sessions = sessions;
    }

    public void setPlayer(Looper looper) {
        playbackLooper = looper;
        sessions.setPlayer(looper, PlayerId.UNSET);
    }

    public void prepare() {
        if (prepareCallsCount++ == 0) {
            sessions.prepare();
        }
    }

    public void release() {
        // When the count reaches zero, ExoPlayer also releases every preacquired session; this
        // stub releases only the wrapped manager.
        if (--prepareCallsCount == 0) {
            sessions.release();
        }
    }

    // The format's session, acquired on the playback looper.
    public DrmSession acquireSession(Looper looper, DrmSessionEventListener.EventDispatcher eventDispatcher,
            Format format, boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
        if (looper != playbackLooper) {
            throw new IllegalStateException("acquireSession off the playback looper");
        }
        return sessions.acquireSession(eventDispatcher, format);
    }

    // The session is acquired later, on the playback thread, by the app's runnable.
    public PreacquiredSessionReference preacquireSession(DrmSessionEventListener.EventDispatcher eventDispatcher,
            Format format) {
        PreacquiredSessionReference reference = new PreacquiredSessionReference(this, eventDispatcher);
        new Handler(playbackLooper).post(new ActionRunnable(reference, format, 1));
        return reference;
    }

    public static final class PreacquiredSessionReference {
        public final DefaultDrmSessionManager sessionManager;
        public final DrmSessionEventListener.EventDispatcher eventDispatcher;
        public DrmSession session;
        public boolean isReleased;

        PreacquiredSessionReference(DefaultDrmSessionManager manager,
                DrmSessionEventListener.EventDispatcher eventDispatcher) {
            this.sessionManager = manager;
            this.eventDispatcher = eventDispatcher;
        }

        public void release() {
            // ExoPlayer posts this release to the playback thread; this stub runs it on the
            // caller's thread.
            if (isReleased) {
                return;
            }
            if (session != null) {
                session.release(eventDispatcher);
            }
            sessionManager.preacquiredSessionReferences.remove(this);
            isReleased = true;
        }
    }
}
