package com.talbeza.android.nflifeconnect;

/**
 * NFLifeConnect 初期化パラメータです。
 * 
 * NFLifeConnect でライブラリが動作するのに必要な初期化パラメータです。
 * 
 */
public class NflcInitParam {
    // ----
    // Field
    // ----

    /**
     * private instance: Client Setting パラメータ
     * 
     * クライアントモードが動作するのに必要なパラメータ
     */
    private NflcClientNewParam _clientNewParam;

    /**
     * private instance: Renderer Setting パラメータ
     * 
     * レンダラーモードが動作するのに必要なパラメータ
     */
    private NflcRendererNewParam _rendererNewParam;

    /**
     * private instance: Server Setting パラメータ
     * 
     * サーバーモードが動作するのに必要なパラメータ
     */
    private NflcServerNewParam _serverNewParam;

    // ----
    // Method
    // ----

    /**
     * private instance "_clientNewParam" の取得
     * 
     * @return クライアントモードの初期化パラメータ
     */
    public NflcClientNewParam getClientNewParam() {
        // May return null, since this field has no default, unlike the param classes' string
        // getters.
        return _clientNewParam;
    }

    /**
     * private instance "_clientNewParam" の設定
     * 
     * @param inObj private instance "_clientNewParam" に設定する値
     */
    public void setClientNewParam(NflcClientNewParam inObj) {
        // Keeps the reference itself, so later changes to inObj show through here.
        _clientNewParam = inObj;
    }

    /**
     * private instance "_rendererNewParam" の取得
     * 
     * @return レンダラーモードの初期化パラメータ
     */
    public NflcRendererNewParam getRendererNewParam() {
        // Null until setRendererNewParam is called.
        return _rendererNewParam;
    }

    /**
     * private instance "_rendererNewParam" の設定
     * 
     * @param inObj private instance "_rendererNewParam" に設定する値
     */
    public void setRendererNewParam(NflcRendererNewParam inObj) {
        _rendererNewParam = inObj;
    }

    /**
     * private instance "_serverNewParam" の取得
     * 
     * @return サーバーモードの初期化パラメータ
     */
    public NflcServerNewParam getServerNewParam() {
        // Null until setServerNewParam is called.
        return _serverNewParam;
    }

    /**
     * private instance "_serverNewParam" の設定
     * 
     * @param inObj private instance "_serverNewParam" に設定する値
     */
    public void setServerNewParam(NflcServerNewParam inObj) {
        // No copy is made, and passing null clears the setting.
        _serverNewParam = inObj;
    }
}
