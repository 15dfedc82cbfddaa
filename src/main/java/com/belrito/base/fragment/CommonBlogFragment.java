/*
 * Shows a blog's articles in a vertical list whose adapter reads directly from the articles field.
 * The blog id comes from the arguments; without one, the empty view shows and nothing is
 * requested. loadArticles marks a load as running and starts a TaskRunnable with nextCursor. That
 * cursor stays null until a loaded page sets it, so the first call asks for the start of the blog.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BlogArticleDetailActivity;

import app.adapters.TaskRunnable;
import imaging.ImageLoader;
import io.realm.RealmList;
import model.Blog;

/**
 * The articles of one blog, a page at a time: each page is asked from the shop with the cursor
 * of the last article shown (TaskRunnable), and a tap opens the article.
 */
public class CommonBlogFragment extends BaseFragment {

    public static final int VIEW_TYPE = 0;

    public String blogId;
    /**
     * The adapter reads this list directly, so any change to it must be followed by a notify call
     * on the adapter.
     */
    public RealmList<Blog> articles = new RealmList<>();
    public String nextCursor;
    public boolean hasNextPage;
    public boolean isFirstPage = true;
    public boolean isLoading;
    public RecyclerView recyclerView;
    public View emptyView;
    public BlogAdapter adapter;

    public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ArticleHolder> {
        /**
         * Gives the holders and the binding access to the fragment's articles.
         */
        public final CommonBlogFragment outer = CommonBlogFragment.this;

        public class ArticleHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView title;
            public final TextView summary;
            /**
             * Set on every bind, so a tap opens the article the row shows now rather than the one
             * the holder was first made for.
             */
            public Blog article;

            public ArticleHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.articleIv);
                title = itemView.findViewById(R.id.articleTitleTv);
                summary = itemView.findViewById(R.id.articleSummaryTv);
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), BlogArticleDetailActivity.class);
                    intent.putExtra("articleId", article.getId());
                    v.getContext().startActivity(intent);
                });
            }
        }

        @NonNull
        @Override
        public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_article, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
            Blog article = outer.articles.get(position);
            holder.article = article;
            holder.title.setText(article.getTitle());
            // HTML in the summary is reduced to plain text and trimmed. With no summary the row
            // gets an empty text, so a recycled row does not keep the old one.
            holder.summary.setText(TextUtils.isEmpty(article.getSummary()) ? "" : Html.fromHtml(article.getSummary()).toString().trim());
            if (!TextUtils.isEmpty(article.getImageUrl())) {
                holder.image.setVisibility(View.VISIBLE);
                ImageLoader.with(holder.itemView.getContext()).loadUrl(article.getImageUrl()).into(holder.image);
            } else {
                // Hidden explicitly, because a recycled row may still show the picture of an
                // earlier article.
                holder.image.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Grows as each page is added to articles.
            return outer.articles.size();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BlogAdapter();
        recyclerView.setAdapter(adapter);
        blogId = readBlogId();
        // Without a blog id, nothing is loaded and the empty view shows instead.
        if (!TextUtils.isEmpty(blogId)) {
            loadArticles();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * The blog given in the arguments, or the one the menu item refers to.
     */
    public String readBlogId() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        String id = arguments.getString("blogId");
        // An empty or missing blogId falls back to referenceId, which may also be null.
        return TextUtils.isEmpty(id) ? arguments.getString("referenceId") : id;
    }

    /**
     * Asks for the page after nextCursor; BlogLoadCallback adds it to the list.
     */
    public void loadArticles() {
        isLoading = true;
        // Passes nextCursor, which is null until a loaded page sets it.
        new TaskRunnable(this, nextCursor, 2).run();
    }
}
