/*
 * Result callback that applies translations to a list of blogs. On success it passes the JSON
 * response and the key mappings to WeglotApi.applyWordTranslations, copies each returned title or
 * description into the blog at the key's index, then hands the same list to the wrapped callback.
 */
package analytics;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import model.Blog;

import translation.TranslationKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlogJsonUpdateCallback implements ResultCallback {
  public final ArrayList mappings;
  public final List blogs;
  public final ResultCallback callback;

  public BlogJsonUpdateCallback(ArrayList mappings, List blogs, ResultCallback callback) {
    this.mappings = mappings;
    this.blogs = blogs;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean success, @Nullable Object... args) {
    if (success) {
      List response = WeglotApi.applyWordTranslations((JSONObject) args[0], this.mappings);
      // Only keys in section "blog" are used: keyName sets the title and keyDesc the summary; an
      // index outside blogs throws.
      for (TranslationKey translationKey : (List<TranslationKey>) response) {
        if (translationKey.section.equals("blog")) {
          if (translationKey.keyType.equals("keyName")) {
            ((Blog)this.blogs.get(translationKey.index)).setTitle(translationKey.translatedText);
          } else if (translationKey.keyType.equals("keyDesc")) {
            ((Blog)this.blogs.get(translationKey.index)).setSummary(translationKey.translatedText);
          }
        }
      }
      this.callback.onResult(true, this.blogs);
    } else {
      // On failure the blogs are passed on untranslated.
      this.callback.onResult(true, this.blogs);
    }
  }
}
