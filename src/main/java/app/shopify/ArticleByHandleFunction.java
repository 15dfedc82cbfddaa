/*
 * Turns a fetched article-by-handle result into a Blog record and hands it to storage. invoke
 * reports false to articleCallback for a non-fetched result, missing data, a missing blog or a
 * missing article. Otherwise it copies the article's fields into a new Blog, wraps the Blog in a
 * one-element RealmList and passes it to ProductUtils.saveBlogs, together with a
 * CallbackResultTask that holds both articleCallback and the Blog.
 */
package app.shopify;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import model.Attachment;
import model.Blog;
import model.Upload;
import io.realm.Realm;
import io.realm.RealmList;
import analytics.ProductUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResponse;
import storefront.ApiResult;
import storefront.ApiResult.FetcherHolder;
import storefront.ShopifyModels.ArticleData;
import storefront.ShopifyModels.ResponseData;

public final class ArticleByHandleFunction implements Function1 {

    /**
     * Gets onResult(false) directly on each failure path; on the save path it is handed to
     * CallbackResultTask together with the Blog.
     */
    public final ResultCallback2 articleCallback;

    public ArticleByHandleFunction(ResultCallback2 articleCallback) {
        this.articleCallback = articleCallback;
    }

    @NonNull
    @Override
    public Object invoke(@NonNull Object p1) {
        ApiResult query = (ApiResult) p1;
        if (query instanceof FetcherHolder) {
            ApiResponse<ResponseData> response = ((FetcherHolder<ResponseData>) query).response;
            if (response.data == null ||
                    ((ResponseData) response.data).getBlog() == null) {
                articleCallback.onResult(false);
                return Unit.INSTANCE;
            }
            Blog blog = null;
            // The article sits under the "articleByHandle" key of the blog map; a null there
            // leaves blog null, and the check below reports that as failure.
            ArticleData item = (ArticleData) ((ResponseData) response.data).getBlog()
                    .get("articleByHandle");
            if (item != null) {
                blog = new Blog();
                blog.setId(item.getId().value);
                // Image URL, title, body and summary are each set only when present and non-empty;
                // otherwise the new Blog keeps its own initial value for that field.
                if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getUrl())) {
                    blog.setImageUrl(item.getImage().getUrl());
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    blog.setTitle(item.getTitle());
                }
                if (!TextUtils.isEmpty(item.getBody())) {
                    blog.setBody(item.getBody());
                }
                if (!TextUtils.isEmpty(item.getSummary())) {
                    blog.setSummary(item.getSummary());
                }
                // The author becomes an Upload that carries only its id and name.
                if (item.getAuthor() != null) {
                    Upload author = new Upload();
                    author.setId(item.getAuthor().getId().value);
                    author.setName(item.getAuthor().getName());
                    blog.setAuthor(author);
                }
                if (item.getTags() != null) {
                    // Each tag string becomes its own Attachment, in the order the tags arrive,
                    // with duplicates kept.
                    RealmList<Attachment> tags = new RealmList<>();
                    for (String tag: item.getTags()){
                        Attachment attachment = new Attachment();
                        attachment.setValue(tag);
                        tags.add(attachment);
                    }
                    blog.setTags(tags);
                }

            }
            if (blog == null) {
                articleCallback.onResult(false);
                return Unit.INSTANCE;
            }
            // saveBlogs takes a list, so the single Blog is wrapped in one.
            RealmList<Blog> list = new RealmList<>();
            list.add(blog);
            Realm.getDefaultInstance().close();
            ResultCallback callback = new CallbackResultTask(articleCallback, blog);
            ProductUtils.saveBlogs(list, callback);
        } else {
            articleCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
