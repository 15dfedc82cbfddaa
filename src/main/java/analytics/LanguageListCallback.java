/*
 * Wraps a ResultCallback and turns a language-settings JSON object into a list of language codes:
 * the source language first, then each target language not already listed. On failure it forwards
 * false with no arguments.
 */
package analytics;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageListCallback implements ResultCallback {
    public final ResultCallback callback;


    public LanguageListCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable final Object... args) {
        if (success) {
            JSONObject json = (JSONObject) args[0];
            ArrayList<String> languageList = new ArrayList<>();
            try {
                if (json.has("language_from")) {
                    // The source language is also stored as an app setting before it is listed.
                    LocalDataStore.updateAppSettingValue(json.getString("language_from"));
                    languageList.add(json.getString("language_from"));
                }

                if (json.has("languages")) {
                    JSONArray languages = json.getJSONArray("languages");
                    for (int i = 0; i < languages.length(); i++) {
                        JSONObject language = (JSONObject) languages.get(i);
                        if (language.has("language_to")) {
                            // Duplicates are skipped; for example, source "en" with targets fr and
                            // en gives [en, fr].
                            if (!languageList.contains(language.getString("language_to"))) {
                                languageList.add(language.getString("language_to"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }


            // A parse error stops collecting, but whatever was gathered so far is still reported
            // with true.
            callback.onResult(true, languageList);
        } else {
            callback.onResult(false);
        }
    }
}
