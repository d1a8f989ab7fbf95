package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talbeza.android.nflifeconnect.imageload.ImageDownloader;
import java.util.ArrayList;

/**
 * NflcのAPIの機能をまとめたクラス。
 */
public final class NflcInterface {
    /**  クラスのインスタンス*/
    private static NflcInterface nflcInterface = new NflcInterface();

    /** Root側のインターフェースクラス */
    private NflcRootEventListener _rootListener;

    /** SUB側のインターフェースクラス（複数の可能性あり） */
    private ArrayList<NflcEventListener> _subListeners;

    /**
     * Placeholder put on every list entry while its thumbnail loads. When it is null,
     * dmcLoadImages leaves existing thumbnails in place.
     */
    private static Bitmap _loadingThumbnailImage;

    /** コンテンツ詳細画像用イメージオブジェクト */
    public static ImageDownloader imageDownloader = null;
    /** コンテンツ一覧のサムネイル用画像イメージオブジェクト */
    public static ImageDownloader imageBatchDownloader = null;

    /*************************************
     * Control Point 機能  リモートプレイ関連
     ************************************/
    /**
     * リモートプレイ再生.
     * ライブラリにコンテンツIDとレンダラIDを渡す。
     * 失敗したら例外を投げる。
     * 
     * @param cotnent リモートプレイするコンテンツ情報
     * @param renderer リモートプレイするレンダラ情報
     * @throws NflcRemotePlayException 再生エラー
     *
     */
    public  static void dmcRemotePlayStart(NflcContentInfo cotnent, NflcDeviceRenderer renderer) throws NflcRemotePlayException {
        int result = -1;

        // A missing content or renderer resets the state and throws code 0, the same code as a
        // native start failure.
        if (cotnent == null || renderer == null) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(0);
        }

        int content_id = cotnent.getID();
        String dmr_id = renderer.getId();

