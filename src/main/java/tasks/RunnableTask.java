/*
 * Wraps an optional action. run forwards to it when it is present and does nothing for null,
 * whatever the kind.
 */
package tasks;

/**
 * A dialog button's action, run once the dialog is gone (the app uses kind 3 only); a button
 * without an action only closes its dialog.
 */
public final class RunnableTask implements Runnable {
    public final Runnable action;
    public final int kind;

    public RunnableTask(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (action != null) {
            action.run();
        }
    }
}
