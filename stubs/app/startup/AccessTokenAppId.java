// Stand-in for the Facebook SDK's app events key (AccessTokenAppIdPair, here
// app.startup.AccessTokenAppId): the access token and the application id events are logged for.
package app.startup;

import java.util.Objects;

public final class AccessTokenAppId {
    public final String accessToken;
    public final String applicationId;

    public AccessTokenAppId(String accessToken, String applicationId) {
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AccessTokenAppId)) {
            return false;
        }
        AccessTokenAppId key = (AccessTokenAppId) other;
        return Objects.equals(accessToken, key.accessToken) && Objects.equals(applicationId, key.applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, applicationId);
    }
}
