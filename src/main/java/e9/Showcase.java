/*
 * Raw showcase record whose toModel builds the stored model.Showcase, converting the tabs and
 * sections through their own toModel methods.
 */
package e9;

import io.realm.RealmList;

/**
 * A showcase as the showcase loader reads it from the backend; toModel() gives the showcase that
 * is stored, with its tabs and sections.
 */
public class Showcase {

    public String a;
    // title, group tabs, sections
    public String h;
    public RealmList i;
    public RealmList j;
    // featured, scroll all tabs
    public boolean k;
    public boolean l;
    // publish and expire dates
    public String m;
    public String n;

    public model.Showcase toModel() {
        model.Showcase showcase = new model.Showcase();
        showcase.setId(a);
        showcase.setTitle(h);
        // Each raw list is converted only when present, so a null list leaves the model's list
        // unset; an element of another type throws ClassCastException.
        if (i != null) {
            RealmList<model.ShowcaseGroupElementModel> group = new RealmList<>();
            for (Object element : i) {
                group.add(((ShowcaseGroupElementModel) element).toModel());
            }
            showcase.setGroup(group);
        }
        if (j != null) {
            // Sections keep the backend's order, because each one is appended as it is read.
            RealmList<model.ProductDetails> sections = new RealmList<>();
            for (Object section : j) {
                sections.add(((ProductDetails) section).toModel());
            }
            showcase.setShowcaseItemList(sections);
        }
        showcase.setFeatured(k);
        showcase.setScrollAllTabs(l);
        showcase.setPublishDate(m);
        showcase.setExpireDate(n);
        return showcase;
    }
}
