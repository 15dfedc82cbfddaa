/*
 * Reports notification receipts and reads the notification list. The two receipt calls put the
 * escaped id into the path and POST with no body or query. The list call sends page and size as
 * query parameters and reads the answer into NotificationListPaginatedDto. There is no state
 * besides apiClient and no required call order.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Push notifications: the list sent to the app, and delivery and read receipts.
 */
public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * POST /api/notification/read/{notificationId}: the notification was opened.
     */
    public void d(String notificationId, ApiCallback<Void> callback) throws ApiException {
        if (notificationId == null) {
            throw new ApiException("Missing the required parameter 'notificationId' when calling notification read");
        }
        // The id goes into the path rather than the query, so it passes through escapeString
        // instead of being appended as given. Both receipt methods build their path this way and
        // differ only in the fixed prefix.
        String path = "/api/notification/read/" + apiClient.escapeString(notificationId);
        // No query and no body are sent: the path carries everything the server gets.
        ApiClient.Request request = apiClient.buildRequest("POST", path, null, null);
        apiClient.executeAsync(request, null, callback);
    }

    /**
     * POST /api/notification/delivered/{notificationId}: the notification reached the device.
     */
    public void notificationDeliveredAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        if (notificationId == null) {
            throw new ApiException("Missing the required parameter 'notificationId' when calling notification delivered");
        }
        String path = "/api/notification/delivered/" + apiClient.escapeString(notificationId);
        ApiClient.Request request = apiClient.buildRequest("POST", path, null, null);
        apiClient.executeAsync(request, null, callback);
    }

    /**
     * GET /api/notification/paginated?page=&size=: one page of the notifications, newest first;
     * page starts at 0.
     */
    public void getNotificationsPaginatedAsync(Integer page, Integer size, ApiCallback<NotificationListPaginatedDto> callback) throws ApiException {
        // Neither page nor size is checked, so null values go into the map unchanged. The map
        // keeps page before size.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("page", page);
        query.put("size", size);
        ApiClient.Request request = apiClient.buildRequest("GET", "/api/notification/paginated", query, null);
        apiClient.executeAsync(request, NotificationListPaginatedDto.class, callback);
    }
}
