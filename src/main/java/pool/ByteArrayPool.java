/*
 * A single shared instance hands out buffers through getBytes and takes them back through
 * releaseBytes. The queue is guarded by its own lock, so several threads can share the pool.
 */
package pool;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Reuses the 64 KB buffers that streams are copied through, so copying does not allocate a new
 * one each time. At most 2 MB of buffers are kept.
 */
public final class ByteArrayPool {
    private static final int BUFFER_SIZE = 64 * 1024;
    /**
     * 2 MB divided by 64 KB gives at most 32 kept buffers.
     */
    private static final int MAX_BUFFERS = 2 * 1024 * 1024 / BUFFER_SIZE;

    public static final ByteArrayPool instance = new ByteArrayPool();

    private final Queue<byte[]> buffers = new ArrayDeque<>();

    private ByteArrayPool() {
    }

    public byte[] getBytes() {
        byte[] buffer;
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        // On an empty queue a new buffer is allocated outside the lock. That buffer is not tracked
        // until it is released.
        return buffer != null ? buffer : new byte[BUFFER_SIZE];
    }

    // Only buffers of the pool's size are kept; false when the buffer was not taken back.
    public boolean releaseBytes(byte[] bytes) {
        if (bytes.length != BUFFER_SIZE) {
            return false;
        }
        synchronized (buffers) {
            if (buffers.size() < MAX_BUFFERS) {
                return buffers.offer(bytes);
            }
        }
        return false;
    }
}
