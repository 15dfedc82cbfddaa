/*
 * Analytics payload with a blog's id and title; a null blog leaves both unset, so Gson omits them
 * and only the inherited base fields are sent.
 */
package app.analytics.payload;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import model.Blog;

public class BlogPayload extends BasePayload {

    @SerializedName("blog_id")
    private String blogId;

    @SerializedName("blog_title")
    private String blogTitle;

    public BlogPayload(@Nullable Blog blog)
    {
        if(blog != null)
        {
            blogId = blog.getId();
            blogTitle = blog.getTitle();
        }
    }
}
