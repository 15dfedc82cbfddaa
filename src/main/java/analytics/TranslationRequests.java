/*
 * Builds translation requests for categories, blogs, products and a single page, and sends them
 * through WeglotApi with a callback that writes the results back. Every method checks flags in the
 * same order: isLangShopEnabled wins over isWeglotEnabled, and with neither flag on the caller
 * gets onResult(false) at once. Only categories have a LangShop path; the other methods answer
 * false when that flag is on. Each key carries an index into the input list plus a section and key
 * type, so callbacks can place each translated text.
 */
package analytics;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.shopify.ResultCallback;
import translation.TranslationKey;
import model.Blog;
import model.Category;
import model.FeatureFlags;
import model.Page;
import model.Product;

public class TranslationRequests {

    /**
     * Called to translate a full list of categories.
     */
    public static void requestCategoryTranslations(List<Category> list, final ResultCallback callback) {

            if (FeatureFlags.isLangShopEnabled()) {
                long startTime = System.currentTimeMillis();
                List<CategoryDto> shopifyCategories = BelritoApplication.instance.categories;
                // With no app categories loaded there is nothing to match against, so the caller
                // gets false and no request is sent.
                if (shopifyCategories == null || shopifyCategories.size()<=0){
                    callback.onResult(false);
                    return;
                }
                // Keep only the categories that match a known collection
                final ArrayList<Category> updatedList = new ArrayList<>();
                // Each entry is compared with every collection. The break stops at the first
                // match, so an entry is added at most once and in input order. Example: five
                // entries, of which three have a collection with the same decoded id, give a list
                // of three.
                for (Category theEntry: list){
                    for (CategoryDto category: BelritoApplication.instance.categories){
                            // Collections with a null or empty name are never matched.
                            if (category.getName() != null && !TextUtils.isEmpty(category.getName().toString())) {
                                if(ShopUtils.decodeBase64(category.getCollectionId()).equals(ShopUtils.decodeBase64(theEntry.getRemoteId()))){
                                    updatedList.add(theEntry);
                                    break;
                                }
                            }

                    }
                }

                final ArrayList<TranslationKey> items = WeglotApi.buildCollectionKeys(updatedList);

                String url = "https://api.langshop.app/translate";
                // The callback receives the keys, the filtered list they index into, and the full
                // input list.
                WeglotApi.sendTranslation(url, items, new LineItemMergeCallback(items, updatedList, list, callback));
            } else if (FeatureFlags.isWeglotEnabled()) {
            // On this path, keys are built from the full, unfiltered list.
            final ArrayList<TranslationKey> items = WeglotApi.buildCollectionKeys(list);
            String url = WeglotApi.getTranslateUrl();
            WeglotApi.requestWeglotTranslation(url, items, new ListLoadCallback(items, list, callback));
        } else {

            callback.onResult(false);
        }


    }


    /**
     * Called to translate a full list of blogs.
     */

    public static void requestPageTranslations(List<Blog> list, final ResultCallback callback) {

        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);

        } else if (FeatureFlags.isWeglotEnabled()) {

            final ArrayList<TranslationKey> items = new ArrayList<>();

            // Each blog adds up to two keys with index i, and empty names or descriptions are
            // skipped. Example: blog 0 with only a name and blog 1 with both give (0, keyName),
            // (1, keyName), (1, keyDesc).
            for (int i=0;i<list.size();i++){

                Blog b = list.get(i);
                final ArrayList<TranslationKey> indexList = new ArrayList<>();

                if(!TextUtils.isEmpty(b.getName())){
                    TranslationKey key = new TranslationKey();
                    key.index = i;
                    key.keyType = "keyName";
                    key.section = "blog";
                    key.text = b.getName();
                    indexList.add(key);
                }
                if(!TextUtils.isEmpty(b.getDescription())){
                    TranslationKey key = new TranslationKey();
                    key.index = i;
                    key.keyType = "keyDesc";
                    key.section = "blog";
                    key.text = b.getDescription();
                    indexList.add(key);
                }
                items.addAll(indexList);
            }

            String url = WeglotApi.getTranslateUrl();
            WeglotApi.requestWeglotTranslation(url, items, new BlogJsonUpdateCallback(items, list, callback));
        }else{
            callback.onResult(false);
        }
    }


    /**
     * Translates a list of products. Keys come from WeglotApi.buildProductKeys using each
     * product's position, and MainThreadResultCallback receives the keys and the list.
     */
    public static void requestOrderTranslations(List<Product> list, final ResultCallback callback) {
        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);
        } else if (FeatureFlags.isWeglotEnabled()) {

            final ArrayList<TranslationKey> items = new ArrayList<>();

            for (int i=0;i<list.size();i++){
                Product product = list.get(i);
                items.addAll( WeglotApi.buildProductKeys(product, i));

            }

            String url = WeglotApi.getTranslateUrl();
            WeglotApi.requestWeglotTranslation(url, items, new MainThreadResultCallback(items, list, callback));
        }else{
            callback.onResult(false);
        }

    }

    /**
     * Called to translate a page.
     */
    public static void requestPageTranslation(final Page page, final ResultCallback callback) {

        if (FeatureFlags.isLangShopEnabled()) {
            callback.onResult(false);

        } else if (FeatureFlags.isWeglotEnabled()) {

            final ArrayList<TranslationKey> items = new ArrayList<>();

                // The index is always 0 because there is one page. If both fields are empty, the
                // request is still sent with no keys.
                if(!TextUtils.isEmpty(page.getName())){
                    TranslationKey key = new TranslationKey();
                    key.index = 0;
                    key.keyType = "keyName";
                    key.section = "page";
                    key.text = page.getName();
                    items.add(key);
                }
                if(!TextUtils.isEmpty(page.getDescription())){
                    TranslationKey key = new TranslationKey();
                    key.index = 0;
                    key.keyType = "keyDesc";
                    key.section = "page";
                    key.text = page.getDescription();
                    items.add(key);
                }


            String url = WeglotApi.getTranslateUrl();
            WeglotApi.requestWeglotTranslation(url, items, new PageSaveCallback(items, page, callback));
        }else{
            callback.onResult(false);
        }
    }

}
