package events;

/**
 * Posted when an inline product video is about to play.
 */
public class VideoPlayEvent {
}
