/*
 * Converts one page of notification results from the API into Realm Notification2 objects and
 * passes them to a ResultCallback along with the next page index. Each field is copied only when
 * it is non-null, so absent values keep Notification2's defaults. The free-form data map becomes a
 * list of key/value Property2 extras.
 */
package app.shopify;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.RealmList;
import io.swagger.client.model.NotificationListPaginatedDto;
import io.swagger.client.model.NotificationListResult;

import java.util.List;

import model.Notification2;
import model.Property2;

public final class NotificationListMapper implements Runnable {
    public final NotificationListPaginatedDto notificationPage;
    public final ResultCallback callback;
    public final int pageIndex;

    @Override
    public final void run() {
        NotificationListPaginatedDto notificationPage = this.notificationPage;
        ResultCallback callback = this.callback;
        int pageIndex = this.pageIndex;
        // A null page produces no callback at all.
        if (notificationPage != null) {
            List<NotificationListResult> page = notificationPage.getResults();
            RealmList<Notification2> notifList = new RealmList<>();
            for (NotificationListResult notif : page) {
                Notification2 localNotification = new Notification2();
                if (notif.getId() != null) {
                    localNotification.setId(notif.getId());
                }
                if (notif.getTitle() != null) {
                    localNotification.setTitle(notif.getTitle());
                }
                if (notif.getText() != null) {
                    localNotification.setText(notif.getText());
                }
                if (notif.getCreatedAt() != null) {
                    localNotification.setCreatedAt(notif.getCreatedAt());
                }
                if (notif.getData() != null) {
                    RealmList<Property2> extraList = new RealmList<>();
                    try {
                        // Gson reads JSON objects into LinkedTreeMap, so this cast holds for
                        // object data. Every U+FEFF character is stripped from each key before it
                        // is stored.
                        for (String key : ((LinkedTreeMap<String, Object>) notif.getData()).keySet()) {
                            Property2 extra = new Property2();
                            extra.setKey(key.replace("\ufeff", ""));
                            // String values are stored unchanged. Any other value, such as a
                            // number, list or nested object, is stored as the JSON text a new Gson
                            // produces for it, so readers of the extras must parse those values
                            // back.
                            if (((LinkedTreeMap<String, Object>) notif.getData()).get(key) instanceof String) {
                                extra.setValue(String.valueOf(((LinkedTreeMap<String, Object>) notif.getData()).get(key)));
                            } else {
                                extra.setValue(new Gson().toJson(((LinkedTreeMap<String, Object>) notif.getData()).get(key)));
                            }
                            extraList.add(extra);
                        }
                    } catch (ClassCastException e) {
                        // Data that is not a JSON object leaves the extras as collected so far.
                    }
                    localNotification.setExtras(extraList);
                }
                notifList.add(localNotification);
            }
            // Only a page of exactly 10 items counts as full: 10 results give hasNext true and 7
            // give false. The index passed on is the one after the page just mapped, so 1 becomes
            // 2.
            boolean hasNext = notifList.size() == 10;
            callback.onResult(true, pageIndex + 1, notifList, hasNext);
        }
    }

    public NotificationListMapper(NotificationListPaginatedDto notificationPage, ResultCallback callback, int pageIndex) {
        this.notificationPage = notificationPage;
        this.callback = callback;
        this.pageIndex = pageIndex;
    }
}
