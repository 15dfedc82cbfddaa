/*
 * Creates a Monitor for a keyset, a primitive name and an API name; Monitor declares no methods.
 */
package crypto.keyset;

import com.google.crypto.tink.annotations.Alpha;

@Alpha
public interface MonitoringClient {
    Monitor createMonitor(Keyset keyset, String primitive, String api);

    public interface Monitor {

    }
}
