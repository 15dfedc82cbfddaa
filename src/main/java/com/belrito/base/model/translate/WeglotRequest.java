/*
 * A Gson request body with setters only. Each SerializedName gives the JSON key, so the Java field
 * names can change but the annotation strings must stay.
 */
package com.belrito.base.model.translate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of a Weglot translate request: the project key, the language to translate to, the
 * app it comes from, and the words.
 */
public class WeglotRequest {

    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("l_to")
    private String languageCode;
    /**
     * The packageName field is sent under the JSON key request_url.
     */
    @SerializedName("request_url")
    private String packageName;
    /**
     * List<?> accepts words of any element type that Gson can serialize.
     */
    @SerializedName("words")
    private List<?> words;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setWords(List<?> words) {
        this.words = words;
    }
}
