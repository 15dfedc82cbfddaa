package app.shopify;

import io.swagger.client.model.ShowcaseDTO;

import java.util.ArrayList;

/**
 * Anonymous-style type token carrying ArrayList<ShowcaseDTO> for generic deserialization.
 */
public class ShowcaseItemListType extends com.google.gson.reflect.TypeToken<ArrayList<ShowcaseDTO>> {
    /**
     * The manager argument is accepted but not stored.
     */
    public ShowcaseItemListType(StartupManager manager) {
    }
}
