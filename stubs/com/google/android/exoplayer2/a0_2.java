// Stands for the bundled player's timeline (ExoPlayer's Timeline) under the name the app's copy
// uses: r() is isEmpty(). It is the real Timeline with that one short-named member.
package com.google.android.exoplayer2;

public abstract class a0_2 extends Timeline {

    /**
     * Whether the timeline has no windows.
     */
    public final boolean r() {
        return isEmpty();
    }
}
