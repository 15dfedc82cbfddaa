/*
 * Holds one snapshot of player state: timeline, current and loading period ids, positions, track
 * selections, metadata, error, play flags and parameters. Each with method builds a new instance
 * from every field of this one, replacing only the fields it takes, so a change never alters a
 * snapshot someone else still holds. createInitial supplies the starting snapshot. Only the three
 * position fields marked volatile can be overwritten after construction, and their writes become
 * visible across threads without locking.
 */
package app.adapters;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

public final class PlaybackState {

    /**
     * Used for both periodId and loadingPeriodId in the initial state; it wraps a single Object
     * created when the class loads.
     */
    public static final j4.p_2.a_2 EMPTY_ID = new j4.p_2.a_2(new Object());

    public final com.google.android.exoplayer2.Timeline timeline;
    public final j4.p_2.a_2 periodId;
    public final long positionUs;
    public final long contentPositionUs;
    /**
     * Holds an int state code, which createInitial sets to 1.
     */
    public final int playbackState;
    @Nullable
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final j4.j0_2 trackGroups;
    public final w4.n_2 trackSelectorResult;
    /**
     * Filled from the constructor's staticMetadata parameter.
     */
    public final List<Metadata> metadata;
    public final j4.p_2.a_2 loadingPeriodId;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;
    public final com.google.android.exoplayer2.PlaybackParameters playbackParameters;
    public volatile long bufferedPositionUs;
    public volatile long totalBufferedDurationUs;
    public volatile long currentPositionUs;
    public final boolean hasPendingSeek;
    public final boolean sleepingForOffload;

    /**
     * Argument order does not follow field order. sleepingForOffload comes before hasPendingSeek,
     * and both are booleans, so a call that swaps them still compiles but stores each value in the
     * other field.
     */
    public PlaybackState(
            com.google.android.exoplayer2.Timeline timeline,
            j4.p_2.a_2 periodId,
            long positionUs,
            long contentPositionUs,
            int playbackState,
            @Nullable ExoPlaybackException playbackError,
            boolean isLoading,
            j4.j0_2 trackGroups,
            w4.n_2 trackSelectorResult,
            List<Metadata> staticMetadata,
            j4.p_2.a_2 loadingPeriodId,
            boolean playWhenReady,
            int playbackSuppressionReason,
            com.google.android.exoplayer2.PlaybackParameters playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long currentPositionUs,
            boolean sleepingForOffload,
            boolean hasPendingSeek) {
        // Every argument is stored by plain assignment, so lists and objects are shared with the
        // caller rather than copied.
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.contentPositionUs = contentPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.metadata = staticMetadata;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.currentPositionUs = currentPositionUs;
        this.sleepingForOffload = sleepingForOffload;
        this.hasPendingSeek = hasPendingSeek;
    }

    /**
     * Starts from an empty timeline with EMPTY_ID as both period ids, positionUs at Long.MIN_VALUE
     * + 1, state code 1, no error, empty metadata and default playback parameters. Every other
     * flag and count is false or 0, and only the track selector result comes from the caller.
     */
    public static PlaybackState createInitial(w4.n_2 emptyTrackSelectorResult) {
        List<Metadata> emptyMetadata = com.google.common.collect.ImmutableList.of();
        return new PlaybackState(
                com.google.android.exoplayer2.Timeline.EMPTY,
                EMPTY_ID,
                /* positionUs= */ -9223372036854775807L,
                /* contentPositionUs= */ 0L,
                /* playbackState= */ 1,
                /* playbackError= */ null,
                /* isLoading= */ false,
                j4.j0_2.j,
                emptyTrackSelectorResult,
                /* staticMetadata= */ emptyMetadata,
                EMPTY_ID,
                /* playWhenReady= */ false,
                /* playbackSuppressionReason= */ 0,
                com.google.android.exoplayer2.PlaybackParameters.DEFAULT,
                /* bufferedPositionUs= */ 0L,
                /* totalBufferedDurationUs= */ 0L,
                /* currentPositionUs= */ 0L,
                /* sleepingForOffload= */ false,
                /* hasPendingSeek= */ false);
    }

