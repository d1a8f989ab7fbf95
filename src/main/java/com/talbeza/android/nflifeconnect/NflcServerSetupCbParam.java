package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

/*
 * 公開設定ファイル取得／フォルダ配信用コールバックから返される情報
 * 
 */
public class NflcServerSetupCbParam implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	
	/**
	 * private instance "_percent" 格納率
	 */
	private int _percent;
	/**
	 * private instance "_done" 処理済みインデックスデータ.
	 */
	private int _done;
	/**
	 * private instance "_total" 処理総数
	 */
	private int _total;

	
	/**
	 * Stored as given, not derived here from done and total. For example, 3 done of 4 total would
	 * give 75 only if the filler computed it that way.
	 */
	public int getPercent() {
        return _percent;
	}

	public int getDone() {
        return _done;
	}

	public int getTotal() {
        return _total;
	}
	
}
