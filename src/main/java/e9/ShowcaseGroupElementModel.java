/*
 * Raw tab record with one field; toModel builds a fresh model object on each call.
 */
package e9;

/**
 * One tab of a group showcase as the showcase loader reads it from the backend: the id of the
 * showcase the tab shows.
 */
public class ShowcaseGroupElementModel {

    /**
     * A null id gives a stored tab whose id and showcase id are both null.
     */
    public String a;

    /**
     * The stored tab: it keeps the id both as its own and as the showcase it shows.
     */
    public model.ShowcaseGroupElementModel toModel() {
        model.ShowcaseGroupElementModel element = new model.ShowcaseGroupElementModel();
        element.setId(a);
        element.setShowcaseId(a);
        return element;
    }
}
