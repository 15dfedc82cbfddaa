// Stand-in for the Facebook SDK's file cache (FileLruCache, here support.DiskCache): a folder of
// cached files that is trimmed, oldest first, when it grows too large. The app's helper runs the
// trim; this holds the folder and the lock and condition the trim uses.
package support;

import java.io.File;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DiskCache {
    public static final String TAG = "FileLruCache";

    public final File directory;
    public final Lock lock = new ReentrantLock();
    // signalled when a trim has finished
    public final Condition condition = lock.newCondition();
    // a trim has been asked for and has not started yet
    public boolean isTrimPending;

    public DiskCache(File directory) {
        this.directory = directory;
    }

    /**
     * A cached file with the time it was last changed; the oldest comes first.
     */
    public static final class CacheEntry implements Comparable<CacheEntry> {
        public final File file;
        public final long modifiedTime;

        public CacheEntry(File file) {
            this.file = file;
            this.modifiedTime = file.lastModified();
        }

        @Override
        public int compareTo(CacheEntry other) {
            if (modifiedTime != other.modifiedTime) {
                return modifiedTime < other.modifiedTime ? -1 : 1;
            }
            return file.compareTo(other.file);
        }
    }
}
