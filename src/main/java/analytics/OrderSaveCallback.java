package analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import localization.TranslationKey;

public class OrderSaveCallback implements ResultCallback {

    public final ResultCallback next;
    public final List orders;
    public final ArrayList list;

    public OrderSaveCallback(ArrayList list, List orders, ResultCallback resultCallback) {
        this.list = list;
        this.orders = orders;
        this.next = resultCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationKey> translated = WeglotApi.applyWordTranslations((JSONObject) args[0], list);

            List o = orders;

            for (TranslationKey translation : translated) {
                if (translation.type.equals("order")) {
                    if (translation.key.equals("keyName")) {
                        String title = translation.translated;
                        ca.a_2 response = ((z9.o_2.i8_2) ((z9.o_2.d8_2) o.get(translation.index))
                                .n().p().n().get(translation.itemIndex)).n();
                        response.h.put(response.g("title"), title);
                    } else if (translation.key.equals("keyVariantType")) {
                        String variantType = translation.translated;
                        ca.a_2 response = ((z9.o_2.i8_2) ((z9.o_2.d8_2) o.get(translation.index))
                                .n().p().n().get(translation.itemIndex)).n().q();
                        response.h.put(response.g("title"), variantType);
                    }
                }
            }

            next.onResult(true, o);
        } else {
            next.onResult(true, orders);
        }
    }
}
