package event;

/**
 * Posted when the search filter's item list has been filled and sorted.
 */
public class FilterListUpdatedEvent {
}
