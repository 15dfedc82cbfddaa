/*
 * The class holds only its listener interface and no state of its own; a listener gets the dialog
 * as its one argument.
 */
package v9;

/**
 * A progress dialog of the page screen, as its listener sees it.
 */
public class a_2 {

    // Told when the dialog is shown, dismissed or cancelled.
    public interface a_3 {
        void onDismissed(a_2 dialog);

        void onShown(a_2 dialog);

        void onCancelled(a_2 dialog);
    }
}