    @CheckResult
    public PlaybackState withLoadingPeriodId(j4.p_2.a_2 loadingPeriodId) {
        return new PlaybackState(
                timeline, periodId, positionUs, contentPositionUs, playbackState, playbackError, isLoading, trackGroups, trackSelectorResult, metadata, loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, currentPositionUs, sleepingForOffload, hasPendingSeek);
    }

    /**
     * Replaces the period id, the three positions, totalBufferedDurationUs, tracks and metadata in
     * one copy, while bufferedPositionUs and loadingPeriodId carry over from this instance. The
     * parameter order differs from the constructor's, with currentPositionUs second, so arguments
     * must be lined up against this signature.
     */
    @CheckResult
    public PlaybackState withPeriodPosition(
            j4.p_2.a_2 periodId,
            long currentPositionUs,
            long positionUs,
            long contentPositionUs,
            long totalBufferedDurationUs,
            j4.j0_2 trackGroups,
            w4.n_2 trackSelectorResult,
            List<Metadata> metadata) {
        return new PlaybackState(
                timeline,
                periodId,
                positionUs,
                contentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                metadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                sleepingForOffload,
                hasPendingSeek);
    }

    /**
     * Copies everything and swaps in only sleepingForOffload, which goes in the second-to-last
     * constructor slot.
     */
    @CheckResult
    public PlaybackState withSleepingForOffload(boolean sleepingForOffload) {
        return new PlaybackState(
                timeline, periodId, positionUs, contentPositionUs, playbackState, playbackError, isLoading, trackGroups, trackSelectorResult, metadata, loadingPeriodId, playWhenReady, playbackSuppressionReason, playbackParameters, bufferedPositionUs, totalBufferedDurationUs, currentPositionUs, sleepingForOffload, hasPendingSeek);
    }

    /**
     * playWhenReady and playbackSuppressionReason are replaced together in the same copy.
     */
    @CheckResult
    public PlaybackState withPlayWhenReady(
            boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackState(
                timeline,
                periodId,
                positionUs,
                contentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                metadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                sleepingForOffload,
                hasPendingSeek);
    }

    /**
     * Passing null yields a copy with no error, so this one method both sets and clears the error.
     */
    @CheckResult
    public PlaybackState withPlaybackError(@Nullable ExoPlaybackException playbackError) {
        return new PlaybackState(
                timeline,
                periodId,
                positionUs,
                contentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                metadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                sleepingForOffload,
                hasPendingSeek);
    }

    /**
     * Only playbackParameters differs in the copy. The volatile position fields are read at the
     * moment of the call, so the copy holds their values as of then.
     */
    @CheckResult
    public PlaybackState withPlaybackParameters(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
        return new PlaybackState(
                timeline,
                periodId,
                positionUs,
                contentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                metadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                sleepingForOffload,
                hasPendingSeek);
    }

    /**
     * Takes the new int state code and adjusts nothing else, playbackError included.
     */
    @CheckResult
    public PlaybackState withPlaybackState(int playbackState) {
        return new PlaybackState(
                timeline,
                periodId,
                positionUs,
                contentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                metadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                sleepingForOffload,
                hasPendingSeek);
    }

    /**
     * Swaps in the timeline but keeps periodId and the positions, so if those should change as
     * well, a separate call such as withPeriodPosition is needed.
     */
    @CheckResult
    public PlaybackState withTimeline(com.google.android.exoplayer2.Timeline timeline) {
        return new PlaybackState(
                timeline,
                periodId,
                positionUs,
                contentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                metadata,
                loadingPeriodId,
                playWhenReady,
                playbackSuppressionReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                currentPositionUs,
                sleepingForOffload,
                hasPendingSeek);
    }
}
