/*
 * One shared, stateless INSTANCE serves three unrelated interfaces. It appends order price
 * selections to a checkout GraphQL query, rebuilds PlaybackParameters from a Bundle, and turns a
 * serialized AES-GCM key into a key object. Key parsing runs in a fixed order: it checks the type
 * URL, parses the value as a protobuf, and validates the version and key length. It then builds
 * parameters with fixed IV and tag sizes, and a builder combines those parameters, the secret
 * bytes and the id requirement.
 */
package app.adapters;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

import analytics.ShopConstants;

public final class AesGcmParamsParser implements Bundleable.Creator, com.google.crypto.tink.internal.KeyParser.KeyParsingFunction, storefront.ShopifyModels.CheckoutFieldsDefinition {
    public static final AesGcmParamsParser INSTANCE = new AesGcmParamsParser();

    @Override
    public void writeFields(storefront.ShopifyModels.CheckoutQuery fields) {
        int constant = ShopConstants.DEFAULT_VALUE;

        fields.startField("ready");
        fields.startField("order");
        // Opens the order selection, which the brace appended at the end of the method closes, so
        // any new order field must be written before that closing line.
        fields.builder.append('{');
        StringBuilder builder;
        // orderQuery and builder both write into fields.builder, so text written through either
        // lands in the same query string in call order.
        app.annotation.GraphQLWriter<storefront.ShopifyModels.OrderQuery> orderQuery = new storefront.ShopifyModels.OrderQuery(builder = fields.builder);
        orderQuery.startField("totalPrice");
        builder.append('{');
        builder.append("amount");
        androidx.constraintlayout.core.state.i_2.c(builder, ',', "currencyCode", '}');
        orderQuery.startField("totalShippingPrice");
        builder.append('{');
        builder.append("amount");
        androidx.constraintlayout.core.state.i_2.c(builder, ',', "currencyCode", '}');
        orderQuery.startField("totalTax");
        androidx.constraintlayout.core.state.i_2.c(builder.append('{').append("amount"), ',', "currencyCode", '}');
        fields.builder.append('}');
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        com.google.android.exoplayer2.PlaybackParameters defaultParameters = com.google.android.exoplayer2.PlaybackParameters.DEFAULT;
        // Keys come from Integer.toString(n, 36), so index 0 reads key "0" and index 1 reads key
        // "1". A missing key yields 1.0F, so an empty bundle gives speed 1.0 and pitch 1.0.
        float speed = bundle.getFloat(
                Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(
                Integer.toString(1, 36), 1.0F);
        return new com.google.android.exoplayer2.PlaybackParameters(speed, pitch);
    }

    @Override
    public com.google.crypto.tink.Key parseKey(com.google.crypto.tink.internal.Serialization protoKey, com.google.crypto.tink.SecretKeyAccess access) throws GeneralSecurityException {
        com.google.crypto.tink.internal.ProtoKeySerialization keyProto = (com.google.crypto.tink.internal.ProtoKeySerialization) protoKey;
        com.google.crypto.tink.internal.ParametersSerializer<com.google.crypto.tink.aead.AesGcmParameters, com.google.crypto.tink.internal.ProtoParametersSerialization> serializer = g5.p_2.a_5;
        // A mismatched type URL fails with an unchecked IllegalArgumentException rather than a
        // GeneralSecurityException, so callers that catch only the checked type will not see it.
        if (!keyProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException(
                    "Wrong type URL in call to AesGcmParameters.parseParameters");
        }
        try {
            // keeps the checked exception of the catch below declared
            if (false) {
                throw (InvalidProtocolBufferException) null;
            }
            r5.r_2 format = r5.r_2.K(keyProto.getValue(),
                    com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite.getEmptyRegistry());
            // Any version other than 0 is rejected before the key bytes are examined.
            if (format.I() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            int size = format.H().size();
            // Key length is counted in bytes: 16, 24 and 32 pass, while a 20-byte key fails with
            // "Invalid key size 20; ...".
            if (size != 16 && size != 24 && size != 32) {
                throw new InvalidAlgorithmParameterException(String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        Integer.valueOf(size)));
            }
            Integer keySize = size;
            // IV and tag sizes are fixed at 12 and 16 bytes, and nothing in the serialized key
            // changes them.
            Integer ivSize = 12;
            Integer tagSize = 16;
            g5.o_2.b_2 variant = g5.p_2.a(keyProto.getOutputPrefixType());
            if (keySize == null) {
                throw new GeneralSecurityException("Key size is not set");
            }
            if (ivSize == null) {
                throw new GeneralSecurityException("IV size is not set");
            }
            if (tagSize == null) {
                throw new GeneralSecurityException("Tag size is not set");
            }

            g5.o_2 parameters = new g5.o_2(keySize, ivSize, tagSize, variant, null);
            g5.m_2.b_2 builder = new g5.m_2.b_2(null);
            builder.a = parameters;
            byte[] keyBytes = format.H().toByteArray();
            f5.u_2.a(access);
            builder.b = v5.b_2.a(keyBytes, access);
            // The id requirement is taken from the serialization as is.
            builder.c = keyProto.getIdRequirementOrNull();
            return builder.a();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Parsing AesGcmKey failed");
        }
    }
}
