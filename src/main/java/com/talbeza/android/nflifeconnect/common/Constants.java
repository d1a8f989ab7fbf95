/*
 * Shared preference file name, preference keys and the value stored for local playback, kept as
 * string constants so readers and writers of those preferences use the same strings.
 */
package com.talbeza.android.nflifeconnect.common;

/**
 * NFLifeConnectで使用する共通定数もろもろ
 *
 */
public class Constants {

    /**
     * SharedPreferences定義
     */
    public static final String SharedPreferencesName = "NFLCPref";
    // 選択したデバイスをプリファレンスに持つためにキーを定義
    public static final String DefaultPrefKey_CurrentPlayingDeviceAddress = "PREFKEY_CURRENT_DEVICE_ADDRESS";
    // ローカル再生選択時にプリファレスに登録する値
    public static final String CurrentDeviceAddress_Local = "local";

    /**
     * Further preference keys; only their names are defined here.
     */
    public static final String DefaultPrefKey_SelectDeviceMessage = "PREFKEY_SELECT_DEVICE_MESSAGE";
    public static final String DefaultPrefKey_ExitConfirmMessage = "PREFKEY_EXIT_CONFIRM_MESSAGE";

    public static final String DefaultPrefKey_SharedContent = "PREFKEY_CONTENT_SHARE";
}
