/*
 * Binds the edit-profile form, tints the save button with the shop's primary colour, and fills the
 * form from the shop's customer record, fetched with the stored access token. The phone field
 * keeps its dial code apart from the number. The country picker supplies the code, phonePrefix
 * remembers it, and the number is shown as bare digits without that code or leading zeros. The
 * save button uses SecondaryClickListener, and EditHelper.submit hands the form to
 * ShareClickListener.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.hbb20.CountryCodePicker;

import analytics.ShopUtils;
import app.callbacks.FocusTextColorListener;
import app.callbacks2.FragmentCallbacks;
import app.callbacks2.SecondaryClickListener;
import app.callbacks2.ShareClickListener;
import app.shopify.CustomerQuery;
import io.realm.Realm;
import kotlin.Unit;
import model.Customer;
import storefront.ApiResult;
import storefront.QueryCall;
import storefront.ShopifyModels;

/**
 * The customer's name and phone; ShareClickListener (kind 2) checks and saves them.
 */
public class CommonEditProfileFragment extends BaseFragment {

    /**
     * Saves the form, from the save button.
     */
    public static class EditHelper {
        /**
         * Holds the fragment so that submit can hand the whole form to ShareClickListener.
         */
        public final CommonEditProfileFragment fragment;

        public EditHelper(CommonEditProfileFragment fragment) {
            this.fragment = fragment;
        }

        public void submit(View view) {
            new ShareClickListener(fragment, 2).onClick(view);
        }
    }

    /**
     * Created together with the fragment, so it exists before any view does.
     */
    public EditHelper editHelper = new EditHelper(this);
    public View focusView;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public BelritoTextView firstNameLabel;
    public BelritoTextView lastNameLabel;
    public View firstNameLine;
    public View lastNameLine;
    public FrameLayout firstNameContainer;
    public FrameLayout lastNameContainer;
    public TextView emailTv;
    // The phone field, and its dial code kept apart from the number.
    public EditText phoneEdit;
    /**
     * The same view as phoneEdit: both names point at the one field.
     */
    public EditText phoneEditText;
    public CountryCodePicker countryCodePicker;
    public TextView countryCodeText;
    /**
     * The picker's dial code with a leading plus, for example "+49".
     */
    public String countryCode;
    /**
     * The dial code last placed before the number; showCustomer cuts it off saved numbers that
     * start with it.
     */
    public String phonePrefix;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        focusView = view.findViewById(R.id.editProfileFocusView);
        firstNameEdit = view.findViewById(R.id.editProfileFirstNameEt);
        lastNameEdit = view.findViewById(R.id.editProfileLastNameEt);
        firstNameLabel = view.findViewById(R.id.editProfileFirstNameLabel);
        lastNameLabel = view.findViewById(R.id.editProfileLastNameLabel);
        firstNameLine = view.findViewById(R.id.editProfileFirstNameLine);
        lastNameLine = view.findViewById(R.id.editProfileLastNameLine);
        firstNameContainer = view.findViewById(R.id.editProfileFirstNameContainer);
        lastNameContainer = view.findViewById(R.id.editProfileLastNameContainer);
        emailTv = view.findViewById(R.id.editProfileEmailTv);
        phoneEdit = view.findViewById(R.id.editProfilePhoneEt);
        phoneEditText = phoneEdit;
        countryCodePicker = view.findViewById(R.id.editProfileCountryPicker);
        countryCodeText = view.findViewById(R.id.editProfileCountryCodeTv);
        View saveButton = view.findViewById(R.id.editProfileSaveBtn);
        ShopUtils.setBackgroundTint(saveButton, ShopUtils.getPrimaryColor());
        saveButton.setOnClickListener(new SecondaryClickListener(this, 2));
        // Each name field colours its own label and container when focus changes.
        firstNameEdit.setOnFocusChangeListener(new FocusTextColorListener(this, firstNameLabel, firstNameContainer));
        lastNameEdit.setOnFocusChangeListener(new FocusTextColorListener(this, lastNameLabel, lastNameContainer));
        countryCodePicker.setOnCountryChangeListener(new FragmentCallbacks(this, 0));
        // The fields start with whatever country the picker has selected at this point.
        countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        phonePrefix = countryCode;
        countryCodeText.setText(countryCode);
        phoneEditText.setHint(getPhoneHint(countryCodePicker.getSelectedCountryNameCode()));
        // Runs last, once every field it writes to has been found.
        loadCustomer();
    }

    /**
     * Fills the form with the customer as the shop has them.
     */
    public void loadCustomer() {
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        // Without a signed-in customer, the form stays empty.
        if (customer == null || TextUtils.isEmpty(customer.getAccessToken())) {
            return;
        }
        // The stored email shows at once, and the shop's answer replaces it later.
        emailTv.setText(customer.getEmail());
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(), new CustomerQuery(customer.getAccessToken()));
        QueryCall call = BelritoApplication.instance.getGraphClient().queryGraph(query);
        call.enqueue(result -> {
            // The answer may arrive after the fragment has left its activity, in which case
            // nothing is shown.
            if (result instanceof ApiResult.FetcherHolder && ((ApiResult.FetcherHolder) result).response.data != null
                    && getActivity() != null) {
                ShopifyModels.Customer shopCustomer = ((ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data).getCustomer();
                if (shopCustomer != null) {
                    // The answer may come off the main thread, so the fields are set on the UI
                    // thread.
                    getActivity().runOnUiThread(() -> showCustomer(shopCustomer));
                }
            }
            return Unit.INSTANCE;
        });
    }

    public void showCustomer(ShopifyModels.Customer customer) {
        firstNameEdit.setText(customer.getFirstName());
        lastNameEdit.setText(customer.getLastName());
        emailTv.setText(customer.getEmail());
        String phone = customer.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // The picker takes the saved number's country, so its dial code is the one cut off.
            countryCodePicker.setFullNumber(phone);
            // A number saved with this dial code shows without it.
            if (phonePrefix != null && phone.startsWith(phonePrefix)) {
                // With prefix "+49" and saved "+4915112345678", "15112345678" is left. A number
                // with another code keeps all its digits, so "+1…" would show as "1…".
                phone = phone.substring(phonePrefix.length());
            }
            phoneEditText.setText(formatPhone(phone));
        }
    }

    /**
     * The number as digits only, without a leading zero (the dial code goes before it).
     */
    public String formatPhone(String phone) {
        // Strips everything but digits, then leading zeros: "(0)151 234" becomes "0151234" and
        // then "151234". A number made only of zeros becomes empty.
        String digits = phone.replaceAll("[^0-9]", "");
        while (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return digits;
    }

    /**
     * A new dial code: it goes before the number from now on.
     */
    public void refreshPhoneNumber() {
        // Takes countryCode as it is at this moment, so that field must hold the new code before
        // this call.
        phonePrefix = countryCode;
        String current = String.valueOf(phoneEditText.getText());
        // Reformats the text already typed, dropping spaces, signs and leading zeros.
        phoneEditText.setText(formatPhone(current));
    }

    public String getPhoneHint(String countryNameCode) {
        // With country "DE", the hint is the phone hint text followed by " (DE)"; a null country
        // leaves just the text.
        return getString(R.string.address_hint_phone) + (countryNameCode != null ? " (" + countryNameCode + ")" : "");
    }
}
