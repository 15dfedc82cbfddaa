package events;

/**
 * Posted when the customer logged in during the web checkout.
 */
public class LoginEvent {
}
