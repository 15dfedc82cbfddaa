/*
 * Opens a themed dialog listing a country's states when clicked. The dialog's title shows the
 * state input's hint in the medium font. Its recycler view lists the states, with dividers,
 * through a StateListAdapter that receives the current input text and a ShippingDialogCallback
 * holding this dialog, so a pick can update the field and close the dialog.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ShopUtils;

import app.variant.DrawableRes;
import app.variant.IdRes;
import app.variant.LayoutRes;
import app.variant.StyleRes;

import com.belrito.base.adapter.StateListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;

import app.model.Country;
import model.FontSize;

import java.util.ArrayList;

public final class StateListClickListener implements View.OnClickListener {
    public final CommonShippingFragment fragment;
    public final Country stateList;

    @Override
    public final void onClick(View view) {
        CommonShippingFragment fragment = this.fragment;
        Country stateList = this.stateList;
        String hint = fragment.stateInput.getHint().toString();
        ArrayList<Country.State> states = stateList.states;
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(),
                StyleRes.DialogTheme));
        builder.setView(LayoutRes.dialog_state_list);
        AlertDialog dialog = builder.create();
        // The dialog is shown before any findViewById call, because the content view set through
        // setView is only inflated once the dialog is shown.
        dialog.show();
        BelritoTextView titleView = (BelritoTextView) dialog.findViewById(IdRes.stateTitleTv);
        titleView.applyFont(fragment.getSafeContext(), ShopUtils.getFontResId(fragment.getSafeContext(), FontSize.MEDIUM.toString()));
        titleView.setText(hint);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(IdRes.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        AppCompatEditText input = fragment.stateInput;
        // A null state input gives an empty current text, so the adapter gets a String either way.
        String currentText = input != null ? input.getText().toString() : "";
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(),
                ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
        decoration.setDrawable(fragment.getContext().getDrawable(DrawableRes.state_list_divider));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(new StateListAdapter(fragment.getContext(), currentText, new ShippingDialogCallback(fragment, dialog)));
        StateListAdapter adapter = (StateListAdapter) recyclerView.getAdapter();
        // The adapter gets the country's own list, not a copy, and the full refresh makes the new
        // items appear.
        adapter.items = states;
        adapter.notifyDataSetChanged();
    }

    public StateListClickListener(CommonShippingFragment fragment, Country stateList) {
        this.fragment = fragment;
        this.stateList = stateList;
    }
}
