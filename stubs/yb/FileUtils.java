// Stand-in for the Facebook SDK's file helper (Utility.deleteDirectory, here yb.FileUtils).
package yb;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    // Deletes the file, or the folder with all it holds.
    public static void delete(File file) {
        // A null file throws NullPointerException here, unlike the Facebook SDK's deleteDirectory,
        // which returns on null.
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
