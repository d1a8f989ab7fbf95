/*
 * Hosts the settings screen built from the pref XML resource and keeps side effects in step with
 * its values. Toggling content sharing starts or stops the media server through NflcInterface,
 * turning device selection off opens the renderer picker, and a newly saved device address updates
 * the device entry's summary. The change listener is registered in onResume and removed in
 * onPause, so changes made while the screen is in the background trigger none of these effects.
 * Static getters and setters let other screens read and write the same keys in default shared
 * preferences; each boolean getter defaults to true and the address getter defaults to "local".
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;

/**
 * 設定画面のAcctivity
 */
public class SettingsActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    // 設定値のキー
    public static final String PREFKEY_CONTENT_SHARE = "PREFKEY_CONTENT_SHARE";// コンテントを共有する
    public static final String PREFKEY_EXIT_CONFIRM_MESSAGE = "PREFKEY_EXIT_CONFIRM_MESSAGE";// アプリ終了時に確認ダイアログを表示する
    public static final String PREFKEY_SELECT_DEVICE_MESSAGE = "PREFKEY_SELECT_DEVICE_MESSAGE";// 再生するデバイスを選択する
    public static final String PREFKEY_CURRENT_DEVICE_ADDRESS = "PREFKEY_CURRENT_DEVICE_ADDRESS";// 再生するデバイスのアドレス

    // ログを出力します
    protected void LogOut_D(String string) {
        LogOut.D(this, string);
    }

    /**
     * プリファレンスを取り込みます．
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref);

        // The result is set to OK up front, so the caller sees RESULT_OK however the screen is
        // left.
        setResult(RESULT_OK);
        
        // Cached for the change listener, which enables, disables and renames this entry.
        _playingDevicePref = getPreferenceScreen().findPreference(PREFKEY_CURRENT_DEVICE_ADDRESS);
        
        String mac = SelectRendererDialog.loadMacAddress(this);
        RendererList rendererList = new RendererList(this);
        // Finds the saved address's index in a freshly built renderer list and shows that
        // renderer's name as the summary.
        String dmr_name = rendererList.getDmrName(rendererList.getIndex(mac));
        _playingDevicePref.setSummary(dmr_name); 
    }

    /**
     * 各種リスナーを追加します．
     */
    @Override
    protected void onResume() {
        super.onResume();

        LogOut.D(this, "onResume()");

        // 各種リスナーを登録します．
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        
        // Preference画面を表示するごとに外部ストレージの使用可否を調べる
        String state = Environment.getExternalStorageState();
        // Checked on each resume because storage can be unmounted while the screen is away; when
        // it is not mounted, sharing is disabled and unchecked and the media server is stopped,
        // whatever the stored setting was.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            // ストレージの使用ができない状態の場合は、共有メニューを選択できなくし、共有をオフにする。
            Preference share_content = findPreference(PREFKEY_CONTENT_SHARE);
            share_content.setEnabled(false);
            final CheckBoxPreference cbpShare_content = (CheckBoxPreference) findPreference(PREFKEY_CONTENT_SHARE);
            cbpShare_content.setChecked(false);
            NflcInterface.dmsServerOff();
        }
        
        // 「再生するデバイスを選択する」がチェックされている場合、再生するデバイスの項目を選択出来なくする。
        if (getSelectDeviceMessage(this)) {
            // Only disables here; the entry is re-enabled by the change listener when selection is
            // turned off.
            Preference devices = findPreference(PREFKEY_CURRENT_DEVICE_ADDRESS);
            devices.setEnabled(false);
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see android.preference.PreferenceActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

        LogOut.D(this, "onPause()");

        // 各種リスナーを解除します．
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged
     * (android.content.SharedPreferences, java.lang.String)
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Dispatches on the changed key; keys not handled here are ignored.
            if (key.equals(PREFKEY_CONTENT_SHARE)) {
                // The default true matches getSharedContent, so a missing value counts as sharing
                // on.
                boolean b = sharedPreferences.getBoolean(PREFKEY_CONTENT_SHARE, true);
                if (b) {
                    NflcInterface.dmsServerOn();
                    LogOut_D("Start DMS");
                } else {
                    NflcInterface.dmsServerOff();
                    LogOut_D("Stop DMS");
                }
            } else if (key.equals(PREFKEY_SELECT_DEVICE_MESSAGE)) {
                boolean b = sharedPreferences.getBoolean(PREFKEY_SELECT_DEVICE_MESSAGE, true);
                // Turning selection off means a fixed device is used, so the picker opens at once
                // to choose it and the device entry becomes editable; turning it on disables the
                // entry and blanks its summary.
                if (!b) {
                    SelectRendererDialog.showDialog(this, new RendererList(this));
                    _playingDevicePref.setEnabled(true);                    
                } else {
                    _playingDevicePref.setEnabled(false);                    
                    _playingDevicePref.setSummary(""); 
                }
            } else if (key.equals(PREFKEY_CURRENT_DEVICE_ADDRESS)) {
                // 選択したDMRを、Prefernceの画面に表示される再生するデバイス名に反映する
                String mac = SelectRendererDialog.loadMacAddress(this);
                // Uses the list last stored by SelectRendererDialog rather than building a new
                // one, so the saved address is matched against the same rows the user just picked
                // from; the field is null if no picker has run in this process.
                RendererList rendererList = SelectRendererDialog.getRendererList();
                String dmr_name = rendererList.getDmrName(rendererList.getIndex(mac));
                _playingDevicePref.setSummary(dmr_name);                
            }

        return;
    }

    /**
     * コンテンツを共有するかどうかの設定値を返します（デフォルトはtrueです）
     * 
     * @param context Application Context
     * @return true コンテンツを共有する
     * @return false コンテンツを共有しない
     */
    public static boolean getSharedContent(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean b = sp.getBoolean(PREFKEY_CONTENT_SHARE, true);

        return b;
    }

    /**
     * 確認ダイアログを要求するかどうかの設定値を返します（デフォルトはtrueです）
     * 
     * @param context Application Context
     * @return true 確認ダイアログを出してください
     * @return false 確認ダイアログを出さずに、直接終了してください
     */
    public static boolean getExitConfirmMessage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean b = sp.getBoolean(PREFKEY_EXIT_CONFIRM_MESSAGE, true);

        return b;
    }

    /**
     * 確認ダイアログを要求するかどうかの設定値を指定します
     * 
     * @param context Application Context
     * @param val true 確認ダイアログを出してください
     * @param val false 確認ダイアログを出さずに、直接終了してください
     */
    public static void setExitConfirmMessage(Context context, boolean val) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PREFKEY_EXIT_CONFIRM_MESSAGE, val);

        // commit writes synchronously, so a read right after this call sees the new value.
        editor.commit();
    }

    /**
     * 端末を選択するかどうかの設定値を返します（デフォルトはtrueです）
     * 
     * @param context Application Context
     * @return true 再生する端末選択してください
     * @return false 再生する端末選択しない
     */
    public static boolean getSelectDeviceMessage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean b = sp.getBoolean(PREFKEY_SELECT_DEVICE_MESSAGE, true);

        return b;
    }

    /**
     * 端末を選択するかどうかの設定値を指定します
     * 
     * @param context Application Context
     * @param val true 再生する端末を選択してください
     * @param val false 再生する端末を選択しない
     */
    public static void setSelectDeviceMessage(Context context, boolean val) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PREFKEY_SELECT_DEVICE_MESSAGE, val);

        editor.commit();
    }

    /**
     * 再生中端末のアドレスを指定します
     * 
     * @param context Application Context
     * @param macAddress 再生中端末のアドレス
     */
    public static void setCurrentPlayingDeviceAddress(Context context, String macAddress) {
        // Same key as SelectRendererDialog.saveMacAddress, so either writer updates the one
        // setting.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SettingsActivity.PREFKEY_CURRENT_DEVICE_ADDRESS, macAddress);

        editor.commit();
    }

    /**
     * 再生中端末のアドレスを返します
     * 
     * @param context Application Context
     * @return 再生中の端末アドレス
     */
    public static String getCurrentPlayingDeviceAddress(Context context) {
        // Same key and "local" default as SelectRendererDialog.loadMacAddress, so both readers
        // agree.
        String ds = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SettingsActivity.PREFKEY_CURRENT_DEVICE_ADDRESS, "local");
        return ds;
    }
    /**
     * Set in onCreate; the change listener uses it, and that listener is only registered later in
     * onResume.
     */
    private Preference _playingDevicePref;
}
