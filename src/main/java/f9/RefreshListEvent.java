package f9;

/**
 * Asks the product list to rebuild its sort list and load its products again from the start.
 */
public class RefreshListEvent {
}
