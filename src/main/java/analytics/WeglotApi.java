/*
 * Prepares storefront text for machine translation and writes the results back. The build methods
 * flatten showcases, collections, menus, fast actions or one product into TranslationKey lists
 * whose keys hold the source text, a section, a key type and up to three indexes locating it.
 * sendTranslation and requestWeglotTranslation serialize the texts with Gson and POST them on one
 * shared Volley queue. applyTranslations and applyWordTranslations copy a response into
 * translatedText by position, and the apply...Names methods set that text on the model objects the
 * indexes point to. The same key list, in the same order, must flow from build to write-back.
 */
package analytics;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.ServicesStack;
import com.belrito.base.model.translate.WeglotRequest;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks2.ErrorDialogHandler;
import app.clicklisteners.WeglotLoginCallback;
import app.listeners.TranslateResponseListener;
import app.shopify.ResultCallback;

import model.CartItem;
import model.Category;
import model.CategoryRelation;
import model.FastActionHolder;
import model.FeatureFlags;
import model.MenuItem;
import model.Product;
import model.ProductDetails;
import model.Showcase;
import model.ShowcaseChild;

import translation.TranslationKey;
import translation.TranslationRequest;
import translation.WeglotWord;

public class WeglotApi {
    /**
     * Stays null until the first getRequestQueue call creates it, then is reused for every
     * request; read it through that method rather than directly.
     */
    public static RequestQueue requestQueue;

