// Stands for Tink's AesGcmSivKey proto under the names the app's bundled copy uses; it holds the
// real parsed proto.
package r5;

import com.google.crypto.tink.proto.AesGcmSivKey;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class t_2 {
    public final AesGcmSivKey proto;

    public t_2(AesGcmSivKey proto) {
        this.proto = proto;
    }

    public static t_2 K(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new t_2(AesGcmSivKey.parseFrom(data, registry));
    }

    // The key version
    public int I() {
        return proto.getVersion();
    }

    // The key bytes
    public ByteString H() {
        return proto.getKeyValue();
    }
}
