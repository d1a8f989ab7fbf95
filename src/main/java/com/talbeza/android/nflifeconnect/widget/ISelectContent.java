package com.talbeza.android.nflifeconnect.widget;

import android.view.View;

import java.util.ArrayList;

/**
 *	コンテンツリスト一覧(のコンテナとなるクラス)に定義されるメソッド群.
 */
public interface ISelectContent
{
	/** 実行ボタンを設定 */
	public void setExecuteButton(final View use_button);

	/** 選択モード開始 */
	public void startSelectMode();
	
	/**
     * 削除やアップロードなどの選択モードを作成する。
     */
    public void createSelectMode(final int mode);
    
    /**
     * 選択モードを破棄して通常状態に戻す
     */
    public void destroySelectMode();

    /**
     * 選択モード中であればtrueを返す
     */
    public boolean isSelectMode();

    /**
     * 選択モードを終了する
     */
    public void endSelectMode();

    /**
     * 選択されていたアイテムのID一覧を取得する　選択されていないアイテムは除外する
     */
    public ArrayList<Integer> getTargetIdList();

    /**
     * アイテムリストを全て選択状態にする　引数のflagで選択、非選択を変更
     */
    public void setCheckedAll(final boolean flag);
}
