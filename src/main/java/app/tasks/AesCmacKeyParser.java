/*
 * Gives one stateless class four unrelated callback roles: define writes a GraphQL inline fragment
 * for product variants into a shared query builder, fromBundle rebuilds AudioAttributes from a
 * Bundle, parseKey turns a Tink proto key serialization into an AesCmacKey, and onResult accepts a
 * result callback. The class has no fields, so the three static instances behave identically and
 * differ only in which reference a caller registers.
 */
package app.tasks;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.ParametersSerializer;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.internal.Serialization;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

import app.shopify.ResultCallback2;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import app.annotation.GraphQLWriter;
import mac.AesCmacKey;
import mac.AesCmacParameters;
import mac.AesCmacProtoSerialization;
import proto.AesCmacKeyProto;
import com.google.crypto.tink.util.SecretBytes;
import storefront.ShopifyModels;

public final class AesCmacKeyParser implements Bundleable.Creator, KeyParser.KeyParsingFunction, ShopifyModels.Selection,
        ResultCallback2 {
  public static final AesCmacKeyParser instance = new AesCmacKeyParser();
  public static final AesCmacKeyParser instanceParams = new AesCmacKeyParser();
  public static final AesCmacKeyParser instanceSerializer = new AesCmacKeyParser();

  @Override
  public void define(ShopifyModels.NodeQuery writer) {
    writer.startInlineFragment("ProductVariant");

    StringBuilder queryBuilder;
    // The variant query wraps the same StringBuilder as the writer, so every field it starts is
    // appended to one query text in call order: selectedOptions with its sub-selection, then
    // availableForSale, then quantityAvailable.
    GraphQLWriter<ShopifyModels.ProductVariantQuery> variantQuery = new ShopifyModels.ProductVariantQuery(queryBuilder = writer.builder);
    variantQuery.startField("selectedOptions");
    // Writes the "{name,value}" sub-selection of the selected options
    androidx.constraintlayout.core.state.i_2.c(queryBuilder.append('{').append("name"), ',', "value", '}');

    variantQuery.startField("availableForSale");

    variantQuery.startField("quantityAvailable");
    // This brace goes straight onto the shared builder after the last field; the sub-selection of
    // selectedOptions was already closed by its own brace above.
    writer.builder.append('}');
  }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Each of the four fields is read only when its indexed key is present, otherwise a
        // default applies: 0 for the first two and 1 for the last two, so an empty Bundle yields
        // AudioAttributes(0, 0, 1, 1, null).
        int contentType = bundle.containsKey(AudioAttributes.keyForField(0)) ? bundle.getInt(AudioAttributes.keyForField(0)) : 0;
        int flags = bundle.containsKey(AudioAttributes.keyForField(1)) ? bundle.getInt(AudioAttributes.keyForField(1)) : 0;
        int usage = bundle.containsKey(AudioAttributes.keyForField(2)) ? bundle.getInt(AudioAttributes.keyForField(2)) : 1;
        int allowedCapturePolicy = bundle.containsKey(AudioAttributes.keyForField(3)) ? bundle.getInt(AudioAttributes.keyForField(3)) : 1;
        return new AudioAttributes(contentType, flags, usage, allowedCapturePolicy, null);
    }

    @Override
    public Key parseKey(Serialization key, SecretKeyAccess access) throws GeneralSecurityException {
        ProtoKeySerialization keyProto = (ProtoKeySerialization) key;
        ParametersSerializer<com.google.crypto.tink.mac.AesCmacParameters, ProtoParametersSerialization> parametersSerializer =
                AesCmacProtoSerialization.PARAMETERS_SERIALIZER;
        // The type URL check runs before the try block, so a mismatch reaches the caller as
        // IllegalArgumentException rather than being turned into GeneralSecurityException.
        if (!keyProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters");
        }
        try {
            AesCmacKeyProto keyFormat = AesCmacKeyProto.parseFrom(keyProto.getValue(), ExtensionRegistryLite.getEmptyRegistry());
            // This GeneralSecurityException is not matched by the catch below and propagates
            // unchanged.
            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            AesCmacParameters.Builder parametersBuilder = new AesCmacParameters.Builder(null);
            // Key size comes from the length of the key bytes themselves: a 16-byte key value
            // yields parameters with a 16-byte key size.
            parametersBuilder.setKeySizeBytes(keyFormat.getKeyValue().size());
            parametersBuilder.setTagSizeBytes(keyFormat.getParams().getTagSize());
            parametersBuilder.variant = AesCmacProtoSerialization.toVariant(keyProto.getOutputPrefixType());
            AesCmacParameters parameters = parametersBuilder.build();
            AesCmacKey.Builder builder = new AesCmacKey.Builder(null);
            builder.parameters = (parameters);
            byte[] keyBytes = keyFormat
                            .getKeyValue()
                            .toByteArray();
            // Access is checked before the secret bytes are copied into SecretBytes.
            SecretKeyAccess.requireAccess(access);
            builder.aesKeyBytes = SecretBytes.copyFrom(keyBytes, access);
            builder.idRequirement = keyProto.getIdRequirementOrNull();
            return builder.build();
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing AesCmacKey failed");
        }
    }

    @Override
    public void onResult(boolean result, Object[] args) {

    }
}
