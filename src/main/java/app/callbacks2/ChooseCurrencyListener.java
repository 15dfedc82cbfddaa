/*
 * Selection listener that stores a received currency string in the activity's selectedCurrency
 * field; received objects are left alone.
 */
package app.callbacks2;

import model.SelectionItem;
import model.SelectionListener;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

public class ChooseCurrencyListener implements SelectionListener {

    public final CommonChooseLanguageAndCurrencyActivity activity;

    public ChooseCurrencyListener(CommonChooseLanguageAndCurrencyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStringReceived(String currency) {
        // The string is assigned as given, with no check, so any value, including null, replaces
        // the current selection.
        activity.selectedCurrency = currency;
    }

    @Override
    public void onObjectReceived(SelectionItem item) {

    }

}
