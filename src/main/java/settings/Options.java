/*
 * One shared instance. run copies the application's current authToken into the API client, so it
 * has to run after that field is updated.
 */
package settings;

import com.belrito.BelritoApplication;

/**
 * Steps run after a new backend token is saved. DEFAULT: the backend client sends the new token
 * from now on.
 */
public final class Options implements Runnable {
    public static final Options DEFAULT = new Options();

    @Override
    public void run() {
        BelritoApplication application = BelritoApplication.instance;
        application.apiClient.setAccessToken(application.authToken);
    }
}
