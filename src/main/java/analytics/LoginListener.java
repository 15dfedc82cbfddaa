package analytics;

/**
 * Receiver of the preview login result; the login screen's callback implements it.
 */
public interface LoginListener {
}
