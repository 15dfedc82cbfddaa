/*
 * Stores the footer's two contact actions as one Realm row and binds them to text views.
 * styleActions colours both views once a readable colour is given. bindAction fills, shows or
 * hides one view and attaches its click handler. Unless the caller passes its own listener, a
 * click builds an Intent from the action's type and value through intentFor and starts it from the
 * given activity. A missing action hides its view, and an action with an empty value makes its
 * click do nothing.
 */
package model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The two contact actions shown at the foot of the menu, and how they are drawn and opened.
 */
public class FastActionHolder extends RealmObject {

    // The holder is kept as one row, saved again under the same id.
    @PrimaryKey
    private int id;
    private FastAction primaryAction;
    private FastAction secondaryAction;

    public void setId(int id) {
        this.id = id;
    }

    public FastAction getPrimaryAction() {
        return primaryAction;
    }

    public void setPrimaryAction(FastAction primaryAction) {
        this.primaryAction = primaryAction;
    }

    public FastAction getSecondaryAction() {
        return secondaryAction;
    }

    public void setSecondaryAction(FastAction secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    /**
     * getFirstAction and getSecondAction are aliases of the primary and secondary getters and read
     * the same fields.
     */
    public FastAction getFirstAction() {
        return primaryAction;
    }

    public FastAction getSecondAction() {
        return secondaryAction;
    }

    /**
     * Colours both action texts with the menu colour; an empty or unreadable colour keeps the
     * views' own colour.
     */
    public void styleActions(Activity activity, TextView primaryView, TextView secondaryView,
                             String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        int parsed;
        try {
            // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some colour names;
            // any other text throws, and then both views keep their colour.
            parsed = Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return;
        }
        primaryView.setTextColor(parsed);
        secondaryView.setTextColor(parsed);
    }

    /**
     * Shows an action in its view and opens it on click. A null action hides the view. text,
     * iconRes and onClick, when given, replace the action's name, set an icon before the text and
     * replace the default opening of the action.
     */
    public void bindAction(final Activity activity, TextView view, final FastAction action,
                           String text, Integer iconRes, View.OnClickListener onClick) {
        // The listener is also cleared so a reused view cannot still open a previously bound
        // action.
        if (action == null) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return;
        }
        // Made visible again because an earlier call with a null action may have hidden this view.
        view.setVisibility(View.VISIBLE);
        view.setText(text != null ? text : action.getName());
        if (iconRes != null) {
            // Only the start drawable is set; when iconRes is null, whatever drawables the view
            // already has are left in place.
            view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        if (onClick != null) {
            view.setOnClickListener(onClick);
            return;
        }
        // The intent is built at click time, so the action's current type and value are used, not
        // those at binding.
        view.setOnClickListener(v -> {
            Intent intent = intentFor(action);
            if (intent == null) {
                return;
            }
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // nothing on the device can open this kind of contact
            }
        });
    }

    // The intent that opens a contact: a dialer for phones, a mail app for addresses, and the
    // web page of the account for the others. A value that is already an address is opened as
    // it is.
    private static Intent intentFor(FastAction action) {
        String value = action.getValue();
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        value = value.trim();
        // A null type becomes "" and falls to the default branch; upper-casing with Locale.ENGLISH
        // makes "email" match "EMAIL" whatever the device locale.
        String type = action.getType() == null ? "" : action.getType().toUpperCase(Locale.ENGLISH);
        switch (type) {
            case "PHONE":
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
            case "EMAIL":
            case "MAIL":
                return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
            case "WHATSAPP":
                if (!value.startsWith("http")) {
                    value = "https://wa.me/" + value.replaceAll("[^0-9]", "");
                }
                break;
            case "INSTAGRAM":
                if (!value.startsWith("http")) {
                    value = "https://www.instagram.com/" + value.replace("@", "");
                }
                break;
            case "FACEBOOK":
                if (!value.startsWith("http")) {
                    value = "https://www.facebook.com/" + value;
                }
                break;
            default:
                if (!value.startsWith("http")) {
                    value = "https://" + value;
                }
                break;
        }
        // Every type except phone and mail reaches here and opens its address with ACTION_VIEW.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(value));
    }
}
