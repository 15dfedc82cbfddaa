/*
 * Handles the basket screen's remove icon. Unless the adapter's progress bar is visible, it opens
 * a quantity dialog through DialogHelper. It passes that dialog a BasketItemRemoveAction built
 * from the same adapter, position and cart item.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.base.adapter.CommonBasketAdapter2;

import model.CartItem;

import analytics.DialogHelper;

/**
 * This will open a dialog box when we click on remove icon in basket screen.
 */

public final class BasketDialogClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CartItem item;

    public BasketDialogClickListener(CommonBasketAdapter2 adapter, int holderPosition, CartItem cartItem) {
        this.adapter = adapter;
        this.position = holderPosition;
        this.item = cartItem;
    }

    public final void onClick(View v) {
        // A null progress bar counts as no load in progress, so the dialog opens.
        if (adapter.progressBar == null ||
                adapter.progressBar.getVisibility() != View.VISIBLE) {
            final DialogHelper dialogHelper = new DialogHelper(adapter.context);
            dialogHelper.showQuantityDialog(new BasketItemRemoveAction(adapter, position, item));
        }
    }

}
