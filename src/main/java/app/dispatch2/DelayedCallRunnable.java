package app.dispatch2;

/**
 * Both calls receive the dispatcher's window index and period id. Only the second gets the state.
 */
public final class DelayedCallRunnable implements Runnable {
    public final com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher;
    public final com.google.android.exoplayer2.drm.DrmSessionEventListener listener;
    public final int state;

    @Override
    public final void run() {
        com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher = this.dispatcher;
        com.google.android.exoplayer2.drm.DrmSessionEventListener listener = this.listener;
        int state = this.state;
        // The call without the state always comes first.
        listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
        listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, state);
    }

    public DelayedCallRunnable(com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher dispatcher, com.google.android.exoplayer2.drm.DrmSessionEventListener listener, int state) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.state = state;
    }
}
