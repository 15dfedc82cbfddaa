/*
 * Gson maps the public fields to the short JSON keys w and t; type stays 0 unless set.
 */
package translation;

import com.google.gson.annotations.SerializedName;

/**
 * One word entry of a Weglot translate request: the text and its word type.
 */
public class WeglotWord {
    @SerializedName("w")
    public String text;
    @SerializedName("t")
    public int type;
}