        result = JNI_nflcClientRemotePlay_PlayStart(content_id, dmr_id, 0, null);
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(0);
        }

        // The state only advances after the native start succeeds. A rejected transition throws
        // without resetting the state.
        if (nflcInterface._remote_play_state.operation(0) == false) {
            throw new NflcRemotePlayException(0);
        }

        int category = cotnent.getCategory();
        // Only categories 1 and 2 turn on the progress check. Other categories leave the flag as
        // it was.
        if (category == 1 || category == 2) {
            nflcInterface._remote_play_state.setProgressCheck(true);

        }
    }

    /**
     * リモートプレイ停止.
     * 失敗したら例外を投げる。
     *
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     *
     */
    public static void dmcRemotePlayStop () throws NflcRemotePlayException {
        int result = JNI_nflcClientRemotePlay_Stop();

        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(1);
        }

        // As with start, the state is updated only after the library accepted the stop, and a
        // rejected transition does not reset it.
        if (nflcInterface._remote_play_state.operation(1) == false) {
            throw new NflcRemotePlayException(1);
        }

    }

    /**
     * リモートプレイ一時停止.
     * 失敗したら例外を投げる。
     *
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     *
     */
    public static void dmcRemotePlayPause () throws NflcRemotePlayException {
        int result = JNI_nflcClientRemotePlay_Pause();

        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(2);
        }
        if (nflcInterface._remote_play_state.operation(2) == false) {
            throw new NflcRemotePlayException(2);
        }
    }

    /**
     * リモートプレイ再開.
     * 失敗したら例外を投げる。
     *
     @throws NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayResume () throws NflcRemotePlayException {
        int result = -1;
        // Unlike start, stop and pause, the state transition is checked before the native call, so
        // a rejected operation never reaches the library. A native failure after that resets the
        // state.
        if (nflcInterface._remote_play_state.operation(3) == false) {
            throw new NflcRemotePlayException(3);
        }
        result = JNI_nflcClientRemotePlay_Resume();
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(3);
        }
    }

    /**
     * リモートプレイ時間指定シーク.
     * ライブラリに時間を渡す。
     * 失敗したら例外を投げる。
     *
     @param   in_time シーク時間 [in_time=mSec]
     @throws  NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayTimeSeek (int in_time) throws NflcRemotePlayException {
        int result = -1;
        // Same order as resume: state check first, then the library. in_time is in milliseconds.
        if (nflcInterface._remote_play_state.operation(4) == false) {
            throw new NflcRemotePlayException(4);
        }
        result = JNI_nflcClientRemotePlay_TimeSeek(in_time);
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(4);
        }
    }

    /**
     * リモートプレイバイトシーク.
     * ライブラリにバイト位置を渡す。
     * 失敗したら例外を投げる。
     *
     @param   in_byte シーク位置 [in_byte=Byte]
     @throws  NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayByteSeek (int in_byte) throws NflcRemotePlayException {
        int result = -1;
        // in_byte is an int, so positions above Integer.MAX_VALUE (2147483647 bytes, about 2 GB)
        // cannot be requested. The renderer side receives byte seeks as a Long.
        if (nflcInterface._remote_play_state.operation(5) == false) {
            throw new NflcRemotePlayException(5);
        }
        result = JNI_nflcClientRemotePlay_ByteSeek(in_byte);
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(5);
        }
    }

    /**
     * リモートプレイ早送り/巻き戻し.
     * ライブラリにスピードを渡す。
     * 速度0～4は早送り、5～8は巻き戻し。範囲外の場合は何もしない。
     * 失敗したら例外を投げる。
     *
     @param   speed fw/rewindの速度
     @throws  NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayFWFR (int speed) throws NflcRemotePlayException {
        int ret = -1;

        // Speeds 0 to 4 go to fast forward and 5 to 8 go to rewind. Any other value returns
        // without calling the library or throwing. The speed is passed on unchanged, so rewind
        // receives 5 to 8.
        switch (speed) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                ret = NflcInterface.dmcRemotePlayFF(speed);
                // A native failure here throws without resetting the state, unlike the other
                // playback operations. Exception codes 6 and 7 match the operation codes.
                if (ret != 0) {
                    throw new NflcRemotePlayException(6);
                }
                if (nflcInterface._remote_play_state.operation(6) == false) {
                    throw new NflcRemotePlayException(6);
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                ret = NflcInterface.dmcRemotePlayFR(speed);
                if (ret != 0) {
                    throw new NflcRemotePlayException(7);
                }
                if (nflcInterface._remote_play_state.operation(7) == false) {
                    throw new NflcRemotePlayException(7);
                }
                break;
        }
    }

    private static int dmcRemotePlayFF (int in_speed ) {
        return JNI_nflcClientRemotePlay_FF(in_speed);
    }

    private static int dmcRemotePlayFR (int in_speed) {
        return JNI_nflcClientRemotePlay_FR(in_speed);
    }

    private static void dmcRemotePlayGetPlayTime() throws NflcRemotePlayException {
        if (JNI_nflcClientRemotePlay_GetPlayTime() != 0) {
        throw new NflcRemotePlayException(8);
        }
    }

    /**
     * リモートプレイイベント登録解除.
     * リモートプレイの関連イベント登録を解除します。
     * @throws NflcRemotePlayException
     */
    public static void dmcRemotePlayCancel() throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_Cancel();

        // Only the native result is checked; the remote play state is left untouched. Failures use
        // code 0.
        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * 現在再生されているバイトの位置取得
     * @return 成功: 0、失敗: 0以外
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    private static int dmcRemotePlayGetBytePos () {
          return JNI_nflcClientRemotePlay_GetBytePos();
    }

    /**
     * リモート再生中のボリューム取得
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlayGetVolume() throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_GetVolume();

        // This only reports whether the request was accepted. The volume itself reaches the
        // listener as remote play event 10.
        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * リモート再生中のボリューム設定
     * @param in_vol 変更後のボリューム
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlaySetVolume ( int in_vol ) throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_SetVolume(in_vol);

        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * リモート再生中のミュート状態取得
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlayGetMute() throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_GetMute();

        // The mute state itself reaches the listener as remote play event 12.
        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * リモート再生中のミュート状態設定
     * @param in_mute 変更後のミュート状態   true: ミュート  false: 通常
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlaySetMute ( boolean in_mute ) throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_SetMute(in_mute);

        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }


    /**
     * Returns the native state value as it is, without consulting the remote play state object.
     */
    public static int dmcRemotePlayGetState () {
    return JNI_nflcClientRemotePlay_GetState();
    }

    /***************************************
     * Control Point 機能 ダウンロード関連
     **************************************/
    /**
     * 指定したコンテンツをダウンロードする。
     * ライブラリにコンテンツIDとダウンロード先のパスを渡す。
     *
     * @param in_content_id コンテンツID
     * @return 成功: 0、失敗: 0以外
     *
     * {@link com.talbeza.android.nflifeconnect.NflcDownloadEventCallback#cbDownloadEvent(int, int)}
     *
     */
    public static int dmcDownloadStart (int in_content_id) {
        // A missing path is replaced by an empty String and kept in the field, so the native call
        // never receives null and later calls reuse it.
        if(nflcInterface._downloadPath == null) {
            nflcInterface._downloadPath = new String();
        }
        return JNI_nflcClientDownload_Start(in_content_id, nflcInterface._downloadPath, null);
    }

    /**
     *  ダウンロード停止.
     *
     * 成功: 0、失敗: 0以外
     * {@link com.talbeza.android.nflifeconnect.NflcDownloadEventCallback#cbDownloadEvent(int, int)}
     */
    public static int dmcDownloadCancel() {
        return JNI_nflcClientDownload_Cancel();
    }


    /*******************************
     * ファイルアップロード関連
      ******************************/

    /**
     * アップロードを開始する
     * @param in_dms_id アップロード先のDMSのID
     * @param in_file_path Android端末内のアップロードするファイルパス
     * @param in_notify_kbsize 何KB転送する毎にイベント発行するか
     * @return 成功: 0、失敗: 0以外
     *
     */
    public static int dmcUploadStart ( String in_dms_id, String in_file_path, int in_notify_kbsize ) {
        return JNI_nflcClientUpload_Start(in_dms_id, in_file_path, null, in_notify_kbsize);
    }

    /**
     * アップロードキャンセルを開始する
     * @return 成功: 0、失敗: 0以外
     *
     * {@link com.talbeza.android.nflifeconnect.NflcUploadEventCallback#cbUploadEvent(int, int)}
     */
    public static int dmcUploadCancel() {
        return JNI_nflcClientUpload_Cancel();
    }

    /*****************************************
     * 　Device  (DMR) 機能
     ****************************************/

    /** DMRのイベントへの応答
     *
     * @return 0 or error
     */
    public static int dmrReplyTo ( int in_event, int in_err ) {
        return JNI_nflcRenderer_ReplyTo(in_event, in_err);
    }

    /**DMRステータス更新
     *
     * @return 0 or error
     */
    public static int dmrUpdateState ( int in_state ) {
        return JNI_nflcRenderer_UpdateState(in_state);
    }

    /*************************************************
     * 画像読み込み関連
     ************************************************/
    // for playable image downloader
    private static void dmcLoadImageFromUrl(ImageDownloader imageDownloader, String image_url, int width, int height, NflcEventListener listener, boolean keepAspectRatio,
            final NflcContentInfo nflcContentInfo) {
        final Handler eventHandler = listener.getEventListener();
        final NflcLoadImageEventCallback nflcContentInfoEventCallback = listener.getNflcLoadImageEventCallback();
        imageDownloader.downloadUrl(image_url, new ImageDownloader.ImageCallback() {
            public void imageLoaded(Bitmap bitmap) {
                // The thumbnail and status 1 are stored only when a load-image callback is
                // registered. Whatever bitmap the downloader hands back is stored as it is. The
                // handler message carries arg1 0 because only one item is loaded.
                if (nflcContentInfoEventCallback != null) {
                    nflcContentInfo.setThumbnailImage(bitmap);
                    nflcContentInfo.setThumbnailImageStatus(1);
                    // イベントを登録しているハンドラへメッセージを送信する
                    if (eventHandler != null){
                        Message msg = eventHandler.obtainMessage(NflcEvent.NFLC_CLIENT_EVENT_LOAD_IMG_END, 0, 0, null);
                        eventHandler.sendMessage(msg);
                    }
                }
            }
        },width, height, keepAspectRatio, nflcContentInfo.isFile());
    }

    // uses for content detail
    public static void dmcLoadImage(final NflcContentInfo nflcContentInfo, int width, int height, final NflcEventListener listener) {
        // Detail images go through imageDownloader and keep the aspect ratio. List thumbnails go
        // through imageBatchDownloader and do not.
        dmcLoadImageFromUrl(imageDownloader, nflcContentInfo.getURI(), height, width, listener, true, nflcContentInfo);
    }

    // uses for content list
    public static void dmcLoadImageThumbnail(final NflcContentInfo nflcContentInfo, int width, int height, final NflcEventListener listener) {
        String download_url;
        // File content loads the image from its own URI. Other content loads from the separate
        // thumbnail path.
        if (nflcContentInfo.isFile()) {
            download_url = nflcContentInfo.getURI();
        } else {
            download_url = nflcContentInfo.getThumbnailPath();
        }
        dmcLoadImageFromUrl(imageBatchDownloader, download_url, height, width, listener, false, nflcContentInfo);
    }

    // for optimized ListView
    public static boolean dmcLoadImages(final ArrayList<NflcContentInfo> nflcContentInfoList, int height, int width, final NflcEventListener listener) {
        final Handler eventHandler = listener.getEventListener();
        final NflcLoadImageEventCallback nflcContentInfoEventCallback = listener.getNflcLoadImageEventCallback();

        // listener was dereferenced above, so it must be non-null even for an empty list. A null
        // or empty list returns true without starting any download.
        if (nflcContentInfoList == null || nflcContentInfoList.size() == 0) return true;
        ArrayList<String> urls = new ArrayList<String>();
        for (NflcContentInfo content : nflcContentInfoList) {
            urls.add(content.getThumbnailPath());

            // When a placeholder exists, every entry gets it with status 0 before the download
            // starts. This inner loop runs once per outer entry, so the whole list is rewritten
            // that many times. Without a placeholder, entries keep whatever thumbnail they already
            // had.
            if (_loadingThumbnailImage != null) {
                for (NflcContentInfo content2 : nflcContentInfoList) {
                    content2.setThumbnailImage(_loadingThumbnailImage);
                    // 0: loading
                    content2.setThumbnailImageStatus(0);
                }
            }
        }
        ImageDownloader.ImageCallback imageCallback = new ImageDownloader.ImageCallback() {
            public void imageLoaded(Bitmap bitmap) {
                // Entries are matched by reference: only an entry whose current thumbnail is this
                // same Bitmap instance is marked loaded (status 1). A null bitmap is ignored.
                // msg.arg1 carries that entry's index in the list.
                if (nflcContentInfoEventCallback != null && bitmap != null) {
                    for (int i = 0; i < nflcContentInfoList.size(); i++) {
                        // ダウンロードしたBitmapが一致するNflcContentInfoObjectにたいしイメージを設定する
                        if (bitmap == nflcContentInfoList.get(i).getThumbnailImage()) {
                            nflcContentInfoList.get(i).setThumbnailImage(bitmap);
                            nflcContentInfoList.get(i).setThumbnailImageStatus(1);
                            if (eventHandler != null) {
                                // イベントを登録しているハンドラへメッセージを送信する
                                Message msg = eventHandler.obtainMessage(NflcEvent.NFLC_CLIENT_EVENT_LOAD_IMG_END, i, 0, null);
                                eventHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        };
        // The whole batch uses isFile() of the first entry. Index 0 exists because an empty list
        // has already returned.
        imageBatchDownloader.downloadUrls(urls, imageCallback, width, height, false, nflcContentInfoList.get(0).isFile());

        return true;
    }

    /**
     * This cancels only the batch thumbnail downloader; detail loads through imageDownloader
     * continue. imageBatchDownloader starts null and must be assigned before this is called.
     */
    public static  boolean dmcCancelLoadImages() {
        imageBatchDownloader.cancelLoading();
        LogOut_D("dmcCancelLoadImages done");
        return true;
    }

    /**
     * Same cancel as dmcCancelLoadImages, without a result value.
     */
    public static void dmcHaltLoadImages() {
        imageBatchDownloader.cancelLoading();
        LogOut_D("dmcHaltLoadImages done");
    }

    /**クライアントイベント実行
     */

    private static void runNflcClientEventCallback( final NflcEventListener in_listener, final int in_event, final int in_error,
            final Object in_param) {
        // The generic cbClientEvent always runs first. The typed callback follows only when
        // in_param is non-null, and in_param must match the type cast for its event code, or a
        // ClassCastException is thrown.
        if( in_listener.getNflcClientEventCallback() == null) {
            return;
        }

        in_listener.getNflcClientEventCallback().cbClientEvent(in_event, in_error);

        if( in_param == null) {
            return;
        }

        // Events 0 and 2 carry device objects; 1, 3, 4 and 5 carry a String.
        switch (in_event) {
        case 0:
            in_listener.getNflcClientEventCallback().cbClientDMSFound((NflcDeviceServer)in_param);
            break;
        case 1:
            in_listener.getNflcClientEventCallback().cbClientDMSByeBye((String) in_param);
            break;
        case 2:
            in_listener.getNflcClientEventCallback().cbClientDMRFound((NflcDeviceRenderer) in_param);
            break;
        case 3:
            in_listener.getNflcClientEventCallback().cbClientDMRByeBye((String) in_param);
            break;
        case 4:
            in_listener.getNflcClientEventCallback().cbClientBrowseStart((String) in_param);
            break;
        case 5:
            in_listener.getNflcClientEventCallback().cbClientBrowseEnd((String) in_param);
            break;
        }

    }

    /** レンダーイベント実行
     */
    private static void runNflcRendererEventCallback(final NflcEventListener in_listener, final int in_event, final Object in_param) {
        if( in_listener.getNflcRendererEventCallback() == null) {
            return;
        }

        in_listener.getNflcRendererEventCallback().cbRendererEvent(in_event);

        if( in_param == null) {
            return;
        }

        // Byte seek arrives as a Long, while time seek, FF, FR and volume arrive as an Integer.
        // Event codes not listed here only get the generic cbRendererEvent.
        switch(in_event) {
        // DMRに対してコンテンツがセットされた場合
        case 0:
            in_listener.getNflcRendererEventCallback().cbRendererSetContent((NflcRendererContentInfo)in_param);
            break;

        // 時間指定
        case 4:
            in_listener.getNflcRendererEventCallback().cbRendererSeekTime((Integer) in_param);
            break;
        // バイト指定
        case 5:
            in_listener.getNflcRendererEventCallback().cbRendererSeekByte((Long) in_param);
            break;
        // 早送りコマンド
        case 6:
            in_listener.getNflcRendererEventCallback().cbRendererFF((Integer) in_param);
            break;
        // 巻き戻しコマンド
        case 7:
            in_listener.getNflcRendererEventCallback().cbRendererFR((Integer) in_param);
            break;


        case 13:
            in_listener.getNflcRendererEventCallback().cbRendererSetVolume((Integer) in_param);
            break;

        case 15:
            in_listener.getNflcRendererEventCallback().cbRendererSetMute((Boolean) in_param);
            break;

        }
    }

    /** リモートプレイイベント実行
     * リモートプレイの状態にも反映する
     */
    private static void runNflcRemotePlayEventCallback(final NflcEventListener in_listener, final int in_event,
            final int in_error, final Object in_param) {

        // 受信したイベントをremote play stateに反映
        nflcInterface._remote_play_state.event(in_event, in_error);

        // The remote play state was already updated just above, before this check, so it changes
        // even when no callback is registered. Each posted Runnable calls this method, so the
        // state receives the same native event once for every listener that has a Handler.
        if( in_listener.getNflcRemotePlayEventCallback() == null) {
            return;
        }

        in_listener.getNflcRemotePlayEventCallback().cbRemotePlayEvent(in_event, in_error);
        // For events 8, 9 and 10, a non-zero in_error is passed in place of the value. With
        // in_error 0, in_param must be a non-null Integer, or unboxing throws. Event 12 has no
        // error branch and always unboxes in_param as a Boolean.
        switch(in_event) {
        case 8:
            if (in_error != 0) {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetTime(in_error);
            } else {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetTime((Integer) in_param);
            }
            break;
        case 9:
            if (in_error != 0) {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetBytePos(in_error);
            } else {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetBytePos((Integer) in_param);
            }
            break;

        case 10:
            if (in_error != 0 ) {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetVolume(in_error);
            } else {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetVolume( (Integer) in_param );
            }
            break;

        case 12:
            in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetMute( (Boolean) in_param );
            break;

        }
    }

    /** ダウンロードイベント実行
     */
    private static void runNflcDownloadEventCallback( final NflcEventListener in_listener, final int in_event,
            final int in_error, final Object in_param) {
        if( in_listener.getNflcDownloadEventCallback() == null) {
            return;
        }

        in_listener.getNflcDownloadEventCallback().cbDownloadEvent(in_event, in_error);

        if( in_param == null) {
            return;
        }

        // Events 0, 1 and 2 all carry an NflcClientTransferInfo.
        switch (in_event) {
        case 0:
            in_listener.getNflcDownloadEventCallback().cbDownloadProgress((NflcClientTransferInfo)in_param);
            break;
        case 1:
            in_listener.getNflcDownloadEventCallback().cbDownloadEnd( (NflcClientTransferInfo)in_param);
            break;
        case 2:
            in_listener.getNflcDownloadEventCallback().cbDownloadError( (NflcClientTransferInfo)in_param);
            break;
        }


    }

    /** アップロードイベント実行
     */
    private static void runNflcUploadEventCallback( final NflcEventListener in_listener, final int in_event,
        final int in_error, final Object in_param) {
        if( in_listener.getNflcUploadEventCallback() == null) {
            return;
        }

        in_listener.getNflcUploadEventCallback().cbUploadEvent(in_event, in_error);

        if( in_param == null) {
            return;
        }

        switch (in_event) {
        case 0:
            in_listener.getNflcUploadEventCallback().cbUploadProgress( (NflcClientTransferInfo)in_param);
            break;
        }
    }

    /**
     * フォルダ公開イベント実行
     */
    private static void runNflcFolderPublishEventCallback(final NflcEventListener in_listener, final int in_event,
            final int in_error, final Object in_param) {
    	if(in_listener.getNflcFolderPublishEventCallback() == null) {
    		return;
    	}

    	in_listener.getNflcFolderPublishEventCallback().cbFolderPublishEvent(in_event, in_error);

    	if(in_param == null) {
    		return;
    	}

    	switch(in_event) {
    	case 0:
    		in_listener.getNflcFolderPublishEventCallback().cbFolderPublishProgress((NflcServerSetupCbParam)in_param);
    		break;
    	case 1:
    		in_listener.getNflcFolderPublishEventCallback().cbFolderPublishEnd((NflcServerSetupCbParam)in_param);
    		break;
    	}

    }

    /**
     * 公開リスト保存イベント実行
     */
    private static void runNflcPublishListSaveEventCallback(final NflcEventListener in_listener, final int in_event,
    		final int in_error, final Object in_param) {
    	if(in_listener.getNflcPublishListSaveEventCallback() == null) {
    		return;
    	}

    	in_listener.getNflcPublishListSaveEventCallback().cbPublishListSaveEvent(in_event, in_error);

    	if(in_param == null) {
    		return;
    	}

    	switch(in_event) {
    	case 0:
    		in_listener.getNflcPublishListSaveEventCallback().cbPublishListSaveProgress((NflcServerSetupCbParam)in_param);
    		break;
    	case 1:
    		in_listener.getNflcPublishListSaveEventCallback().cbPublishListSaveEnd((NflcServerSetupCbParam)in_param);
    		break;
    	}

    }

    /**
     * 公開リストロードイベント実行
     */
    private static void runNflcPublishListLoadEventCallback(final NflcEventListener in_listener, final int in_event,
    		final int in_error, final Object in_param) {
    	// This is the only event runner that returns quietly on a null listener.
    	if(in_listener == null) {
    		return;
    	}
    	if(in_listener.getNflcPublishListLoadEventCallback() == null) {
    		return;
    	}

    	in_listener.getNflcPublishListLoadEventCallback().cbPublishListLoadEvent(in_event, in_error);

    	if(in_param == null) {
    		return;
    	}

    	switch(in_event) {
    	case 0:
    		in_listener.getNflcPublishListLoadEventCallback().cbPublishListLoadProgress((NflcServerSetupCbParam)in_param);
    		break;
    	case 1:
    		in_listener.getNflcPublishListLoadEventCallback().cbPublishListLoadEnd((NflcServerSetupCbParam)in_param);
    		break;
    	}


   }

    /*************************************************
     * JNIコールバック（JNI側で呼び出し）
     ************************************************/
    private static void JNI_ClientEventCallback (final int in_event,
            final int in_error,
            final Object in_user_data,
            final Object in_param) {

        // This is called from native code. Each callback is posted to the listener's own Handler,
        // so it runs on that Handler's looper thread rather than the caller's. _rootListener is
        // dereferenced without a check, so it must be set before any native event arrives.
        LogOut_D( "JNI_ClientEventCallback" );

        Handler eventHandler = null;

        // -- Get root listener
        eventHandler = nflcInterface._rootListener.getEventListener();

        // The root listener is served before the sub listeners. A listener without a Handler is
        // skipped and only logged.
        if( eventHandler != null) {
            eventHandler.post(new Runnable() {

                @Override
                public void run() {
                    runNflcClientEventCallback(nflcInterface._rootListener, in_event, in_error, in_param);
                }
            });
        } else {
        	LogOut_D( "Root Activity doesn't listen Client Event" );
        }

        // -- Get all sub listener
        for( final NflcEventListener subListener : nflcInterface._subListeners) {

            // Every listener receives the same in_param object.
            eventHandler = subListener.getEventListener();

            if( eventHandler != null) {
                eventHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        runNflcClientEventCallback(subListener, in_event, in_error, in_param);
                    }
                });
            } else {
            	LogOut_D( "Sub Activity doesn't listen Client Event" );
            }
        }
    }

    private static void JNI_RendererEventCallback( final int in_event,
            final Object in_user_data,
            final Object in_param) {
        // Same dispatch order as client events: the root first, then each sub listener that has a
        // Handler.
        LogOut_D( "JNI_RendererEventCallback" );

        Handler eventHandler = null;

        // -- Get root listener
        eventHandler = nflcInterface._rootListener.getEventListener();

        if( eventHandler != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcRendererEventCallback( nflcInterface._rootListener, in_event, in_param);
                }
            });
        } else {
            LogOut_D( "Root Activity doesn't listen Renderer Event" );
        }

        // -- Get all sub listener
        for( final NflcEventListener subListener : nflcInterface._subListeners) {

            eventHandler = subListener.getEventListener();

            if( eventHandler != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcRendererEventCallback(subListener, in_event, in_param);
                    }
                });
            } else {
                LogOut_D( "Sub Activity doesn't listen Renderer Event" );
            }
        }
    }

    private static void JNI_RemotePlayEventCallback(final int in_event, final int in_error, final Object in_user_data, final Object in_param) {
        // Each posted Runnable also feeds the event into the shared remote play state, so that
        // state is updated once per listener that has a Handler.
        LogOut_D( "JNI_RemotePlayEventCallback" );

        Handler eventHandler = null;

        // -- Get root listener
        eventHandler = nflcInterface._rootListener.getEventListener();

        if( eventHandler != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcRemotePlayEventCallback( nflcInterface._rootListener, in_event, in_error, in_param);
                }
            });
        } else {
            LogOut_D( "Root Activity doesn't listen RemotePlay Event" );
        }

        // -- Get all sub listener
        for( final NflcEventListener subListener : nflcInterface._subListeners) {

            eventHandler = subListener.getEventListener();

            if( eventHandler != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcRemotePlayEventCallback(subListener, in_event, in_error, in_param);
                    }
                });
            } else {
                LogOut_D( "Sub Activity doesn't listen RemotePlay Event" );
            }
        }
    }
}
