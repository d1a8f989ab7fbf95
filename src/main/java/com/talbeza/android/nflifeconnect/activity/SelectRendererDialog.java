/*
 * Lets the user pick the playback target from a single-choice list of renderers and stores the
 * pick as a MAC string in default shared preferences. "local" is both the default and the value
 * for the first row. The list comes either from the preference's own click path or from the static
 * showDialog. In the click path, onClick builds a fresh RendererList and the framework's dialog
 * setup then calls onPrepareDialogBuilder. Both paths keep the current list in the static
 * _rendererList so SettingsActivity can map the saved address back to a name, and
 * SelectServerListener turns the chosen row into the saved address.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.util.Util;

class SelectRendererDialog extends DialogPreference {
    /**
     * Returns whichever list the last onClick or showDialog stored; it is null until one of them
     * has run.
     */
    public static RendererList getRendererList() {
        return _rendererList;
    }

    /**
     * Shared across all instances; each new list clears and replaces the previous one.
     */
    static RendererList _rendererList = null;
    Context _context = null;

    public SelectRendererDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
    }

    public SelectRendererDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _context = context;
    }

    /**
     * Writes synchronously with commit, so the value is stored when the call returns; the write
     * reaches any registered preference change listener, which is how SettingsActivity refreshes
     * its summary.
     */
    public static void saveMacAddress(Context context, String mac) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SettingsActivity.PREFKEY_CURRENT_DEVICE_ADDRESS, mac);
        editor.commit();
    }

    public static String loadMacAddress(Context context) {
        String mac = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(SettingsActivity.PREFKEY_CURRENT_DEVICE_ADDRESS, "local");

        return mac;
    }

    /**
     * ダイアログの項目が選択されたときのリスナ
     */
    static class SelectServerListener implements DialogInterface.OnClickListener {
        /**
         * Keeps its own reference to the list it was built with, not the static field, so a later
         * replacement does not change which rows this listener maps.
         */
        private RendererList _rendererList = null;
        private Context _context;

        public SelectServerListener(Context context, RendererList renderer_list) {
            _context = context;
            _rendererList = renderer_list;
        }

        /*
         * (非 Javadoc)
         * 
         * @see
         * android.content.DialogInterface.OnClickListener#onClick(android.content
         * .DialogInterface, int)
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String mac;
            // Row 0 is the local device; row n maps to renderer n-1, e.g. row 2 picks
            // _rendererList.get(1) and saves that renderer's id converted to a MAC.
            if (which == 0) {
                mac = "local";
            } else {
                NflcDeviceRenderer renderer = _rendererList.get(which - 1);
                mac = Util.getUIDToMACAddress(renderer.getId());
            }
            saveMacAddress(_context, mac);
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, RendererList rendererList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        String mac = loadMacAddress(context);
        String[] items = rendererList.getServerNameList();
        // Preselects the row that matches the saved address, so the dialog opens on the current
        // choice.
        int checkedItem = rendererList.getIndex(mac);

        builder.setSingleChoiceItems(items, checkedItem, new SelectServerListener(context,
                rendererList));
        Dialog dialog = builder.create();
        dialog.show();

        // The previous list is cleared and replaced only after the new dialog is shown; the new
        // list is kept for the change listener in SettingsActivity.
        if (_rendererList != null) {
            _rendererList.clear();
            _rendererList = null;
        }
        _rendererList = rendererList;
    }

    @Override
    protected void onClick() {
        if (_rendererList != null) {
            _rendererList.clear();
            _rendererList = null;
        }
        // Must run before super.onClick, which builds the dialog and calls onPrepareDialogBuilder;
        // that method reads _rendererList directly.
        _rendererList = new RendererList(_context);

        super.onClick();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // Null title and buttons leave only the list; a row tap both saves and dismisses, so no
        // confirm button is needed.
        builder.setTitle(null);
        builder.setPositiveButton(null, null);
        builder.setNegativeButton(null, null);

        String mac = loadMacAddress(_context);
        String[] items = _rendererList.getServerNameList();
        int checkedItem = _rendererList.getIndex(mac);

        builder.setSingleChoiceItems(items, checkedItem, new SelectServerListener(_context,
                _rendererList));
    }
}
