// Stands for the bundled player's crypto configuration type (ExoPlayer's decoder.CryptoConfig)
// under the name the app's copy uses; it is the real interface.
package mediadrm;

import com.google.android.exoplayer2.decoder.CryptoConfig;

public interface MediaCrypto extends CryptoConfig {
}
