/*
 * Holds two header values and maps a time to a sample index with getSampleNumber.
 */
package media;

/**
 * What the header of a FLAC stream tells about it: its sample rate and how many samples it holds.
 */
public final class StreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public StreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    /**
     * The number of the sample playing at the time given in microseconds, kept within the stream.
     */
    public long getSampleNumber(long timeUs) {
        // It multiplies before dividing to keep precision, so timeUs times sampleRate must fit in
        // a long. Example: 44100 Hz at 2,000,000 µs gives 88200. The clamp keeps the result in 0
        // to totalSamples-1, and with totalSamples 0 the result is 0.
        long sample = timeUs * sampleRate / 1000000L;
        return Math.max(0L, Math.min(sample, totalSamples - 1));
    }
}
