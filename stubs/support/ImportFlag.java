// Stand-in for the Facebook SDK's cache buffer files (FileLruCache.BufferFile, here
// support.ImportFlag): files still being written are named "buffer…" and are left out of a trim.
package support;

import java.io.FileFilter;

public final class ImportFlag {
    public static final FileFilter filter = file -> !file.getName().startsWith("buffer");

    private ImportFlag() {
    }
}
