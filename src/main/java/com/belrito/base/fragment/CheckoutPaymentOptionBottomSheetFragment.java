/*
 * Builds one row for each enabled checkout option in the stored app config, showing its title and,
 * when it has one, its picture. Tapping a row closes the sheet and calls the basket screen's
 * startCheckout, passing true for any type other than NATIVE.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import imaging.ImageLoader;
import io.realm.Realm;
import model.ApplicationConfig;
import model.PaymentOption;

/**
 * The ways to check out offered on the basket; the chosen one starts the checkout, in the app
 * ("NATIVE") or on the shop's checkout page.
 */
public class CheckoutPaymentOptionBottomSheetFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout_payment_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout optionsLayout = view.findViewById(R.id.paymentOptionsLayout);
        ApplicationConfig config = analytics.LocalDataStore.findFirstAppConfig(Realm.getDefaultInstance());
        // Without a config or its options, the sheet stays empty.
        if (config == null || config.getCheckoutOptions() == null) {
            return;
        }
        for (PaymentOption option : config.getCheckoutOptions()) {
            // Only an explicit false hides an option; a null enabled value still shows it.
            if (Boolean.FALSE.equals(option.getEnabled())) {
                continue;
            }
            View row = inflateRow(optionsLayout);
            ((TextView) row.findViewById(R.id.paymentOptionTitleTv)).setText(option.getTitle());
            if (!TextUtils.isEmpty(option.getImageUrl())) {
                // Without an image address, the picture view is left as the layout defines it.
                ImageLoader.with(getContext()).load(option.getImageUrl()).into((ImageView) row.findViewById(R.id.paymentOptionIv));
            }
            row.setOnClickListener(v -> {
                dismiss();
                // The type is compared without regard to case, and a null type also gives true.
                // Only a CommonBasketActivity host reacts; any other host just sees the sheet
                // close.
                if (getActivity() instanceof CommonBasketActivity) {
                    ((CommonBasketActivity) getActivity()).startCheckout(!"NATIVE".equalsIgnoreCase(option.getType()));
                }
            });
            optionsLayout.addView(row);
        }
    }

    public View inflateRow(LinearLayout parent) {
        // Inflated with the parent for its layout params but not attached, so onViewCreated adds
        // the row itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_payment_option, parent, false);
    }
}
