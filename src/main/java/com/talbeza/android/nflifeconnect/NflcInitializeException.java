/*
 * A checked exception for a failed initialization, built either with no message or with an error
 * message handed to Exception.
 */
package com.talbeza.android.nflifeconnect;

/**
 * NFLifeConnect 初期化エラー時の例外クラス.
 * 
 */
public class NflcInitializeException extends Exception {
	/**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
	public NflcInitializeException() {
		// The return does nothing; the implicit super() call leaves the message null.
		return;
	}

	/**
	 * Constructor
	 * 
	 * @param incMessage エラーメッセージ
	 */
	public NflcInitializeException(final String incMessage) {
		super(incMessage);
	}
}
