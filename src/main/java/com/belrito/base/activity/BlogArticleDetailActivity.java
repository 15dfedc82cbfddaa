/*
 * Shows one blog article read from the default Realm by the "articleId" extra. The toolbar
 * listeners are set before the lookup, so back, basket and browser can be tapped even when no
 * article is found. In that case the views keep their layout defaults. Author, image and browser
 * button are hidden when their data is missing, and the body falls back to the summary.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.base.R;

import app.callbacks2.ActionClickListener3;
import app.callbacks2.BackClickListener;
import app.callbacks2.MultiActionClickListener2;
import imaging.ImageLoader;
import io.realm.Realm;
import model.Blog;

/**
 * One blog article ("articleId", stored when its blog page or link was loaded): image, title,
 * author and the article's HTML body. The toolbar opens the basket and the article's web page.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {

    public Blog blogArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_article_detail);
        findViewById(R.id.backIv).setOnClickListener(new BackClickListener(this, 0));
        findViewById(R.id.basketIv).setOnClickListener(new ActionClickListener3(this, 0));
        View browserButton = findViewById(R.id.browserIv);
        browserButton.setOnClickListener(new MultiActionClickListener2(this, 0));

        // findFirst returns null when no stored Blog has this id, which the next check handles.
        blogArticle = Realm.getDefaultInstance().where(Blog.class)
                .equalTo("id", getIntent().getStringExtra("articleId")).findFirst();
        if (blogArticle == null) {
            // Leaves the title, image and body views as the layout defines them. The browser
            // button stays visible.
            return;
        }
        ((TextView) findViewById(R.id.titleTv)).setText(blogArticle.getTitle());
        ((TextView) findViewById(R.id.articleTitleTv)).setText(blogArticle.getTitle());
        TextView authorTv = findViewById(R.id.authorTv);
        // Hidden both when there is no author object and when its name is null or empty.
        if (blogArticle.getAuthor() != null && !TextUtils.isEmpty(blogArticle.getAuthor().getName())) {
            authorTv.setText(blogArticle.getAuthor().getName());
        } else {
            authorTv.setVisibility(View.GONE);
        }
        ImageView imageView = findViewById(R.id.articleIv);
        if (!TextUtils.isEmpty(blogArticle.getImageUrl())) {
            ImageLoader.with(this).loadUrl(blogArticle.getImageUrl()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The web page button only makes sense with a URL. An empty string hides it the same as
        // null.
        browserButton.setVisibility(TextUtils.isEmpty(blogArticle.getUrl()) ? View.GONE : View.VISIBLE);
        // An empty body counts as missing, so the summary is used. When both are missing, the next
        // line loads an empty page.
        String body = !TextUtils.isEmpty(blogArticle.getBody()) ? blogArticle.getBody() : blogArticle.getSummary();
        WebView bodyView = findViewById(R.id.bodyWebView);
        // Using the article URL as the base lets relative links and image paths in the HTML
        // resolve against the article's page. With a null URL the WebView uses about:blank as the
        // base.
        bodyView.loadDataWithBaseURL(blogArticle.getUrl(), body == null ? "" : body, "text/html", "UTF-8", null);
    }
}
