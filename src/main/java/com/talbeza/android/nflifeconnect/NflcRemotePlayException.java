package com.talbeza.android.nflifeconnect;

/**
 * NFLifeConnect リモート再生用 例外クラス
 * 
 */
public class NflcRemotePlayException extends Exception {
    // ----
    // Constants
    // ----
    /*
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    // ----
    // Field
    // ----
    /**
     * エラーコード.
     */
    private int _error_code;

    // ----
    // Method
    // ----

    /**
     * Constructor
     * 
     * @param inErrorCode エラーコード
     */
    public NflcRemotePlayException(final int inErrorCode) {

        // No message is set. The cause is carried only by the error code, read with getErrorCode.
        super();
        this._error_code = inErrorCode;
    }

    /**
     * エラーコード取得
     * 
     * @return エラーコード
     */
    public int getErrorCode() {
        return _error_code;
    }
}