    /**
     * Reads the Weglot flag from the first shop-settings record in the default Realm instance.
     */
    public static boolean isEnabled() {
        return LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).isWeglotEnabled();
    }

    /**
     * The key travels as the api_key query parameter of the translate endpoint.
     */
    public static String getTranslateUrl() {
        return "https://api.weglot.com/translate?api_key=" + FeatureFlags.getWeglotKey();
    }

    /**
     * Builds the settings file name from the key with every "wg_" removed; for example, key
     * "wg_abc" gives .../projects-settings/abc.json. A null or empty key yields an empty string
     * instead of a URL.
     */
    public static String getSettingsUrl() {
        String apikey = FeatureFlags.getWeglotKey();
        if (!TextUtils.isEmpty(apikey)) {
            return "https://cdn.weglot.com/projects-settings/"
                    + apikey.replace("wg_", "") + ".json";
        }
        return "";
    }

    /**
     * Copies translations from a response shaped as data.translations[i].value into the keys in
     * place and returns the same list. Matching is purely by position, with entry i going to key
     * i, so the server must answer in the order the texts were sent.
     */
    public static ArrayList<TranslationKey> applyTranslations(
            JSONObject json,
            ArrayList<TranslationKey> translationKeys) {
        try {
            if (json.has("data")) {
                JSONArray translations = json.getJSONObject("data")
                        .getJSONArray("translations");
                for (int i = 0; i < translations.length(); i++) {
                    final JSONObject translationObject = (JSONObject) translations.get(i);
                    // For example, with two keys and values ["Bonjour", "Monde"], key 0 gets
                    // Bonjour and key 1 gets Monde. More entries than keys make get(i) throw,
                    // which lands in the catch below.
                    translationKeys.get(i).translatedText = translationObject.getString("value");
                }
            } else {
                // With no data field the response counts as untranslated. Each key whose
                // translatedText is still null or empty falls back to its source text, so the
                // write-back step has something to set.
                for (TranslationKey translationKey : translationKeys) {
                    if (TextUtils.isEmpty(translationKey.translatedText)) {
                        translationKey.translatedText = translationKey.text;
                    }
                }
            }
            return translationKeys;
        } catch (Exception e) {
            // Any failure, such as a missing translations array, a non-object entry, a missing
            // value or an index overflow, keeps the entries already written and fills the
            // remaining empty ones from the source text.
            for (TranslationKey translationKey : translationKeys) {
                if (TextUtils.isEmpty(translationKey.translatedText)) {
                    translationKey.translatedText = translationKey.text;
                }
            }
            return translationKeys;
        }
    }

    /**
     * Same contract as applyTranslations, but for responses carrying a flat to_words array of
     * strings, again matched to keys by position.
     */
    public static ArrayList<TranslationKey> applyWordTranslations(
            JSONObject json,
            ArrayList<TranslationKey> translationKeys) {
        try {
            if (json.has("to_words")) {
                JSONArray translations = json.getJSONArray("to_words");
                for (int i = 0; i < translations.length(); i++) {
                    // A non-string element throws ClassCastException and is handled by the same
                    // fallback as a missing field.
                    translationKeys.get(i).translatedText = (String) translations.get(i);
                }
            } else {
                for (TranslationKey translationKey : translationKeys) {
                    if (TextUtils.isEmpty(translationKey.translatedText)) {
                        translationKey.translatedText = translationKey.text;
                    }
                }
            }
            return translationKeys;
        } catch (Exception e) {
            for (TranslationKey translationKey : translationKeys) {
                if (TextUtils.isEmpty(translationKey.translatedText)) {
                    translationKey.translatedText = translationKey.text;
                }
            }
            return translationKeys;

        }
    }

    /**
     * Sets each collection name from keys with section collection and type keyName. The index is
     * the category's position in the list given to buildCollectionKeys, so that list must not be
     * reordered or filtered in between. The given list is changed and returned.
     */
    public static List<Category> applyCollectionNames(
            List<Category> collections,
            ArrayList<TranslationKey> translationKeys) {
        for (TranslationKey translationKey : translationKeys) {
            if (translationKey.section.equals("collection")) {
                if (translationKey
                        .keyType
                        .equals("keyName")) {
                    String text = translationKey.translatedText;
                    collections.get(translationKey.index).setName(text);

                }
            }
        }
        return collections;
    }

    public static FastActionHolder applyFastActionNames(
            FastActionHolder fastActionHolder,
            ArrayList<TranslationKey> translationKeys) {
        for (TranslationKey translationKey : translationKeys) {
            if (translationKey.section.equals("fastAction")) {
                if (translationKey
                        .keyType
                        .equals("keyName")) {
                    // Index 0 renames the first action and any other index the second, matching
                    // the 0 and 1 that buildFastActionKeys assigns.
                    if (translationKey.index == 0) {
                        String text = translationKey.translatedText;
                        fastActionHolder.getFirstAction().setName(text);

                    } else {
                        String text2 = translationKey.translatedText;
                        fastActionHolder.getSecondAction().setName(text2);

                    }
                }
            }
        }
        return fastActionHolder;
    }

    public static List<MenuItem> applyMenuNames(
            List<MenuItem> menuItems,
            ArrayList<TranslationKey> translationKeys) {
        // Dispatches on keyType for menu keys: keyName renames item index, categoryRelation sets
        // the handle of relation childIndex under that item, and children renames child
        // childIndex. buildMenuKeys emits only keyName and children keys.
        for (TranslationKey translationKey : translationKeys) {
            if (translationKey.section.equals("menu")) {
                if (translationKey
                        .keyType
                        .equals("keyName")) {
                    String text = translationKey.translatedText;
                    menuItems.get(translationKey.index).setName(text);

                } else if (translationKey
                        .keyType
                        .equals("categoryRelation")) {
                    String text2 = translationKey.translatedText;
                    // Both nested lookups cast the element, so getCategoryRelations and
                    // getChildren must hold CategoryRelation and MenuItem objects respectively.
                    CategoryRelation categoryRelations = (CategoryRelation) menuItems.get(translationKey.index)
                            .getCategoryRelations().get(translationKey.childIndex);
                    categoryRelations.setHandle(text2);

                } else if (translationKey
                        .keyType
                        .equals("children")) {
                    String text3 = translationKey.translatedText;
                    MenuItem menuItem = (MenuItem) menuItems.get(translationKey.index)
                            .getChildren().get(translationKey.childIndex);
                    menuItem.setName(text3);

                }
            }
        }
        return menuItems;
    }

    /**
     * Writes translated showcase text back at three depths: keyName is the showcase title, keyDesc
     * is the title of child childIndex, and children is the title of grandchild subIndex under
     * that child. Keys of other sections or types are ignored.
     */
    public static List<Showcase> applyShowcaseNames(
            List<Showcase> showcases,
            ArrayList<TranslationKey> translationKeys) {
        for (TranslationKey translationKey : translationKeys) {
            if (translationKey.section.equals("showcase")) {
                if (translationKey
                        .keyType
                        .equals("keyName")) {
                    String text = translationKey.translatedText;
                    Showcase showcase = showcases.get(translationKey.index);
                    // A Realm-managed object (non-null getRealm) may be changed only inside a
                    // write transaction, so one is begun when none is open; an unmanaged copy is
                    // set directly.
                    if (showcase.getRealm() != null) {
                        boolean startedTransaction = false;
                        if (!showcase.getRealm().isInTransaction()) {
                            showcase.getRealm().beginTransaction();
                            startedTransaction = true;
                        }
                        showcase.setTitle(text);

                        // Commits only a transaction begun here, leaving the caller's transaction
                        // open.
                        if (startedTransaction) {
                            showcase.getRealm().commitTransaction();
                        }
                    } else {
                        showcase.setTitle(text);

                    }

                } else if (translationKey
                        .keyType
                        .equals("keyDesc")) {
                    String text = translationKey.translatedText;
                    // Here keyDesc addresses a child ProductDetails title, not a description; the
                    // index pair comes from buildShowcaseKeys.
                    ProductDetails productDetails = (ProductDetails) showcases.get(translationKey
                            .index)
                            .getChildren().get(translationKey.childIndex);
                    if (productDetails.getRealm() != null) {
                        boolean startedTransaction = false;
                        if (!productDetails.getRealm().isInTransaction()) {
                            productDetails.getRealm().beginTransaction();
                            startedTransaction = true;
                        }
                        productDetails.setTitle(text);
                        if (startedTransaction) {
                            productDetails.getRealm().commitTransaction();
                        }
                    } else {
                        productDetails.setTitle(text);

                    }

                } else if (translationKey
                        .keyType
                        .equals("children")) {
                    String text = translationKey.translatedText;
                    ShowcaseChild showcaseChild = (ShowcaseChild) ((ProductDetails) showcases.get(translationKey.index)
                            .getChildren().get(translationKey.childIndex))
                            .getChildren().get(translationKey.subIndex);
                    // As in the other branches, managed children are changed inside a transaction
                    // and unmanaged ones are set directly.
                    if (showcaseChild.getRealm() != null) {
                        boolean startedTransaction = false;
                        if (!showcaseChild.getRealm().isInTransaction()) {
                            showcaseChild.getRealm().beginTransaction();
                            startedTransaction = true;
                        }
                        showcaseChild.setTitle(text);
                        if (startedTransaction) {
                            showcaseChild.getRealm().commitTransaction();
                        }
                    } else {
                        showcaseChild.setTitle(text);
                    }
                }
            }
        }
        return showcases;
    }

    /**
     * Flattens showcases depth first: for showcase j its title, then for each child i the child's
     * title followed by its children's titles k. Blank titles are skipped, but the indexes still
     * count every element. For example, showcase 0 titled Sale, whose child 0 is Shoes with
     * children Red and a blank, yields (keyName,0), (keyDesc,0,0) and (children,0,0,0).
     */
    public static ArrayList<TranslationKey> buildShowcaseKeys(List<Showcase> showcases) {
        ArrayList<TranslationKey> translationKeys = new ArrayList<>();
        for (int j = 0; j < showcases.size(); j++) {
            final Showcase topSubjects = showcases.get(j);
            final ArrayList<TranslationKey> children = new ArrayList<>();
            //top category
            if (!TextUtils.isEmpty(topSubjects.getTitle())) {
                final TranslationKey translationKey = new TranslationKey();
                translationKey.index = j;
                translationKey.keyType = "keyName";
                translationKey.section = "showcase";
                translationKey.text = topSubjects.getTitle();
                children.add(translationKey);
            }
            translationKeys.addAll(children);
            // Children are read as ProductDetails and grandchildren as ShowcaseChild, the same
            // casts applyShowcaseNames uses to write back.
            if (showcases.get(j) != null && showcases.get(j)
                    .getChildren() != null) {
                final io.realm.RealmList secondSubjects = showcases.get(j).getChildren();
                final ArrayList<TranslationKey> secondLevelChildren = new ArrayList<>();
                //second level child
                for (int i = 0; i < secondSubjects.size(); i++) {
                    final ProductDetails secondSubject = (ProductDetails) secondSubjects.get(i);
                    final ArrayList<TranslationKey> secondLevelCategoryWithProduct =
                            new ArrayList<>();
                    if (!TextUtils.isEmpty(
                            secondSubject.getTitle())) {
                        final TranslationKey secondLevelParentTranslationKey = new TranslationKey();
                        secondLevelParentTranslationKey.index = j;
                        secondLevelParentTranslationKey.childIndex = i;
                        secondLevelParentTranslationKey.keyType = "keyDesc";
                        secondLevelParentTranslationKey.section = "showcase";
                        secondLevelParentTranslationKey.text = secondSubject.getTitle();
                        secondLevelCategoryWithProduct.add(secondLevelParentTranslationKey);
                    }
                    //childrens of second level category
                    if (secondSubject.getChildren() != null &&
                            secondSubject.getChildren().size() > 0) {
                        for (int k = 0; k < secondSubject.getChildren().size(); k++) {
                            if (!TextUtils.isEmpty(
                                    ((ShowcaseChild) secondSubject.getChildren().get(k)).getTitle())) {

                                final TranslationKey childCategoryTranslationKey = new TranslationKey();
                                childCategoryTranslationKey.index = j;
                                childCategoryTranslationKey.keyType = "children";
                                childCategoryTranslationKey.section = "showcase";
                                childCategoryTranslationKey.childIndex = i;
                                childCategoryTranslationKey.subIndex = k;
                                childCategoryTranslationKey.text = ((ShowcaseChild) secondSubject.getChildren().get(k)).getTitle();
                                secondLevelCategoryWithProduct.add(childCategoryTranslationKey);
                            }
                        }
                    }
                    secondLevelChildren.addAll(secondLevelCategoryWithProduct);
                }
                translationKeys.addAll(secondLevelChildren);
            }
        }
        return translationKeys;
    }

    /**
     * Builds one keyName key per collection with a non-empty name. The index keeps the original
     * position, so a blank name leaves a gap; for example, names [A, blank, C] give indexes 0 and
     * 2.
     */
    public static ArrayList<TranslationKey> buildCollectionKeys(List<Category> collections) {
        ArrayList<TranslationKey> translationKeys = new ArrayList<>();
        for (int j = 0; j < collections.size(); j++) {
            final Category topSubjects = collections.get(j);
            final ArrayList<TranslationKey> children = new ArrayList<>();
            //top category
            if (!TextUtils.isEmpty(topSubjects.getName())) {
                final TranslationKey translationKey = new TranslationKey();
                translationKey.index = j;
                translationKey.keyType = "keyName";
                translationKey.section = "collection";
                translationKey.text = topSubjects.getName();
                children.add(translationKey);
            }

            translationKeys.addAll(children);
        }
        return translationKeys;
    }

    /**
     * Returns zero, one or two keys. A null holder, or an action that is null or has no name,
     * yields no key for that slot. The fixed indexes 0 and 1 tell applyFastActionNames which
     * action to rename.
     */
    public static ArrayList<TranslationKey> buildFastActionKeys(FastActionHolder fastActionHolder) {
        ArrayList<TranslationKey> translationKeys = new ArrayList<>();

        if (fastActionHolder != null && fastActionHolder.getFirstAction() != null &&
                !TextUtils.isEmpty(fastActionHolder.getFirstAction().getName())) {
            final TranslationKey translationKey1 = new TranslationKey();
            translationKey1.index = 0;
            translationKey1.keyType = "keyName";
            translationKey1.section = "fastAction";
            translationKey1.text = fastActionHolder.getFirstAction().getName();
            translationKeys.add(translationKey1);
        }

        if (fastActionHolder != null && fastActionHolder.getSecondAction() != null &&
                !TextUtils.isEmpty(fastActionHolder.getSecondAction().getName())) {
            final TranslationKey translationKey2 = new TranslationKey();
            translationKey2.index = 1;
            translationKey2.keyType = "keyName";
            translationKey2.section = "fastAction";
            translationKey2.text = fastActionHolder.getSecondAction().getName();
            translationKeys.add(translationKey2);
        }

        return translationKeys;
    }

    /**
     * For each menu item j, emits its name key when the name is non-empty, then a children key for
     * every child k. Child keys are added whether or not the child name is empty, unlike top-level
     * names.
     */
    public static ArrayList<TranslationKey> buildMenuKeys(List<MenuItem> menuItems) {
        ArrayList<TranslationKey> translationKeys = new ArrayList<>();
        for (int j = 0; j < menuItems.size(); j++) {
            final MenuItem topSubjects = menuItems.get(j);
            final ArrayList<TranslationKey> children = new ArrayList<>();
            //top category

            if (!TextUtils.isEmpty(topSubjects.getName())) {
                final TranslationKey translationKey = new TranslationKey();
                translationKey.index = j;
                translationKey.keyType = "keyName";
                translationKey.section = "menu";
                translationKey.text = topSubjects.getName();
                children.add(translationKey);
            }

            if (topSubjects.getChildren() != null && topSubjects.getChildren().size() > 0) {
                for (int k = 0; k < topSubjects.getChildren().size(); k++) {

                    final TranslationKey childCategoryTranslationKey = new TranslationKey();
                    childCategoryTranslationKey.index = j;
                    childCategoryTranslationKey.keyType = "children";
                    childCategoryTranslationKey.section = "menu";
                    childCategoryTranslationKey.text = ((MenuItem) topSubjects.getChildren().get(k)).getName();
                    childCategoryTranslationKey.childIndex = k;
                    children.add(childCategoryTranslationKey);

                }
            }

            translationKeys.addAll(children);
        }
        return translationKeys;
    }

    /**
     * The index argument is copied unchanged onto every key. Keys come in a fixed order: name,
     * each variant type value (childIndex j), description, then each cart item's attribute values
     * (childIndex j, subIndex k). Name and description are skipped when empty; variant and
     * attribute values are added as they are.
     */
    public static ArrayList<TranslationKey> buildProductKeys(
            Product product,
            int index) {
        ArrayList<TranslationKey> translationKeys = new ArrayList<>();
        if (!TextUtils.isEmpty(product.getName())) {
            final TranslationKey nameKey = new TranslationKey();
            nameKey.index = index;
            nameKey.keyType = "keyName";
            nameKey.section = "product";
            nameKey.text = product.getName();
            translationKeys.add(nameKey);
        }
        if (product.getVariantTypes() != null && product.getVariantTypes().size() > 0) {
            for (int j = 0; j < product.getVariantTypes().size(); j++) {
                final TranslationKey variantTranslationKey = new TranslationKey();
                variantTranslationKey.index = index;
                variantTranslationKey.keyType = "keyVariantType";
                variantTranslationKey.childIndex = j;
                variantTranslationKey.section = "product";
                variantTranslationKey.text = product.getVariantTypes().get(j).getValue();
                translationKeys.add(variantTranslationKey);
            }
        }
        if (!TextUtils.isEmpty(product.getDescription())) {
            final TranslationKey descriptionTranslationKey = new TranslationKey();
            descriptionTranslationKey.index = index;
            descriptionTranslationKey.keyType = "keyDesc";
            descriptionTranslationKey.section = "product";
            descriptionTranslationKey.text = product.getDescription();
            translationKeys.add(descriptionTranslationKey);
        }
        //variants
        if (product.getCartItems() != null
                && product.getCartItems().size() > 0) {
            // Each cart item j is cast to CartItem and contributes one key per attribute k.
            for (int j = 0; j < product.getCartItems().size(); j++) {
                final CartItem cartItem = (CartItem) product.getCartItems().get(j);
                final ArrayList<TranslationKey> variantKeys = new ArrayList<>();
                if (cartItem.getAttributes() != null && cartItem.getAttributes().size() > 0) {
                    for (int k = 0; k < cartItem.getAttributes().size(); k++) {

                        final TranslationKey variantKeysObject = new TranslationKey();
                        variantKeysObject.index = index;
                        variantKeysObject.keyType = "keyVariantInfo";
                        variantKeysObject.childIndex = j;
                        variantKeysObject.subIndex = k;
                        variantKeysObject.section = "product";
                        variantKeysObject.text = cartItem.getAttributes().get(k).getValue();
                        variantKeys.add(variantKeysObject);
                    }
                }
                translationKeys.addAll(variantKeys);
            }
        }
        return translationKeys;
    }

    /**
     * Builds the queue on the first call from the application context, with ServicesStack as the
     * HTTP stack; later calls return the same queue. BelritoApplication.instance must be set
     * before the first request.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext(), new ServicesStack());
        }
        return requestQueue;
    }

    /**
     * Posts the key texts as a TranslationRequest for the shop's API key and language code, with
     * auto-detect off. Each key becomes one Word, in key order, whose source text and text are
     * both the key text. The response goes to TranslateResponseListener and errors go to
     * ErrorDialogHandler, both wrapping resultCallback.
     */
    public static void sendTranslation(final String url,
                                       final ArrayList<TranslationKey> translationKeys,
                                       final ResultCallback resultCallback) {
        TranslationRequest translationRequest = new TranslationRequest();
        translationRequest.setApiKey(LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getApiKey());
        translationRequest.setLanguageCode(LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance()).getLanguageCode());
        translationRequest.setAutoDetect(false);


        ArrayList<TranslationRequest.Word> words =
                new ArrayList<>();
        for (TranslationKey translationKey : translationKeys) {
            final TranslationRequest.Word word = new TranslationRequest.Word();
            word.setSourceText(translationKey.text);
            word.setText(translationKey.text);
            words.add(word);
        }

        // With nothing to translate, the callback gets false at once and no request is made.
        if (words.isEmpty()) {
            resultCallback.onResult(false);
            return;
        }
        translationRequest.setWords(words);
        final Gson gson = new Gson();
        final String json = gson.toJson(translationRequest);

        // The Gson output is converted to a JSONObject for Volley. If that conversion fails, no
        // request is queued and resultCallback is not called at all.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url, jsonObject, new TranslateResponseListener(resultCallback),
                    new ErrorDialogHandler(jsonObject, url, resultCallback)) {
                // Volley calls this while executing the request, off the calling thread, so it
                // opens and closes its own Realm instance to read the account username instead of
                // using one from another thread.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-type", "application/json");
                    headers.put("accept", "application/json");
                    Realm realm = Realm.getDefaultInstance();
                    String username;
                    try {
                        username = LocalDataStore.getAccount(realm).getUsername();
                    } finally {
                        realm.close();
                    }
                    // The credentials are the username, a colon and a fixed secret string,
                    // Base64-encoded without line breaks and sent as Basic authorization. The
                    // header is added only when the secret's UTF-8 bytes were obtained.
                    String authorization = username
                            + ":"
                            + "YOUR_WEGLOT_API_SECRET";
                    byte[] data = null;
                    try {
                        data = "YOUR_WEGLOT_API_SECRET".getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String base64 = Base64.encodeToString(authorization.getBytes(),
                            Base64.NO_WRAP);
                    if (data != null) {
                        headers.put("Authorization", "Basic " + base64);
                    }

                    return headers;
                }
            };

            // Volley's DefaultRetryPolicy adds the timeout times the multiplier after each
            // failure, so a multiplier of 1 doubles it: up to four attempts, waiting 30, 60, 120
            // and 240 seconds.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    3,
                    1));
            getRequestQueue().add(jsonObjectRequest);
        }
    }

    /**
     * Like sendTranslation, but builds a WeglotRequest that also carries the app's package name,
     * and marks every word with type 1. Errors go to WeglotLoginCallback instead of
     * ErrorDialogHandler, and the headers carry only a form-urlencoded Content-type with no
     * Authorization.
     */
    public static void requestWeglotTranslation(final String url,
                                                final ArrayList<TranslationKey> translationKeys,
                                                final ResultCallback resultCallback) {
        WeglotRequest translationRequest = new WeglotRequest();
        translationRequest.setApiKey(
                LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance())
                        .getApiKey());
        translationRequest.setLanguageCode(
                LocalDataStore.findFirstShopSettings(Realm.getDefaultInstance())
                        .getLanguageCode());
        translationRequest.setPackageName(BelritoApplication.instance.getPackageName());


        ArrayList<WeglotWord> words = new ArrayList<>();
        for (TranslationKey translationKey : translationKeys) {
            final WeglotWord word = new WeglotWord();
            word.type = 1;
            word.text = translationKey.text;
            words.add(word);
        }

        // Same empty-input rule: false is reported and no request is sent.
        if (words.isEmpty()) {
            resultCallback.onResult(false);
            return;
        }
        translationRequest.setWords(words);
        final Gson gson = new Gson();
        final String json = gson.toJson(translationRequest);

        // As in sendTranslation, a failed conversion sends nothing and leaves the callback
        // uncalled.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
        }
        if (jsonObject != null) {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    url, jsonObject, new TranslateResponseListener(resultCallback),
                    new WeglotLoginCallback(jsonObject, url, resultCallback)) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };

            // Same retry schedule as sendTranslation.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    3,
                    1));
            getRequestQueue().add(jsonObjectRequest);
        }
    }
}
