/*
 * Holds the HTML string returned by getHtml(), null when the reply has no html key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Rich text of a product page turned into HTML.
 */
public class PdpRichTextResponseDto {
    @SerializedName("html")
    private String html = null;

    public String getHtml() {
        return html;
    }
}
