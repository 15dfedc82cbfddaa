/*
 * Runnable that copies a built list of media period ids, plus one chosen period id, into the
 * period queue tracker of an analytics collector, then updates that tracker with a value read from
 * the player.
 */
package app.adapters;

import com.google.android.exoplayer2.Player;

import java.util.AbstractCollection;
import java.util.Objects;

public final class AnalyticsUpdater implements Runnable {
    public final com.google.android.exoplayer2.q_2 analyticsCollector;
    public final com.google.common.collect.r_2.a_2 mediaPeriods;
    public final j4.p_2.a_2 mediaPeriodId;

    public AnalyticsUpdater(com.google.android.exoplayer2.q_2 queue, com.google.common.collect.r_2.a_2 mediaPeriods, j4.p_2.a_2 mediaPeriodId) {
        this.analyticsCollector = queue;
        this.mediaPeriods = mediaPeriods;
        this.mediaPeriodId = mediaPeriodId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.google.android.exoplayer2.q_2 queue = this.analyticsCollector;
        com.google.common.collect.r_2.a_2 periodsBuilder = this.mediaPeriods;
        j4.p_2.a_2 periodId = this.mediaPeriodId;
        com.google.android.exoplayer2.analytics.a_2 collector = queue.c;
        // The builder is turned into a collection once; that same collection supplies both the
        // copy stored in b and the first element read below.
        AbstractCollection collection = periodsBuilder.e();
        com.google.android.exoplayer2.analytics.a_2.a_3 periodQueueTracker = collector.j;
        Player player = collector.m;
        Objects.requireNonNull(player);
        Objects.requireNonNull(periodQueueTracker);
        periodQueueTracker.b = com.google.common.collect.r_2.q(collection);
        // An empty list leaves e and f at their previous values while b becomes empty.
        if (!collection.isEmpty()) {
            periodQueueTracker.e = (j4.p_2.a_2) ((com.google.common.collect.j0_2) collection).get(0);
            Objects.requireNonNull(periodId);
            periodQueueTracker.f = periodId;
        }
        // d is computed only while it is still null, so an existing value survives this update.
        if (periodQueueTracker.d == null) {
            periodQueueTracker.d = com.google.android.exoplayer2.analytics.a_2.a_3.b(player, periodQueueTracker.b, periodQueueTracker.e, periodQueueTracker.a);
        }
        periodQueueTracker.d(player.I());
    }
}
