/*
 * Built through its setters and turned into JSON by Gson, which writes each field under its
 * SerializedName key or, for words, under its field name. autoDetect is a primitive, so it is
 * always sent, as false when never set.
 */
package translation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of a translate request to the store's translation service: the key, the target language,
 * whether the source language is detected, and the texts.
 */
public class TranslationRequest {
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("language_code")
    private String languageCode;
    @SerializedName("auto_detect")
    private boolean autoDetect;
    /**
     * Under Gson's default settings a null list is left out of the JSON rather than sent as null.
     */
    private ArrayList<Word> words;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setAutoDetect(boolean autoDetect) {
        this.autoDetect = autoDetect;
    }

    public void setWords(ArrayList<Word> words) {
        this.words = words;
    }

    /**
     * A text to translate; sourceText keeps the original next to it.
     */
    public static class Word {
        @SerializedName("source_text")
        private String sourceText;
        /**
         * Has no SerializedName, so it is written under the key text.
         */
        private String text;

        public void setSourceText(String sourceText) {
            this.sourceText = sourceText;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
