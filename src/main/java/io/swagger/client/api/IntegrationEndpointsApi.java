/*
 * Six review and product calls share one pattern. Required ids or bodies are checked for null and
 * rejected with ApiException, and GET parameters are gathered in an ordered map. The request built
 * by apiClient goes to executeAsync with the type to read the answer into, or null where the
 * callback takes Void. Reviews are read through f, getReviewSummaryAsync and
 * getProductReviewsPaginatedAsync and written through createProductReviewAsync and
 * voteUpProductReviewAsync; no state is kept between calls.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.VoteReviewRequest;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Integrations the backend runs for the app: product reviews and product customisation.
 */
public class IntegrationEndpointsApi {
    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * POST /api/integration/mobileZakekeEnableById: turns product customisation on for a product.
     */
    public void d(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        // The null check comes first, so a missing body throws from this method and no request is
        // built.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling product customisation");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/integration/mobileZakekeEnableById", null, body);
        // null result type to match the Void callback; the same holds for the vote and create
        // calls.
        apiClient.executeAsync(request, null, callback);
    }

    /**
     * GET /api/integration/productReview/sortOptions: the sort keys reviews can be listed by.
     */
    public void f(ApiCallback<List<String>> callback) throws ApiException {
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/integration/productReview/sortOptions", null, null);
        // The TypeToken subclass carries List<String> with its element type, which List.class
        // alone would not.
        Type returnType = new TypeToken<List<String>>() {}.getType();
        apiClient.executeAsync(request, returnType, callback);
    }

    /**
     * GET /api/integration/productReviewSummary?shopifyProductId=: average rating and review count.
     */
    public void getReviewSummaryAsync(String shopifyProductId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        // The id is the only query parameter here, and without this check a null would reach
        // buildRequest inside the map.
        if (shopifyProductId == null) {
            throw new ApiException("Missing the required parameter 'shopifyProductId' when calling review summary");
        }
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/integration/productReviewSummary", query, null);
        apiClient.executeAsync(request, ProductReviewSummaryDto.class, callback);
    }

    /**
     * GET /api/integration/productReviewPaginated?shopifyProductId=&page=&sortKey=: one page of a
     * product's reviews; page starts at 0, a null sort key keeps the backend's order.
     */
    public void getProductReviewsPaginatedAsync(String shopifyProductId, Integer page, String sortKey, ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        // Only the product id is checked; page and sortKey are boxed or reference values and may
        // be null.
        if (shopifyProductId == null) {
            throw new ApiException("Missing the required parameter 'shopifyProductId' when calling product reviews");
        }
        // Entries go in as id, page, sortKey, and LinkedHashMap keeps that order when iterated.
        // For example, a product id with page 0 and no sort key gives three entries, the last with
        // a null value. How null entries are sent is left to buildRequest.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        query.put("page", page);
        query.put("sortKey", sortKey);
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/integration/productReviewPaginated", query, null);
        apiClient.executeAsync(request, ProductReviewResponseWrapper.class, callback);
    }

    /**
     * POST /api/integration/productReviewVoteUp: one up vote for a review.
     */
    public void voteUpProductReviewAsync(VoteReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling review vote");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/integration/productReviewVoteUp", null, body);
        apiClient.executeAsync(request, null, callback);
    }

    /**
     * POST /api/integration/productReview: a new review of a product.
     */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling create review");
        }
        ApiClient.Request request = apiClient.buildRequest("POST", "/api/integration/productReview", null, body);
        apiClient.executeAsync(request, null, callback);
    }
}
