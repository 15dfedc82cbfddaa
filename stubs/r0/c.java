// Stand-in for the image library's transition (how a loaded image is shown, here r0.c): the app's
// targets receive it next to the image and may ignore it.
package r0;

public interface c<R> {
    // Shows the image in the view; false when the caller has to set it itself.
    boolean a(R current, android.widget.ImageView view);
}
