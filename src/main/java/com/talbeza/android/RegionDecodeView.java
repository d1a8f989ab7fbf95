/*
 * Shows one chosen rectangle of a large image by decoding only that region, shrunk to fit the
 * view. The platform region decoder is reached through reflection, resolved once when the class
 * loads. setBitmapStream opens a decoder on a stream. decodeRegion records the rectangle and posts
 * a message, and the inner handler calls doDecode, retrying after a delay until it succeeds. Each
 * decoded bitmap replaces and recycles the previous one, and onDraw stretches it over the view
 * minus the image padding.
 */
package com.talbeza.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RegionDecodeView extends View {
	Bitmap						mBitmap;
	RegionDecodeHandler			mHandler;
	Paint						mPaint;
	private Rect				mDisplayArea;
	int							mImagePaddingLeft, mImagePaddingTop;
	int							mImagePaddingRight, mImagePaddingBottom;
	/**
	 * Delays in milliseconds: mInvalidateWait runs before the first decode attempt after
	 * decodeRegion, and mInvalidateRetryWait runs between failed attempts.
	 */
	protected long				mInvalidateRetryWait = 200, mInvalidateWait = 1;
	/**
	 * When true, the view goes INVISIBLE as soon as a new region is requested and VISIBLE again
	 * once it decodes.
	 */
	protected boolean			bHiddenInDecoding = false;
	/**
	 * Set while a decode is pending and cleared when a decode succeeds or onDraw draws a bitmap, so
	 * decodeRegion does not post a second decode.
	 */
	boolean						bNeedUpdate;
	
	// BitmapRegionDecoder is looked up by reflection; bValid tells whether it is available.
	static boolean bValid = false;
	
	static Class<?>	mBitmapRegionDecoderClass = null;
	static Method mNewInstanceIS		= null;
	static Method mRecycle				= null;
	static Method mIsRecycled			= null;
	static Method mDecode				= null;
	static {
		// bValid becomes true only if the class and all four methods resolve. Otherwise
		// setBitmapStream, decodeRegion and doDecode return false at once.
		try {
			mBitmapRegionDecoderClass	= Class.forName("android.graphics.BitmapRegionDecoder");
			mNewInstanceIS				= mBitmapRegionDecoderClass.getDeclaredMethod("newInstance", InputStream.class, boolean.class);
			mDecode						= mBitmapRegionDecoderClass.getDeclaredMethod("decodeRegion", Rect.class, BitmapFactory.Options.class);
			mRecycle					= mBitmapRegionDecoderClass.getDeclaredMethod("recycle");
			mIsRecycled					= mBitmapRegionDecoderClass.getDeclaredMethod("isRecycled");
			bValid = true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		Log.d("RegionDecode Class", (mBitmapRegionDecoderClass != null) ? mBitmapRegionDecoderClass.toString() : "null");
		Log.d("RegionDecode NewInstanceIS", (mNewInstanceIS != null) ? mNewInstanceIS.toString() : "null");
		Log.d("RegionDecode Decode", (mDecode != null) ? mDecode.toString() : "null");
		Log.d("RegionDecode Recycle", (mRecycle != null) ? mRecycle.toString() : "null");
		Log.d("RegionDecode IsRecycle", (mIsRecycled != null) ? mIsRecycled.toString() : "null");
	}
	
	static boolean isValid() {
		return bValid;
	}
	
	public void setHiddenInDecoding(boolean bValue) {
		bHiddenInDecoding = bValue;
	}
	
	public RegionDecodeView(Context context) {
		super(context);
		commonInit();
	}
	
	public RegionDecodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		commonInit();
	}
	
	public long getInvalidateRetryWait() {
		return mInvalidateRetryWait;
	}
	
	public void setInvalidateWait(long value) {
		mInvalidateWait = value;
	}
	
	protected void commonInit() {
		mDecoderInstance = null;
		mPaint = new Paint();
		// The handler binds to the looper of the thread that builds the view, so decodes run on
		// that thread.
		mHandler = new RegionDecodeHandler(this);
	}
	
	public void setImagePadding(int left, int top, int right, int bottom) {
		mImagePaddingLeft = left;
		mImagePaddingTop = top;
		mImagePaddingRight = right;
		mImagePaddingBottom = bottom;
	}
	
	/**
	 * Removes the pending decode message first, so the handler cannot call doDecode on a released
	 * decoder. Then it recycles the decoder if it is not already recycled, closes its stream and
	 * drops the bitmap.
	 */
	public void dispose() {
		mHandler.removeMessages(0);
		bNeedUpdate = false;
		if (bValid && mDecoderInstance != null) {
			try {
				Object ret = mIsRecycled.invoke(mDecoderInstance);
				if (!Boolean.parseBoolean(ret.toString()))
					mRecycle.invoke(mDecoderInstance);
				mDecoderInstance = null;
				mIS.close();
				mIS = null;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		setBitmap(null);
		mPaint = null;
	}
	
	/**
	 * The old bitmap is recycled before the new one is stored, so the view owns any bitmap passed
	 * here.
	 */
	protected void setBitmap(Bitmap bitmap) {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		else if (bitmap == null)
			return;
		mBitmap = bitmap;
	}
	
	Object			mDecoderInstance;
	InputStream		mIS;
	/**
	 * Replaces any existing decoder with one built on is, recycling the old decoder and closing
	 * its stream. The view keeps is and closes it on the next call or in dispose. Clearing mRegion
	 * means the next decodeRegion never returns early as an equal region.
	 */
	public boolean setBitmapStream(InputStream is) {
		if (!bValid)	return false;
		try {
			if (mDecoderInstance != null) {
				Object ret = mIsRecycled.invoke(mDecoderInstance);
				if (!Boolean.parseBoolean(ret.toString()))
					mRecycle.invoke(mDecoderInstance);
				mDecoderInstance = null;
				mIS.close();
				mIS = null;
			}
			mDecoderInstance = mNewInstanceIS.invoke(mBitmapRegionDecoderClass, is, true);
			mIS = is;
			mRegion = null;
			setImagePadding(0, 0, 0, 0);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return (mDecoderInstance != null);
	}
	
	Rect	mRegion;
	/**
	 * Stores region by reference and schedules the decode instead of decoding now. If a decode is
	 * already pending, it picks up this newer region, so rapid calls merge into one decode. region
	 * must not be null.
	 */
	public boolean decodeRegion(Rect region) {
		if (!bValid)	return false;
		if (mDecoderInstance == null)	return false;
		if (region.equals(mRegion))	return true;
		mRegion = region;
		if (bHiddenInDecoding && (getVisibility() == View.VISIBLE))
			setVisibility(View.INVISIBLE);
		if (!bNeedUpdate) {
			bNeedUpdate = true;
			mHandler.postInvalidate(mInvalidateWait);
		}
		return true;
	}
	
	public boolean doDecode() {
		if (!bValid)	return false;
		if (mDecoderInstance == null)	return false;
		int dst_w = getWidth()  - mImagePaddingLeft - mImagePaddingRight;
		// A view with no width or height after padding, as before the first layout, fails here and
		// is retried.
		if (dst_w <= 0)	return false;
		int dst_h = getHeight() - mImagePaddingTop  - mImagePaddingBottom;
		if (dst_h <= 0)	return false;
		
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Example: a 2000 by 1000 region into a 480 by 320 area gives 2000/481 = 4 and
			// 1000/321 = 3, so inSampleSize is 4. A region smaller than the area gives 0, meaning
			// no subsampling.
			int scaleX = mRegion.width() / (dst_w+1);
			int scaleY = mRegion.height() / (dst_h+1);
			int scale = Math.max(scaleX, scaleY);
			options.inSampleSize = scale;
			
			Log.d("mDecode ", "scaleW "    + scaleX + " scaleH " + scaleY + " scale " + scale);
			Log.d("mDecode ", "region.top "+ mRegion.top + " region.right " + mRegion.right + " region.bottom " + mRegion.bottom + " region.left " + mRegion.left);
			
			Object ret = mDecode.invoke(mDecoderInstance, mRegion, options);
			if (ret != null) {
				setBitmap((Bitmap)ret);
				if (bHiddenInDecoding && (getVisibility() == View.INVISIBLE))
					setVisibility(View.VISIBLE);
				return	true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return	false;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			mDisplayArea =
			new Rect(mImagePaddingLeft,
					 mImagePaddingTop,
					 getWidth()  - mImagePaddingRight,
					 getHeight() - mImagePaddingBottom);
			// A null source rectangle stretches the whole bitmap over the padded area. Drawing
			// clears bNeedUpdate, so the next decodeRegion can post again.
			canvas.drawBitmap(mBitmap, null, mDisplayArea, mPaint);
			bNeedUpdate = false;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Each layout pass resets image padding to zero, so padding set before a layout is lost.
		setImagePadding(0, 0, 0, 0);
		super.onLayout(changed, left, top, right, bottom);
	}
	
	protected class RegionDecodeHandler extends Handler {
		RegionDecodeView	mView;
		
		public RegionDecodeHandler(RegionDecodeView parent) {
			mView = parent;
		}
		
		/**
		 * Dropping queued code-0 messages before sending keeps at most one decode pending.
		 */
		public void postInvalidate(long delay){
			removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delay);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (mView.doDecode()) {
				mView.bNeedUpdate = false;
				mView.invalidate();
			} else
				postInvalidate(mView.getInvalidateRetryWait());
		}
	}
}
