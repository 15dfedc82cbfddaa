// Stands for Tink's AesGcmKey proto under the names the app's bundled copy uses; it holds the
// real parsed proto.
package r5;

import com.google.crypto.tink.proto.AesGcmKey;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class r_2 {
    public final AesGcmKey proto;

    public r_2(AesGcmKey proto) {
        this.proto = proto;
    }

    public static r_2 K(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return new r_2(AesGcmKey.parseFrom(data, registry));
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
