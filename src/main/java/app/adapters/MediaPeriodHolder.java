/*
 * Owns one media period in a linked chain of holders, together with the sample streams, track
 * groups and current track selection for each renderer. The constructor registers the period with
 * the media source list and creates it, wrapping it in j4.c when an end position is set.
 * reselectTracks computes a new result without storing it. selectTracks then installs that result,
 * runs the disable and enable calls around the change and rebuilds the streams. release undoes the
 * registration through the source list.
 */
package app.adapters;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.source.SampleStream;

import java.util.Objects;

public final class MediaPeriodHolder {
    public p0_2 info;
    public boolean prepared;
    public boolean released;

    /**
     * A null next marks this holder as the last in the chain, which is the only case in which
     * renderers are disabled or enabled.
     */
    @Nullable
    public MediaPeriodHolder next = null;
    public final SampleStream[] sampleStreams;
    public final RendererCapabilities[] rendererCapabilities;
    public final w4.m_2 trackSelector;
    public final com.google.android.exoplayer2.r_2 mediaSourceList;
    public final j4.n_2 mediaPeriod;
    public final Object uid;
    /**
     * Holds one flag per renderer; selectTracks stores in it whether each renderer's existing
     * stream may be kept.
     */
    public final boolean[] streamResetFlags;
    public j4.j0_2 trackGroups;
    public w4.n_2 trackSelectorResult;
    public boolean hasEnabledRenderer;
    public long rendererPositionOffsetUs;

    public MediaPeriodHolder(RendererCapabilities[] rendererCapabilities, long rendererPositionOffsetUs, w4.m_2 trackSelector, x4.i_2 allocator, com.google.android.exoplayer2.r_2 mediaSourceList, p0_2 info, w4.n_2 emptyTrackSelectorResult) {
        this.rendererCapabilities = rendererCapabilities;
        this.rendererPositionOffsetUs = rendererPositionOffsetUs;
        this.trackSelector = trackSelector;
        this.mediaSourceList = mediaSourceList;
        j4.p_2.a_2 periodId = info.a;
        this.uid = periodId.a;
        this.info = info;
        this.trackGroups = j4.j0_2.j;
        this.trackSelectorResult = emptyTrackSelectorResult;
        this.sampleStreams = new SampleStream[rendererCapabilities.length];
        this.streamResetFlags = new boolean[rendererCapabilities.length];
        long startPositionUs = info.b;
        long endPositionUs = info.d;
        Objects.requireNonNull(mediaSourceList);
        // The period uid is a pair: the first part selects the source holder, the second is the child period uid.
        Pair uidPair = (Pair) periodId.a;
        Object sourceUid = uidPair.first;
        j4.p_2.a_2 childPeriodId = periodId.b(uidPair.second);
        // The first part of the uid must already be a key in map c; an unknown key throws at the
        // null check below.
        com.google.android.exoplayer2.r_2.c sourceHolder = mediaSourceList.c.get(sourceUid);
        Objects.requireNonNull(sourceHolder);
        mediaSourceList.h.add(sourceHolder);
        com.google.android.exoplayer2.r_2.b_2 childSource = mediaSourceList.g.get(sourceHolder);
        if (childSource != null) {
            childSource.a.g(childSource.b);
        }
        sourceHolder.c.add(childPeriodId);
        j4.n_2 period = sourceHolder.a.a(childPeriodId, allocator, startPositionUs);
        mediaSourceList.b.put(period, sourceHolder);
        mediaSourceList.d();
        // When endPositionUs equals -9223372036854775807L the raw period is used; any other end
        // wraps it, and release later unwraps it through field a.
        this.mediaPeriod = endPositionUs != -9223372036854775807L ? new j4.c(period, true, 0L, endPositionUs) : period;
    }

