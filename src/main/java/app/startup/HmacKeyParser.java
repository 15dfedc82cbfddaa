/*
 * Bundles four library callbacks in one class. createExtractors supplies a fragmented MP4
 * extractor, and define writes a Checkout inline fragment selecting orderStatusUrl and ready.
 * onCompleted starts ReportManager under a CrashGuard check once a feature check reports enabled.
 * parseKey turns a Tink proto key serialization into an HmacKey by rebuilding HmacParameters from
 * the proto and the serialization's output prefix type. It then pairs those parameters with the
 * key bytes and the id requirement.
 */
package app.startup;

import storefront.ShopifyModels;
import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import extraction.ExtractorSource;
import app.annotation.GraphQLWriter;
import instrument.CrashGuard;
import com.google.crypto.tink.util.SecretBytes;
import mac.HmacKey;
import mac.HmacParameters;
import mac.HmacProtoSerialization;
import platform.FeatureCheck;
import proto.HmacKeyProto;
import reporting.ReportManager;
import schema.CatalogSchema;

import java.security.GeneralSecurityException;
import java.util.Map;

public final class HmacKeyParser implements FeatureCheck.Callback, ExtractorSource, com.google.crypto.tink.internal.KeyParser.KeyParsingFunction,
        ShopifyModels.Selection {
    public static final HmacKeyParser zeroInstance = new HmacKeyParser(0);
    public static final HmacKeyParser twoInstance = new HmacKeyParser(2);
    public static final HmacKeyParser elevenInstance = new HmacKeyParser(11);
    /**
     * Each preset stores a different mode, but no method in this class reads it.
     */
    public final int mode;

    public HmacKeyParser(int mode) {
        this.mode = mode;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createFragmentedExtractors();
    }

    public Extractor[] createFragmentedExtractors() {
        return new Extractor[]{new FragmentedMp4Extractor(0)};
    }

    @Override
    public void define(ShopifyModels.NodeQuery blogBuilder) {
        blogBuilder.startInlineFragment("Checkout");
        GraphQLWriter<ShopifyModels.CheckoutQuery> blogWriter = new ShopifyModels.CheckoutQuery(blogBuilder.builder);
        blogWriter.startField("orderStatusUrl");
        blogWriter.startField("ready");
        // The closing brace is appended after both fields are written, so it must come last.
        blogBuilder.builder.append('}');
    }

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            ReportManager reportManager = ReportManager.INSTANCE;
            if (!CrashGuard.isDisabled(ReportManager.class)) {
                try {
                    // The flag is set before start(), so it stays true even when start() throws.
                    ReportManager.enabled = true;
                    reportManager.start();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, ReportManager.class);
                }
            }
        }
    }

    @Override
    public Key parseKey(com.google.crypto.tink.internal.Serialization keySerialization, SecretKeyAccess secret) throws GeneralSecurityException {
        com.google.crypto.tink.internal.ProtoKeySerialization serialization = (com.google.crypto.tink.internal.ProtoKeySerialization) keySerialization;
        com.google.crypto.tink.internal.ParametersSerializer<com.google.crypto.tink.mac.HmacParameters, com.google.crypto.tink.internal.ProtoParametersSerialization> serializer = HmacProtoSerialization.PARAMETERS_SERIALIZER;
        // A wrong type URL fails outside the try, so callers get IllegalArgumentException rather
        // than GeneralSecurityException.
        if (serialization.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                // Malformed proto bytes raise InvalidProtocolBufferException, which the catch
                // below rethrows as GeneralSecurityException with a fixed message.
                HmacKeyProto keyProto = HmacKeyProto.parseFrom(serialization.getValue(), com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
                if (keyProto.getVersion() == 0) {
                    HmacParameters.Builder parametersBuilder = new HmacParameters.Builder(null);
                    // Key size comes from the stored key bytes, so a 32-byte key value gives
                    // keySizeBytes 32 whatever the params say.
                    parametersBuilder.keySizeBytes = keyProto.getKeyValue().size();
                    parametersBuilder.tagSizeBytes = keyProto.getParams().getTagSize();
                    parametersBuilder.hashType = HmacProtoSerialization.toHashType(keyProto.getParams().getHash());
                    // The variant comes from the serialization's output prefix type, not from the
                    // proto.
                    parametersBuilder.variant = HmacProtoSerialization.toVariant(serialization.getOutputPrefixType());
                    HmacParameters parameters = parametersBuilder.build();
                    HmacKey.Builder keyBuilder = new HmacKey.Builder(null);
                    keyBuilder.parameters = parameters;
                    byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                    // Tink's requireAccess rejects a null access token before any secret bytes are
                    // copied.
                    SecretKeyAccess.requireAccess(secret);
                    keyBuilder.keyBytes = SecretBytes.copyFrom(keyBytes, secret);
                    // The id requirement is taken from the serialization as is and may be null.
                    keyBuilder.idRequirement = serialization.getIdRequirementOrNull();
                    return keyBuilder.build();
                }
                // Any version other than 0 ends here; GeneralSecurityException is not among the
                // caught types, so this message reaches the caller unchanged.
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
                throw new GeneralSecurityException("Parsing HmacKey failed");
            }
        } else {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
    }
}
