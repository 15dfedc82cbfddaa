package com.belrito.base.util;

public class BelritoAlertDialogBuilder extends android.app.AlertDialog.Builder {
    public BelritoAlertDialogBuilder(android.content.Context c) { super(c); }
}
