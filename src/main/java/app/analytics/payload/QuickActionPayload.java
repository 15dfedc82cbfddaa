/*
 * Analytics payload holding a quick action's title and handle as given; either may be null, in
 * which case Gson leaves that key out.
 */
package app.analytics.payload;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class QuickActionPayload extends BasePayload {
    @SerializedName("quick_action_title")
    private String quickActionTitle;

    @SerializedName("quick_action_handle")
    private String quickActionHandle;

    public QuickActionPayload(@Nullable String quickActionTitle, @Nullable String quickActionHandle)
    {
        this.quickActionTitle = quickActionTitle;
        this.quickActionHandle = quickActionHandle;
    }
}
