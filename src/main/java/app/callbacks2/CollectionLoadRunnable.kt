/*
 * Runnable whose type code picks the job and how the three untyped constructor values are cast.
 * Type 0 passes a product id and a category id to the detail activity's onCollectionLoaded with 0.
 * Any other type reads the "collection" field of a storefront fetch result and maps it to a
 * Category using the application's category list. It appends that category to the caller's output
 * list and starts an async item fetch whose outcome reaches the listener through a
 * BooleanResultForwarder.
 */
package app.callbacks2

import analytics.BooleanResultListener
import analytics.ProductMapper
import analytics.ProductUtils
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm
import io.realm.RealmList
import io.swagger.client.model.CategoryDto
import model.Category
import app.shopify.BooleanResultForwarder
import storefront.ApiResult
import storefront.ShopifyModels

class CollectionLoadRunnable(val target: Any, val arg: Any, val list: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as DetailTabDescriptionActivity).let { activity ->
                    (arg as String).let { detailProductId ->
                        (list as String).let { categoryId ->
                            activity.onCollectionLoaded(detailProductId, categoryId, 0)
                        }
                    }
                }
            }
            else -> {
                (target as ApiResult<*>).let { task ->
                    (arg as BooleanResultListener).let { listener ->
                        (list as ArrayList<Category>).let { output ->
                            val response = ((task as ApiResult.FetcherHolder).response.data as ShopifyModels.ResponseData).get("collection") as ShopifyModels.CollectionData?
                            when (response == null) {
                                // A missing collection reports false through onResult2 and stops
                                // here, leaving output untouched.
                                true -> listener.onResult2(false)
                                false -> {
                                    val categories: List<CategoryDto> = BelritoApplication.instance.categories
                                    RealmList<Category>().let { list ->
                                        list.add(ProductMapper.toCategory(response, categories))
                                        // Exactly one mapped category is appended to output, and
                                        // that same list is the one handed to fetchItemsAsync
                                        // below.
                                        output.addAll(list)
                                        Realm.getDefaultInstance().close()
                                        analytics.LocalDataStore.fetchItemsAsync(output, BooleanResultForwarder(listener))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
