// Stands for Firebase transport's event priority (what the priority mapping stores as 0, 1, 2).
package transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
