package filters;

/**
 * Posted when the search filters changed, so the filter screen redraws them.
 */
public class FilterChangedEvent {
}
