/*
 * Selection listener that copies the code of a selected item into the activity's selectedLanguage
 * field; plain string messages are left alone.
 */
package app.callbacks2;

import model.SelectionItem;
import model.SelectionListener;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

public class ChooseLanguageListener implements SelectionListener{

    public final CommonChooseLanguageAndCurrencyActivity activity;

    public ChooseLanguageListener(CommonChooseLanguageAndCurrencyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String message) {

    }

    @Override
    public void onObjectReceived(SelectionItem item) {
        // Only the item's code is kept, not the item itself.
        activity.selectedLanguage = item.code;
    }
}
