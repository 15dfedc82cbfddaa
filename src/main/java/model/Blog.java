/*
 * Stores an article as a Realm record keyed by id, and the same class also stands for a blog whose
 * articles list holds further Blog records. getName and getDescription return title and summary,
 * so code that reads names or descriptions works on articles without extra fields. Tags are held
 * as Attachment wrappers rather than plain strings.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A blog article of the shop: its title, summary, body, image, author and tags, and for a blog
 * the articles in it.
 */
public class Blog extends RealmObject {

    /**
     * Realm allows only one Blog per id, so an article listed in a blog's articles shares its
     * record with any other reference to that id.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String summary;
    private String body;
    private String imageUrl;
    // The article's page on the online store.
    private String url;
    private Upload author;
    private RealmList<Attachment> tags;
    /**
     * Links to other Blog records rather than copies, so a change to an article shows in every
     * blog that lists it.
     */
    private RealmList<Blog> articles;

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

    /**
     * The article name, as the translation helpers read it: the title.
     */
    public String getName() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * The article's short text, as the translation helpers read it: the summary.
     */
    public String getDescription() {
        return summary;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The author, kept with only an id and a name.
     */
    public Upload getAuthor() {
        return author;
    }

    public void setAuthor(Upload author) {
        this.author = author;
    }

    public RealmList<Attachment> getTags() {
        return tags;
    }

    public void setTags(RealmList<Attachment> tags) {
        this.tags = tags;
    }

    public RealmList<Blog> getArticles() {
        return articles;
    }

    public void setArticles(RealmList<Blog> articles) {
        this.articles = articles;
    }
}
