// Stands for the bundled player's playlist timeline (ExoPlayer's PlaylistTimeline, package-private
// in the real jar) under the name the app's copy uses: the timelines of the playlist's sources, o,
// joined one after another. A period's uid is the pair (source index, uid within the source).
package l3;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.a0_2;

public final class z0_2 extends a0_2 {
    // The sources' timelines, in playlist order
    public final a0_2[] o;
    // Where each source's windows and periods start in the joined timeline; the last entry is the
    // total
    private final int[] firstWindowIndices;
    private final int[] firstPeriodIndices;

    public z0_2(a0_2[] o) {
        this.o = o;
        this.firstWindowIndices = new int[o.length + 1];
        this.firstPeriodIndices = new int[o.length + 1];
        for (int i = 0; i < o.length; i++) {
            firstWindowIndices[i + 1] = firstWindowIndices[i] + o[i].getWindowCount();
            firstPeriodIndices[i + 1] = firstPeriodIndices[i] + o[i].getPeriodCount();
        }
    }

    /**
     * The source whose part of the joined timeline holds index.
     */
    private int sourceOf(int[] firstIndices, int index) {
        int source = 0;
        while (firstIndices[source + 1] <= index) {
            source++;
        }
        return source;
    }

    @Override
    public int getWindowCount() {
        return firstWindowIndices[o.length];
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int source = sourceOf(firstWindowIndices, windowIndex);
        o[source].getWindow(windowIndex - firstWindowIndices[source], window, defaultPositionProjectionUs);
        // ExoPlayer's concatenated timelines also replace window.uid with a pair of the child's
        // uid and the window uid; this stub leaves the source's own window uid in place.
        window.firstPeriodIndex += firstPeriodIndices[source];
        window.lastPeriodIndex += firstPeriodIndices[source];
        return window;
    }

    @Override
    public int getPeriodCount() {
        return firstPeriodIndices[o.length];
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int source = sourceOf(firstPeriodIndices, periodIndex);
        o[source].getPeriod(periodIndex - firstPeriodIndices[source], period, setIds);
        period.windowIndex += firstWindowIndices[source];
        if (setIds) {
            // ExoPlayer puts the source holder's uid object first in this pair, not the source's
            // index.
            period.uid = Pair.create(source, period.uid);
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair) || !(((Pair<?, ?>) uid).first instanceof Integer)) {
            return C.INDEX_UNSET;
        }
        Pair<?, ?> pair = (Pair<?, ?>) uid;
        int source = (Integer) pair.first;
        if (source < 0 || source >= o.length) {
            return C.INDEX_UNSET;
        }
        int index = o[source].getIndexOfPeriod(pair.second);
        return index == C.INDEX_UNSET ? C.INDEX_UNSET : firstPeriodIndices[source] + index;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int source = sourceOf(firstPeriodIndices, periodIndex);
        return Pair.create(source, o[source].getUidOfPeriod(periodIndex - firstPeriodIndices[source]));
    }
}
