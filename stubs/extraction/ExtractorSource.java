// Stands for the bundled player's extractors factory (ExoPlayer's ExtractorsFactory) under the
// name the app's copy uses. Implementations give extractors for a URI and its response headers;
// without a URI the empty one is used.
package extraction;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface ExtractorSource extends ExtractorsFactory {

    @Override
    Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders);

    @Override
    default Extractor[] createExtractors() {
        return createExtractors(Uri.EMPTY, Collections.emptyMap());
    }
}
