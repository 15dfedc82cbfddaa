// Stands for the HTTP cache under the Storefront GraphQL client: response bodies kept in a
// folder, one file per cache key.
package httpcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class HttpCache {

    public final Store store;

    public HttpCache(File directory) {
        this.store = new Store(directory);
    }

    public static final class Store {
        private final File directory;

        Store(File directory) {
            this.directory = directory;
        }

        private File file(String key) {
            // Keys are hashes, but anything outside [A-Za-z0-9] is replaced to keep a flat name.
            return new File(this.directory, key.replaceAll("[^A-Za-z0-9]", "_"));
        }

        public void write(String key, InputStream body) throws IOException {
            if (!this.directory.isDirectory() && !this.directory.mkdirs()) {
                throw new IOException("cannot create " + this.directory);
            }
            try (OutputStream out = new FileOutputStream(file(key))) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = body.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }

        public InputStream read(String key) throws IOException {
            return new FileInputStream(file(key));
        }

        public void remove(String key) throws IOException {
            File file = file(key);
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot remove " + file);
            }
        }
    }
}
