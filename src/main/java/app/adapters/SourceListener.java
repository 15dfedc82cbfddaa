/*
 * Reacts to a source's timeline update by calling e(22) on an object reached from the media source
 * list.
 */
package app.adapters;

public final class SourceListener implements j4.p_2.b_2 {
    public final com.google.android.exoplayer2.r_2 mediaSourceList;

    public SourceListener(com.google.android.exoplayer2.r_2 mediaSourceList) {
        this.mediaSourceList = mediaSourceList;
    }

    /**
     * The source and timeline arguments are ignored.
     */
    @Override // j4.p_2.b_2
    public final void a(j4.p_2 source, com.google.android.exoplayer2.a0_2 timeline) {
        ((com.google.android.exoplayer2.k_2) this.mediaSourceList.d).n.e(22);
    }
}
