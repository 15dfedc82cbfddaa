/*
 * Writes a translated name and description back into a single Page and forwards it. Only keys in
 * section "page" are used. keyName sets the name and keyDesc the description, changing the Page
 * object in place. The next callback always receives true and the page, translated or not.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import translation.TranslationKey;
import model.Page;

public class PageSaveCallback implements ResultCallback {

    public final ResultCallback next;
    public final ArrayList list;
    public final Page page;

    public PageSaveCallback(ArrayList list, Page page, ResultCallback resultCallback) {
        this.list = list;
        this.page = page;
        this.next = resultCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // When success is true, args[0] must be the response JSONObject.
            ArrayList<TranslationKey> translated = WeglotApi.applyWordTranslations((JSONObject) args[0], list);

            Page p = page;

            for (TranslationKey translation : translated) {
                if (translation.section.equals("page")) {
                    if (translation.keyType.equals("keyName")) {
                        p.setName(translation.translatedText);
                    } else if (translation.keyType.equals("keyDesc")) {
                        p.setDescription(translation.translatedText);
                    }
                }
            }

            next.onResult(true, page);
        } else {
            next.onResult(true, page);
        }
    }
}
