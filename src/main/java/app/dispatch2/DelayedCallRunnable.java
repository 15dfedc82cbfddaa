package app.dispatch2;

/**
 * Both calls receive the dispatcher's a and b. Only j gets the state.
 */
public final class DelayedCallRunnable implements Runnable {
    public final com.google.android.exoplayer2.drm.b_2.a_2 dispatcher;
    public final com.google.android.exoplayer2.drm.b_2 listener;
    public final int state;

    @Override
    public final void run() {
        com.google.android.exoplayer2.drm.b_2.a_2 dispatcher = this.dispatcher;
        com.google.android.exoplayer2.drm.b_2 listener = this.listener;
        int state = this.state;
        // P is always called before j.
        listener.P(dispatcher.a, dispatcher.b);
        listener.j(dispatcher.a, dispatcher.b, state);
    }

    public DelayedCallRunnable(com.google.android.exoplayer2.drm.b_2.a_2 dispatcher, com.google.android.exoplayer2.drm.b_2 listener, int state) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.state = state;
    }
}
