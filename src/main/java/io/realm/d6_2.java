/*
 * Declares accessors for a label, subtitle, icon URL and color, two boolean flags, and two Realm
 * lists of related models.
 */
package io.realm;

import model.ProductDetails;
import model.ShowcaseGroupElementModel;

public interface d6_2 {
    void setActive(boolean active);

    void setLabel(String label);

    String getLabel();

    /**
     * The tag list holds ProductDetails, and the item list below holds ShowcaseGroupElementModel.
     */
    void setTagList(RealmList<ProductDetails> tagList);

    void setSubtitle(String subtitle);

    String getSubtitle();

    boolean isActive();

    void setIconUrl(String iconUrl);

    RealmList<ProductDetails> getTagList();

    String getIconUrl();

    void setColor(String color);

    boolean isVisible();

    void setVisible(boolean visible);

    String getColor();

    void setItemList(RealmList<ShowcaseGroupElementModel> itemList);

    RealmList<ShowcaseGroupElementModel> getItemList();
}
