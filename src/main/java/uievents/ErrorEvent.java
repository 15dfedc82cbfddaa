package uievents;

/**
 * Error notice for the main screen.
 */
public class ErrorEvent {
}
