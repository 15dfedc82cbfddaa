/*
 * Checks that ParamBundle.toBundle puts each entry of its values map into a Bundle under the same
 * key and with its own type: a string, an int, a string list and a boolean.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bundle is an Android class, so the test runs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamBundleTest {

    @Test
    public void copiesEachValueUnderItsOwnKeyWithItsType() {
        ParamBundle params = new ParamBundle();
        params.values.put("from", "review");
        params.values.put("count", 3);
        params.values.put("tags", new ArrayList<>(Arrays.asList("a", "b")));
        params.values.put("enabled", true);

        Bundle bundle = params.toBundle();

        assertEquals("review", bundle.getString("from"));
        assertEquals(3, bundle.getInt("count"));
        assertEquals(Arrays.asList("a", "b"), bundle.getStringArrayList("tags"));
        assertEquals(true, bundle.getBoolean("enabled"));
        // Reading the int key as a string gives null, which shows the 3 went in as an int and not
        // as text.
        assertNull(bundle.getString("count"));
    }
}
