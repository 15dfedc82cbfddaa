package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.CommonVariant;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import app.callbacks2.SheetOrFilterClickListener;
import model.AttributeModel;
import model.Product;
import model.VariantType;

/**
 * A sheet listing every value of one variant type of the product (such as all sizes); values
 * that cannot be had are shown dimmed. Picking one hands it to the listener and closes the sheet.
 */
public class VariantType2InfoBottomSheetFragment extends BottomSheetDialogFragment {

    public final CommonVariant.InfoSheetListener listener;
    public final List<AttributeModel> values;
    public final VariantType variantType;
    public final Product product;
    public final CommonVariant commonVariant;

    public VariantType2InfoBottomSheetFragment(CommonVariant.InfoSheetListener listener, List<AttributeModel> values,
                                               VariantType variantType, Product product, CommonVariant commonVariant) {
        this.listener = listener;
        this.values = values;
        this.variantType = variantType;
        this.product = product;
        this.commonVariant = commonVariant;
    }

    /**
     * Made again by the system (a rotation or a restored process), the sheet has no product to
     * list, and closes.
     */
    public VariantType2InfoBottomSheetFragment() {
        this(null, null, null, null, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (listener == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_variant_info_sheet, container, false);
        ((TextView) view.findViewById(R.id.variantSheetTitleTv)).setText(variantType.getValue());
        ((TextView) view.findViewById(R.id.variantSheetProductTv)).setText(product.getTitle());
        view.findViewById(R.id.variantSheetCloseBtn).setOnClickListener(new SheetOrFilterClickListener(this, 1));
        LinearLayout valueList = view.findViewById(R.id.variantSheetValuesLy);
        for (AttributeModel value : values) {
            TextView row = (TextView) inflater.inflate(R.layout.item_variant_info_value, valueList, false);
            row.setText(value.getValue());
            row.setEnabled(value.getEnabled());
            row.setAlpha(value.getEnabled() ? 1f : 0.4f);
            row.setOnClickListener(v -> {
                listener.onValueSelected(value);
                dismiss();
            });
            valueList.addView(row);
        }
        return view;
    }
}
