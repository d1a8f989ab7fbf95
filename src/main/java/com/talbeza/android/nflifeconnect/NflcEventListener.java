/*
 * Supplies the Handler on which events are delivered, together with one callback object per
 * feature area: client, download, renderer, upload, remote play, publish list load and save,
 * folder publish and image loading.
 */
package com.talbeza.android.nflifeconnect;

import android.os.Handler;

public interface NflcEventListener {
    public Handler getEventListener();

    public NflcClientEventCallback getNflcClientEventCallback();

    public NflcDownloadEventCallback getNflcDownloadEventCallback();

    public NflcRendererEventCallback getNflcRendererEventCallback();

    public NflcUploadEventCallback getNflcUploadEventCallback();

    public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback();

    public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback();

    public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback();

    public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback();

    public NflcLoadImageEventCallback getNflcLoadImageEventCallback();
}