    public long selectTracks(w4.n_2 trackSelectorResult, long positionUs, boolean forceRecreateStreams, boolean[] streamResetFlags) {
        int i = 0;
        while (true) {
            boolean mayRetain = true;
            if (i >= trackSelectorResult.a) {
                break;
            }
            boolean[] retainFlags = this.streamResetFlags;
            // Example: with forceRecreateStreams true every flag is false, so no existing stream
            // is kept; otherwise a flag is true only where the new result's a(old, i) check
            // passes.
            if (!forceRecreateStreams && trackSelectorResult.a(this.trackSelectorResult, i)) {
                mayRetain = true;
            } else {
                mayRetain = false;
            }
            retainFlags[i] = mayRetain;
            i++;
        }
        SampleStream[] streams = this.sampleStreams;
        int i2 = 0;
        while (true) {
            RendererCapabilities[] capabilities = this.rendererCapabilities;
            if (i2 < capabilities.length) {
                // Renderers whose capability a is -2 lose their stream before selection, and they
                // get a j4.g_2 stream afterwards only when the new result's b(i) holds.
                if (((e_2) capabilities[i2]).a == -2) {
                    streams[i2] = null;
                }
                i2++;
            } else {
                // Disabling runs against the old result and enabling against the new one, so each
                // selection gets g or e from the result it belongs to; reversing the order would
                // call both on the new selections.
                disableRenderers();
                this.trackSelectorResult = trackSelectorResult;
                enableRenderers();
                long newPositionUs = this.mediaPeriod.a(this.trackSelectorResult.c, this.streamResetFlags, this.sampleStreams, streamResetFlags, positionUs);
                SampleStream[] updatedStreams = this.sampleStreams;
                int i3 = 0;
                while (true) {
                    RendererCapabilities[] allCapabilities = this.rendererCapabilities;
                    if (i3 < allCapabilities.length) {
                        if (((e_2) allCapabilities[i3]).a == -2 && this.trackSelectorResult.b(i3)) {
                            updatedStreams[i3] = new j4.g_2();
                        }
                        i3++;
                    } else {
                        // hasEnabledRenderer is recomputed: it is true if any non-null stream sits
                        // on a renderer whose a is not -2. y4.a_2.d receives whether a non-null
                        // stream has b(i) set, and whether an empty slot has no selection in c.
                        this.hasEnabledRenderer = false;
                        int i4 = 0;
                        while (true) {
                            SampleStream[] currentStreams = this.sampleStreams;
                            if (i4 >= currentStreams.length) {
                                return newPositionUs;
                            }
                            if (currentStreams[i4] != null) {
                                y4.a_2.d(trackSelectorResult.b(i4));
                                if (((e_2) this.rendererCapabilities[i4]).a != -2) {
                                    this.hasEnabledRenderer = true;
                                }
                            } else {
                                y4.a_2.d(trackSelectorResult.c[i4] == null);
                            }
                            i4++;
                        }
                    }
                }
            }
        }
    }

    public final void disableRenderers() {
        if (!isLast()) {
            return;
        }
        int i = 0;
        while (i < this.trackSelectorResult.a) {
            w4.g_2 selection = this.trackSelectorResult.c[i];
            if (this.trackSelectorResult.b(i) && selection != null) {
                selection.g();
            }
            i++;
        }
    }

    public final void enableRenderers() {
        if (!isLast()) {
            return;
        }
        int i = 0;
        while (i < this.trackSelectorResult.a) {
            boolean enabled = this.trackSelectorResult.b(i);
            w4.g_2 selection = this.trackSelectorResult.c[i];
            if (enabled && selection != null) {
                selection.e();
            }
            i++;
        }
    }

    public long getBufferedPositionUs() {
        long bufferedPositionUs;
        if (!this.prepared) {
            // Before preparation the start position is reported. After it, a period value of
            // Long.MIN_VALUE, or having no enabled renderer, maps to info.e; for example, with
            // info.e at 10_000_000 and no enabled renderer, 10_000_000 is returned.
            return this.info.b;
        }
        if (this.hasEnabledRenderer) {
            bufferedPositionUs = this.mediaPeriod.p();
        } else {
            bufferedPositionUs = Long.MIN_VALUE;
        }
        return bufferedPositionUs == Long.MIN_VALUE ? this.info.e : bufferedPositionUs;
    }

    public long getRendererOffset() {
        // Example: info.b of 2_000_000 plus an offset of 500_000 gives 2_500_000.
        return this.info.b + this.rendererPositionOffsetUs;
    }

    public boolean isFullyBuffered() {
        // An unprepared holder is never fully buffered; a prepared one with no enabled renderer
        // always is.
        return this.prepared && (!this.hasEnabledRenderer || this.mediaPeriod.p() == Long.MIN_VALUE);
    }

    public final boolean isLast() {
        return this.next == null;
    }

    public void release() {
        disableRenderers();
        com.google.android.exoplayer2.r_2 sourceList = this.mediaSourceList;
        j4.n_2 period = this.mediaPeriod;
        try {
            if (period instanceof j4.c) {
                sourceList.h(((j4.c) period).a);
            } else {
                sourceList.h(period);
            }
        } catch (RuntimeException e) {
            y4.o_2.b("MediaPeriodHolder", "Period release failed.", e);
        }
    }

    public w4.n_2 reselectTracks(float playbackSpeed, com.google.android.exoplayer2.a0_2 timeline) throws ExoPlaybackException {
        // Each non-null selection receives the playback speed; the result is returned, not stored,
        // so it takes effect only when passed to selectTracks.
        w4.n_2 selectorResult = this.trackSelector.c(this.rendererCapabilities, this.trackGroups, this.info.a, timeline);
        for (w4.g_2 selection : selectorResult.c) {
            if (selection != null) {
                selection.i(playbackSpeed);
            }
        }
        return selectorResult;
    }

    public void clipTo() {
        j4.n_2 period = this.mediaPeriod;
        if (period instanceof j4.c) {
            long endPositionUs = this.info.d;
            // The end value -9223372036854775807L is stored as Long.MIN_VALUE; any other end is
            // copied to l as is, and k is set to 0.
            if (endPositionUs == -9223372036854775807L) {
                endPositionUs = Long.MIN_VALUE;
            }
            j4.c clippingPeriod = (j4.c) period;
            clippingPeriod.k = 0L;
            clippingPeriod.l = endPositionUs;
        }
    }
}
