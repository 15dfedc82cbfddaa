/*
 * Stores one showcase as a Realm record: its sections, its group elements (which point at other
 * showcases by id), its display flags, and its publish and expire dates kept as text. getStartDate
 * and getEndDate turn that text into Date values through parseDate. parseDate tries several ISO
 * forms in order and returns null when none of them fits. getChildren and getGroupElements are
 * aliases that return the same lists as the plain getters.
 */
package model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A showcase screen: its sections, or for a group showcase the showcases shown as its tabs, and
 * the dates it is published and expires on (ISO date text).
 */
public class Showcase extends RealmObject {

    /**
     * Unique among stored showcases. It cannot be changed once the showcase is stored.
     */
    @PrimaryKey
    private String id;
    private String title;
    /**
     * Each element holds only the id of the showcase shown in its tab, not the showcase itself, so
     * a tab's content has to be looked up by that id.
     */
    private RealmList<ShowcaseGroupElementModel> group;
    private RealmList<ProductDetails> showcaseItemList;
    private boolean featured;
    private boolean scrollAllTabs;
    /**
     * Both dates are kept as raw text. Read them through getStartDate and getEndDate to get Date
     * values.
     */
    private String publishDate;
    private String expireDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmList<ShowcaseGroupElementModel> getGroup() {
        return group;
    }

    public void setGroup(RealmList<ShowcaseGroupElementModel> group) {
        this.group = group;
    }

    public RealmList<ShowcaseGroupElementModel> getGroupElements() {
        return getGroup();
    }

    public RealmList<ProductDetails> getShowcaseItemList() {
        return showcaseItemList;
    }

    public void setShowcaseItemList(RealmList<ProductDetails> showcaseItemList) {
        this.showcaseItemList = showcaseItemList;
    }

    /**
     * The sections of the showcase, as the translation helpers walk them.
     */
    public RealmList<ProductDetails> getChildren() {
        return getShowcaseItemList();
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isScrollAllTabs() {
        return scrollAllTabs;
    }

    public void setScrollAllTabs(boolean scrollAllTabs) {
        this.scrollAllTabs = scrollAllTabs;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * The publish date as a date; null when unset or unreadable, which leaves the start open.
     */
    public Date getStartDate() {
        return parseDate(getPublishDate());
    }

    /**
     * The expire date as a date; null when unset or unreadable, which leaves the end open.
     */
    public Date getEndDate() {
        return parseDate(getExpireDate());
    }

    // Dates come as ISO text, with or without milliseconds and zone; a date without a zone is
    // read as UTC.
    private static Date parseDate(String text) {
        // Null or empty text returns null at once. This also keeps null away from
        // SimpleDateFormat.parse, which throws on it.
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Order matters: parse reads only as much text as a pattern needs and ignores the rest, so
        // the longer forms come first. If the date-only form came first, it would match a full
        // timestamp and drop the time. Text with seconds and an offset but no fraction fails the
        // first pattern at the missing dot and matches the second. Date-only text fails the first
        // four patterns at the missing T.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // A new format is built for each try because SimpleDateFormat instances keep parse
            // state and should not be shared between threads. Locale.ENGLISH keeps parsing
            // independent of the device locale.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // UTC applies only to the forms without a zone. Where XXX reads an offset or a Z, the
            // parsed offset takes precedence.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        // No pattern fit, so the text is treated the same as an unset date.
        return null;
    }
}
