package adapters;

public class MenuAdapter extends android.widget.BaseAdapter {
}
