// Stands for the bundled player's media source (ExoPlayer's source.MediaSource) under the name
// part of the app's copy uses; a_2 is its media period id, which holds the real one (equal ids
// hold equal real ones).
package j4;

import com.google.android.exoplayer2.source.MediaSource;

public interface p_2 {

    final class a_2 {
        public final MediaSource.MediaPeriodId id;
        // The period uid
        public final Object a;

        public a_2(Object periodUid) {
            this(new MediaSource.MediaPeriodId(periodUid));
        }

        public a_2(MediaSource.MediaPeriodId id) {
            this.id = id;
            this.a = id.periodUid;
        }

        /**
         * The same id for another period uid.
         */
        public a_2 b(Object periodUid) {
            return new a_2(id.copyWithPeriodUid(periodUid));
        }

        /**
         * Whether the id is of an ad in the period.
         */
        public boolean a() {
            return id.isAd();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof a_2 && id.equals(((a_2) other).id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }
}
