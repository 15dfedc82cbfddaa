/*
 * Raw showcase item whose toModel copies every field one to one onto a new model.ShowcaseChild,
 * with no defaults and no conversions; null object fields stay null.
 */
package e9;

import model.Upload;

/**
 * One item of a showcase section as the showcase loader reads it from the backend; toModel() gives
 * the item that is stored.
 */
public class ShowcaseChild {

    public String a;
    // image
    public Upload h;
    // reference id, Shopify reference id, Shopify reference unique id
    public String i;
    public String j;
    public String k;
    // type
    public String l;
    // url, open in an external browser, title
    public String m;
    public boolean n;
    public String o;
    // customer discount code, discount code
    public String p;
    public String q;
    // story url
    public boolean r;
    // video ratio, auto play, loop, mute button, restart button, control bar, display type
    public String s;
    /**
     * The video flags are Boolean objects, so an absent flag stays null rather than becoming
     * false. By contrast, n and r are primitives and default to false.
     */
    public Boolean t;
    public Boolean u;
    public Boolean v;
    public Boolean w;
    public Boolean x;
    public String y;

    /**
     * Returns the raw type field l, the same value that toModel passes to setType.
     */
    public String Je() {
        return l;
    }

    public model.ShowcaseChild toModel() {
        model.ShowcaseChild child = new model.ShowcaseChild();
        child.setId(a);
        child.setImage(h);
        child.setReferenceId(i);
        child.setShopifyReferenceId(j);
        child.setShopifyReferenceUniqueId(k);
        child.setType(l);
        child.setUrl(m);
        child.setOpenExternalBrowser(n);
        child.setTitle(o);
        child.setCustomerDiscountCode(p);
        child.setDiscountCode(q);
        child.setStoryUrl(r);
        child.setVideoRatio(s);
        child.setVideoAutoPlay(t);
        child.setVideoLoop(u);
        child.setVideoMuteBtn(v);
        child.setVideoRestartBtn(w);
        child.setVideoControlBar(x);
        child.setVideoDisplayType(y);
        return child;
    }
}
