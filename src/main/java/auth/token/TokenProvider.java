/*
 * Declares a token source with three operations: a direct read that may return null, a fetch that
 * returns a Play services Task, and listener registration.
 */
package auth.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.tasks.Task;

@KeepForSdk
public interface TokenProvider {

    @KeepForSdk
    public interface TokenListener  {
    }

    @Nullable
    @KeepForSdk
    String getToken();

    @NonNull
    @KeepForSdk
    Task<String> fetchToken();

    @KeepForSdk
    void addListener(TokenListener tokenListener);
}
