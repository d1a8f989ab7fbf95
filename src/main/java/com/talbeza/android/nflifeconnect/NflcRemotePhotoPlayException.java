package com.talbeza.android.nflifeconnect;

/**
 * NFLifeConnect リモート写真再生用 例外クラス
 * 
 */
public class NflcRemotePhotoPlayException extends Exception {
    // ----
    // Constants
    // ----
    /*
     * シリアルID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public NflcRemotePhotoPlayException() {
    }
}
