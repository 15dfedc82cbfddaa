/*
 * Result callback that applies translations to one product. On success it passes the JSON response
 * and key mappings to WeglotApi.applyWordTranslations, writes each returned product key into the
 * product, then hands the product to the wrapped callback.
 */
package analytics;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import model.AttributeModel;
import model.CartItem;
import model.Product;
import model.VariantType;

import translation.TranslationKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductJsonUpdateCallback implements ResultCallback {
  public final ArrayList mappings;
  public final Product product;
  public final ResultCallback callback;

  public ProductJsonUpdateCallback(ArrayList mappings, Product product, ResultCallback callback) {
    this.mappings = mappings;
    this.product = product;
    this.callback = callback;
  }

  @Override
  public void onResult(boolean success, @Nullable Object... args) {
    if (success) {
      List response = WeglotApi.applyWordTranslations((JSONObject) args[0], this.mappings);
      // Only section "product" is used: keyName sets the name, keyDesc the description, and
      // keyVariantType renames the variant type at childIndex. keyVariantInfo sets the value of
      // attribute subIndex on variant childIndex, so childIndex 1 with subIndex 0 edits the second
      // variant's first attribute. Indexes outside these lists throw.
      for (TranslationKey translationKey : (List<TranslationKey>) response) {
        if (translationKey.section.equals("product")) {
          if (translationKey.keyType.equals("keyName")) {
            product.setName(translationKey.translatedText);
          } else if (translationKey.keyType.equals("keyDesc")) {
            product.setDescription(translationKey.translatedText);
          } else if (translationKey.keyType.equals("keyVariantType")) {
            ((VariantType) product.getVariantTypes().get(translationKey.childIndex)).setTypeName(translationKey.translatedText);
          } else if (translationKey.keyType.equals("keyVariantInfo")) {
            ((AttributeModel) ((CartItem) product.getVariants().get(translationKey.childIndex)).getAttributes().get(translationKey.subIndex)).setValue(translationKey.translatedText);
          }
        }
      }
      this.callback.onResult(true, this.product);
    } else {
      // On failure the product is passed on untranslated.
      this.callback.onResult(true, this.product);
    }
  }
}
