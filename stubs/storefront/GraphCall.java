// Stands for the Storefront GraphQL client: one query or mutation waiting to be sent.
package storefront;

/**
 * A call runs once; QueryCall is the one kind the client makes.
 */
public interface GraphCall<T> {
}
