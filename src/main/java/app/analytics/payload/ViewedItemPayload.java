/*
 * Builds a viewed-item payload for either a product or a category, chosen by the type string, and
 * looks the record up by id in the default Realm. For either type the id is kept, while title,
 * image and URL come only from a record that is found.
 */
package app.analytics.payload;

import com.google.gson.annotations.SerializedName;

import model.Category;
import model.Product;

import io.realm.Realm;

import analytics.ProductUtils;

public class ViewedItemPayload extends BasePayload {
    @SerializedName("product_id")
    private String productId;

    @SerializedName("product_title")
    private String productTitle;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("collection_id")
    private String collectionId;

    @SerializedName("collection_title")
    private String collectionTitle;

    public ViewedItemPayload(String id, String type)
    {
        // Any type other than PRODUCT or CATEGORY, including null, leaves only the base fields.
        if("PRODUCT".equals(type))
        {
            Product product = analytics.LocalDataStore.findProduct(Realm.getDefaultInstance(), id);
            // String.valueOf turns a null id into the text null.
            this.productId = String.valueOf(id);
            if(product!= null)
            {
                this.productTitle = product.getTitle();
                this.imageUrl = product.getImageUrl();
                this.url = product.getUrl();
            }
        }
        else if("CATEGORY".equals(type))
        {
            Category category = analytics.LocalDataStore.findCategoryById(Realm.getDefaultInstance(), id);
            // Category ids go into the collection fields, not the product ones, even when no
            // category is found.
            this.collectionId = id;
            if(category!= null)
            {
                this.collectionTitle = category.getTitle();
                // Leaves the image url null if the category has no image.
                if(category.getImage() != null)
                    this.imageUrl = category.getImage().getUrl();
            }

        }
    }
}
