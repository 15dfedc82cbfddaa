/*
 * Builds the side menu rows from a list of MenuItem entries. Each row shows a title, and an open
 * group also shows its sub entries as text views built fresh on every bind. Selection and open
 * state live in the public fields selectedKey, selectedSubKey and expandedGroups, which getView
 * reads on every bind, so a change to them shows once the list redraws. Tapping a sub entry only
 * posts a MenuItemSelectedEvent on the default EventBus and leaves any state change to whoever
 * receives it.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import analytics.ShopUtils;
import events.MenuItemSelectedEvent;
import model.FontSize;
import model.MenuItem;

/**
 * The side menu list: one row per top-level entry. An open group shows its sub entries in its
 * row; choosing one posts a MenuItemSelectedEvent.
 */
public class MenuAdapter extends BaseAdapter {

    public Context context;
    /**
     * Typed as Object, but getView casts every entry to MenuItem, so any other kind of entry fails
     * there.
     */
    public ArrayList<Object> items;
    // Id of the selected top-level entry.
    public String selectedKey = "";
    // parentId + id of the selected sub entry.
    public String selectedSubKey = "";
    // Ids of the groups that are open.
    public ArrayList<String> expandedGroups = new ArrayList<>();

    public MenuAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the menu shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused, so everything below must reset what an earlier entry may have
        // set on it.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_drawer_menu, parent, false);
        }
        MenuItem item = (MenuItem) items.get(position);
        BelritoTextView titleTv = view.findViewById(R.id.menuTitleTv);
        LinearLayout subMenuLy = view.findViewById(R.id.subMenuLy);
        // An entry with a null id is never shown bold, even when selectedKey is empty.
        bindTitle(titleTv, item, item.getId() != null && item.getId().equals(selectedKey));

        // A recycled row may still hold another entry's sub views, so they are removed before each
        // bind.
        subMenuLy.removeAllViews();
        // Sub entries show only for an entry of type GROUP whose id is in expandedGroups and whose
        // sub menu list is not null. Every other entry hides the container.
        if ("GROUP".equals(item.getType()) && expandedGroups.contains(item.getId())
                && item.getSubMenus() != null) {
            for (final MenuItem subMenu : item.getSubMenus()) {
                BelritoTextView subTv = new BelritoTextView(context);
                // The sub entry gets 10 dp padding on top, right and bottom, and 20 dp on the left
                // so it sits indented under its group.
                int padding = ShopUtils.dpToPixels(context, 10);
                subTv.setPadding(ShopUtils.dpToPixels(context, 20), padding, padding, padding);
                subTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // A sub entry is matched by its parent id joined to its own id. For example,
                // parent "7" and id "3" match selectedSubKey "73". A null parent id joins as the
                // text "null".
                bindTitle(subTv, subMenu, (subMenu.getParentId() + subMenu.getId()).equals(selectedSubKey));
                subTv.setOnClickListener(v -> EventBus.getDefault().post(new MenuItemSelectedEvent(subMenu)));
                subMenuLy.addView(subTv);
            }
            subMenuLy.setVisibility(View.VISIBLE);
        } else {
            subMenuLy.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The entry's title in its own colour; the selected entry is bold.
     */
    public void bindTitle(BelritoTextView titleTv, MenuItem item, boolean selected) {
        titleTv.setText(item.getTitle());
        titleTv.setFont(context, ShopUtils.getFontResId(context, FontSize.MEDIUM.toString()));
        // An empty or null colour falls back to color_26. Any other text goes to Color.parseColor,
        // which throws on a colour string it cannot parse.
        titleTv.setTextColor(!TextUtils.isEmpty(item.getColor()) ? Color.parseColor(item.getColor())
                : context.getResources().getColor(R.color.color_26));
        // The style is built from the typeface already on the view, so the font set above is kept
        // and only the weight changes.
        titleTv.setTypeface(Typeface.create(titleTv.getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL));
    }
}
