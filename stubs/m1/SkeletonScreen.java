// Stands for the skeleton-screen library the app uses: grey placeholder rows shown in a list
// until its data arrives. The library is not available here, so its two screens are written out.
package m1;

/**
 * Placeholder rows over a view while its content loads.
 */
public interface SkeletonScreen {
    void show();

    void hide();
}
