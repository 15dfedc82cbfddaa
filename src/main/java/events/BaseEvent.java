package events;

/**
 * Posted once a new theme and shop configuration has been stored.
 */
public class BaseEvent {
}
