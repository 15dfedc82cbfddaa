/*
 * The requests here only tell NONE apart from the other two values.
 */
package imaging;

/**
 * What a request keeps once an image is loaded: NONE keeps nothing, SOURCE keeps the downloaded
 * file on disk, ALL keeps the file and the decoded image in memory.
 */
public enum CacheStrategy {
    NONE,
    SOURCE,
    ALL
}
