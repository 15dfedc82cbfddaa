package events;

/**
 * Common type of the analytics event classes a registry lists.
 */
public interface Event {
}
