package com.talbeza.android.nflifeconnect;

/*
 * NFLifeConnectInterfaceの各種Config定義
 * 
 */
public class NflcInterfaceConfig {
	// -----------------------------------------------------------------------
	// 各種Config値 設定
	// -----------------------------------------------------------------------
    // configuration
    // true   DBデータ削除
    // false  DBデータ削除しない
    public static final boolean CONFIG_USE_DELETE_DB_FILE = true;
}
