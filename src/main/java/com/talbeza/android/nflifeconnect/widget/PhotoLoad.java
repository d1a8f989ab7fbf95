/*
 * Asks the NFLC interface to load one image at a set size and hands the resulting bitmap, or an
 * error code, to a PhotoLoadCallback along with a stored list position. The caller sets the
 * callback and position through setPosition, then starts the load with setImageurl. The result
 * arrives in cbLoadImageEvent, which reads both fields, so setPosition has to come first. The
 * image-load callback getter returns this object, and every other callback getter returns null.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDownloadEventCallback;
import com.talbeza.android.nflifeconnect.NflcEventListener;
import com.talbeza.android.nflifeconnect.NflcFolderPublishEventCallback;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcLoadImageEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListLoadEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListSaveEventCallback;
import com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback;
import com.talbeza.android.nflifeconnect.NflcRendererEventCallback;
import com.talbeza.android.nflifeconnect.NflcUploadEventCallback;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.util.ArrayList;

public class PhotoLoad implements NflcEventListener, NflcLoadImageEventCallback
{
	protected void LogOut_D(String message) {
		LogOut.D(this, message);
	}
	protected void LogOut_E(String message) {
		LogOut.E(this, message);
	}
	protected void LogOut_I(String message) {
		LogOut.I(this, message);
	}

	private PhotoLoadCallback _CB;
	private int _Pos = 0;
	/**
	 * Default requested size is 480 wide by 800 high, used unless the two-argument constructor
	 * replaces it.
	 */
	private int _Width = 480;
	private int _Height = 800;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * construction needs a thread with a Looper.
	 */
	private Handler _EventHandler = new Handler();

	public PhotoLoad() {
	}

	public PhotoLoad(int width, int height) {
		_Width = width;
		_Height = height;
	}
	/**
	 * NFLCにサムネイル読み込み処理を依頼する
	 *
	 * @param contentInfo
	 */
	public void setImageurl(NflcContentInfo contentInfo) {
		NflcInterface.dmcLoadImage(contentInfo, _Height, _Width, this);
	}
	public ImageView getImageView() {
		return null;
	}
	public void stop() {
	}

	/**
	 * Only one callback and position are kept, so each later event is reported with whatever pair
	 * was set last.
	 */
	public void setPosition(int position, PhotoLoadCallback CB)
	{
		_CB = CB;
		_Pos = position;
	}

	/**
	 * NflcLoadImageEventCallback
	 *
	 * @param inEvent
	 * @param content
	 * @param inBitmap
	 */
	public void cbLoadImageEvent(int inEvent, NflcContentInfo content, Bitmap inBitmap)
	{
		// Code 2 is the only success case; every other code, known or not, goes to Error with the
		// raw code as its type.
		switch (inEvent) {
		case 2: // 読み込み完了
			LogOut_D("Load Done");
			_CB.imageLoaded(inBitmap, _Pos);
			break;
		default:
			_CB.Error(inEvent, _Pos);
			LogOut_D("Unknown Event");
			break;
		}
	}

@Override
public void cbLoadImagesEvent(int in_event, ArrayList<NflcContentInfo> in_responseInfoList) {
}
@Override
public Handler getEventListener() {
	return _EventHandler;
}
@Override
public NflcClientEventCallback getNflcClientEventCallback() {
	return null;
}
@Override
public NflcDownloadEventCallback getNflcDownloadEventCallback() {
	return null;
}
@Override
public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() {
	return null;
}
/**
 * Returning this routes load-image events to cbLoadImageEvent above.
 */
@Override
public NflcLoadImageEventCallback getNflcLoadImageEventCallback() {
	return this;
}
@Override
public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback() {
	return null;
}
@Override
public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback() {
	return null;
}
@Override
public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() {
	return null;
}
@Override
public NflcRendererEventCallback getNflcRendererEventCallback() {
	return null;
}
@Override
public NflcUploadEventCallback getNflcUploadEventCallback() {
	return null;
}

}
