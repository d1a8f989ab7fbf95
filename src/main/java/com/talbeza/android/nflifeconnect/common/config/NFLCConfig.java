/*
 * Build-wide switches held as static final constants: log output per level, crash report mail,
 * upload and download, EULA, help, and advertising with its test-server and debug-log variants.
 * Code elsewhere reads these flags to decide which features are active.
 */
package com.talbeza.android.nflifeconnect.common.config;

public class NFLCConfig {
	
	/**
	 * Per-level log switches, all off as set here.
	 */
	public static final boolean LOG_OUT_DEBUG				= false;
	public static final boolean LOG_OUT_INFO				= false;
	public static final boolean LOG_OUT_ERROR				= false;
	
	/**
	 * クラッシュレポートをメールで送信する機能
	 */
	public static final boolean  CONFIG_USE_CRASH_REPORT_MAIL	= false;
	/**
	 * Mail destination paired with the crash report switch above, which is off.
	 */
	public static final String CRASH_REPORT_MAILTO			= "mailto:xxxx@xxx.com";
	

    /**
     * アップロード機能
     * アプリ内からサーバーに対して任意のデータをアップロードをする機能です
     */
    public static final boolean CONFIG_USE_UPLOAD_FUNCTION                  = false;
    
    /**
     * ダウンロード機能
     * アプリ内からサーバーに対して任意のデータをダウンロードをする機能です
     */
    public static final boolean CONFIG_USE_DOWNLOAD_FUNCTION                = false;
    
    /**
     * NFLifeEULA機能
     * EULAを起動する場合は true に設定してください
     */
    public static final boolean CONFIG_USE_NFLIFE_EULA					    = true;
    
    /**
     * NFLifeHelp機能
     * ヘルプ画面を起動する場合は true に設定してください
     */
    public static final boolean CONFIG_USE_NFLIFE_HELP					    = true;
    
    /**
     * 広告機能
     * 広告表示を利用する場合は true に設定してください
     */
    public static final boolean CONFIG_USE_NFLIFE_ADVERTISEMENT             = true;
    /**
     * 広告機能(テストサーバー用 )
     * テストサーバーのデータを参照する場合は true に設定してください
     */
    public static final boolean CONFIG_USE_NFLIFE_ADVERTISEMENT_TESTSERVER = false;
    
    /**
     * 広告機能(デバッグログ出力用)
     * 広告取得時などにデバッグログを出力する場合は true に設定してください
     */
    public static final boolean CONFIG_USE_NFLIFE_ADVERTISEMENT_DEBUG_LOG = false;
    
}
