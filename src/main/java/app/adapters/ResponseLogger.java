/*
 * One class serves three interfaces. writeFields adds the webUrl, note and ready fields to a
 * checkout query, fromBundle rebuilds a Player.b_2 command set from a Bundle, and onResponse logs
 * a network response. kind is set per instance, but none of these methods read it.
 */
package app.adapters;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.android.volley.Response;
import player.Player;
import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;

public final class ResponseLogger implements Bundleable.Creator, Response.Listener, storefront.ShopifyModels.CheckoutFieldsDefinition {

    public static final ResponseLogger KIND_ONE = new ResponseLogger(1);
    public static final ResponseLogger KIND_TWO = new ResponseLogger(2);
    public final int kind;

    public ResponseLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public void writeFields(storefront.ShopifyModels.CheckoutQuery fields) {
        fields.startField("webUrl");
        fields.startField("note");
        fields.startField("ready");
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Player.b_2 emptyCommands = Player.b_2.h;
        int index = 0;
        ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(
                Integer.toString(0, 36));
        Player.b_2 commands;
        // A missing list under key "0" returns the shared Player.b_2.h instead of building a new
        // object.
        if (integerArrayList == null) {
            commands = Player.b_2.h;
        } else {
            SparseBooleanArray flagSet = new SparseBooleanArray();
            for (; index < integerArrayList.size(); index++) {
                // Each stored integer becomes a key set to true; a repeated integer maps to the
                // same key, so duplicates collapse into one entry.
                flagSet.append(integerArrayList.get(index).intValue(), true);
            }
            commands = new Player.b_2(new y4.j_2(flagSet, null), null);

        }
        return commands;
    }

    @Override
    public void onResponse(Object o) {
        // The response must be a String; any other type throws ClassCastException.
        Log.i("klaviyo", "response :" + (String) o);
    }
}
