package app.shopify;

import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;

/**
 * Anonymous-style type token carrying ArrayList<ShowcaseItemDto> for generic deserialization.
 */
public class ShowcaseItemListType extends com.google.gson.reflect.TypeToken<ArrayList<ShowcaseItemDto>> {
    /**
     * The manager argument is accepted but not stored.
     */
    public ShowcaseItemListType(StartupManager manager) {
    }
}
