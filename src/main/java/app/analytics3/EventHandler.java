/*
 * Generic marker interface with a type parameter R and no members.
 */
package app.analytics3;

public interface EventHandler<R> {
}
