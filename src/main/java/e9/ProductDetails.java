/*
 * Raw section record whose toModel builds a fresh model.ProductDetails on each call. It copies
 * fields to their setters, converts the child items one by one, and leaves this object unchanged.
 * Nullable Boolean flags become plain true or false, while the text colour prefers the countdown
 * colour when one is set.
 */
package e9;

import android.text.TextUtils;

import java.util.Date;

import io.realm.RealmList;
import model.Upload;

/**
 * One section of a showcase as the showcase loader reads it from the backend; toModel() gives the
 * section that is stored, with its items.
 */
public class ProductDetails {

    /**
     * This is the section's identifier, copied to setId.
     */
    public String a;
    // title, start date, items
    public String h;
    public Date k;
    public RealmList l;
    // text, text colour, column count, type, end date
    public String m;
    public String n;
    public String o;
    public String p;
    public Date q;
    // show item text, url, padding, image url, show price, title alignment, custom image
    public Boolean r;
    public String s;
    public boolean t;
    public String u;
    public Boolean v;
    public String w;
    public Upload x;
    // display type, size, background colour, image ratio, layout mode, discount code
    public String y;
    public String z;
    public String A;
    public String B;
    public String C;
    public String D;
    // the collection the section shows (decoded id), flush, search keyword, featured, item count,
    // bordered
    public String E;
    public boolean F;
    public String G;
    public Boolean H;
    public Integer I;
    public boolean J;
    // countdown end and colour, hide when finished
    public String K;
    public String L;
    public Boolean M;
    // view all text, separator type, search bar type, the showcase it belongs to
    public String N;
    public String O;
    public String P;
    public String Q;
    // what the title row opens: link type, value and title
    public String R;
    public String S;
    public String T;

    public model.ProductDetails toModel() {
        model.ProductDetails section = new model.ProductDetails();
        section.setId(a);
        section.setTitle(h);
        // The backend sends no flag of its own: a section with a title shows it.
        section.setShowTitle(!TextUtils.isEmpty(h));
        section.setType(p);
        // A null item list leaves the model's items untouched, while an empty one gives an empty
        // list. Each entry must be a ShowcaseChild, or the cast throws ClassCastException.
        if (l != null) {
            RealmList<model.ShowcaseChild> items = new RealmList<>();
            for (Object child : l) {
                items.add(((ShowcaseChild) child).toModel());
            }
            section.setItems(items);
        }
        section.setViewAllText(N);
        // Null counts as false for these two flags: for example, v == null gives
        // setShowPrice(false). By contrast, H goes to setFeatured as it is, null included.
        section.setShowPrice(v != null && v);
        section.setShowItemText(r != null && r);
        // t, F and J are primitive booleans, so they are false whenever the backend never set
        // them.
        section.setPadding(t);
        section.setFlush(F);
        section.setBordered(J);
        section.setFeatured(H);
        section.setLayoutMode(C);
        section.setImageRatio(B);
        section.setSize(z);
        section.setSeparatorType(O);
        section.setCustomImage(x);
        section.setTitleAlignment(w);
        section.setSearchBarType(P);
        section.setSearchKeyword(G);
        section.setCountdownEnd(K);
        section.setHideWhenFinished(M);
        // The countdown colour L wins over the text colour n whenever it is not null. For example,
        // with L null and n set, n is used; with both set, L is used.
        section.setTextColor(L != null ? L : n);
        section.setStartDate(k);
        section.setEndDate(q);
        section.setCategoryId(E);
        section.setLinkType(R);
        section.setLinkValue(S);
        section.setLinkTitle(T);
        return section;
    }
}
