/*
 * Analytics payload with a page's id and title; a null page leaves both unset, so only the
 * inherited base fields are serialized.
 */
package app.analytics.payload;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import model.Page;

public class PagePayload extends BasePayload {
    @SerializedName("page_id")
    private String pageId;

    @SerializedName("page_title")
    private String pageTitle;


    public PagePayload(@Nullable Page page)
    {
        if(page != null)
        {
            pageId = page.getId();
            pageTitle = page.getTitle();
        }
    }
}
