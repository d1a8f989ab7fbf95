package com.talbeza.android.nflifeconnect.widget;

/**
 *	コンテンツ検索クラス側からコンテンツ検索フラグメント側に状態を通知する際に呼ばれるメソッド群.
 */
public interface ISearchContent
{
	/** 検索終了通知 */
	public void notifySearchDone(final int results);
}
