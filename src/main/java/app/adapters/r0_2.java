/*
 * Implementers expose a Timeline through a() and an identifying object through getUid().
 */
package app.adapters;

public interface r0_2 {
    com.google.android.exoplayer2.Timeline a();

    Object getUid();
}
