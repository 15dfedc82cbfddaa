/*
 * Wraps one untyped argument and reads it as a different type for each callback interface: an
 * Exception for the consumer, a page handle String for the query writer, and an Intent for task
 * completion. Each method casts argument directly, so it must hold the type the invoked method
 * expects.
 */
package app.dispatch2;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashSet;

import app.annotation.GraphQLWriter;

import launcher.IntentLauncher;

import playerutil.Consumer;

import storefront.ShopifyModels;

public final class TaskCallback implements Consumer, OnCompleteListener, ShopifyModels.ListWriter {
    public final Object argument;

    public TaskCallback(Object argument) {
        this.argument = argument;
    }

    /**
     * Hands the stored exception to the given dispatcher's error method, and o must be an
     * EventDispatcher.
     */
    @Override
    public void accept(Object o) {
        Exception error = (Exception) argument;
        ((com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) o).drmSessionManagerError(error);
    }

    /**
     * Adds a page field to the query, with a quoted handle argument when handle is non-null,
     * followed by a block selecting body, handle, title and onlineStoreUrl. With a null handle,
     * the argument step and the closing parenthesis are both skipped.
     */
    @Override
    public void define(ShopifyModels.ListQueryBuilder query) {
        String handle = (String) argument;
        query.startField("page");
        StringBuilder builder = query.builder;
        int noArguments = 1;
        HashSet<String> set = new HashSet<>();
        if (handle != null) {
            if (!set.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            noArguments = 0;
            androidx.constraintlayout.core.state.i_2.c(builder, '(', "handle", ':');
            GraphQLWriter.appendQuotedString(query.builder, handle);
        }
        // close the argument list only if one was opened
        if (noArguments == 0) {
            builder.append(')');
        }
        query.builder.append('{');
        GraphQLWriter<ShopifyModels.PageQuery> pageQuery = new ShopifyModels.PageQuery(query.builder);
        pageQuery.startField("body");
        pageQuery.startField("handle");
        pageQuery.startField("title");
        pageQuery.startField("onlineStoreUrl");
        query.builder.append('}');
    }

    /**
     * Launches the stored Intent when the task completes, whatever the task's result.
     */
    @Override
    public void onComplete(Task task) {
        IntentLauncher.launch((Intent) argument);
    }
}
