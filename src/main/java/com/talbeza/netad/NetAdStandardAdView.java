/*
 * Renders an Ad's background color, two text lines and icon once, at construction, into an
 * offscreen bitmap of the configured ad size. Each onDraw copies it, horizontally centred, onto a
 * black backdrop sized to the view, and a touch opens the ad's URL. onSizeChanged must run before
 * onDraw because it creates the backdrop canvas.
 */
package com.talbeza.netad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class NetAdStandardAdView extends View{
	private Context mContext;
	private int mBackgroundColor;
	private String mUrl;
	private String mLine1;
	private String mLine2;
	private int mAdWidth;
	private int mAdHeight;
	private Bitmap mBitmap;
	private Bitmap mBitmapIcon;
	private Canvas mCanvas;
	private Bitmap mBitmapBg;
	private Canvas mCanvasBg;
	private int mWidth;
	private int mHeight;

	/* 小広告用設定（1行枠に入る文字数、左上右下の座標) */
	private final int MAX_LETTERS = 38;
	/**
	 * The icon is scaled into this 36x36 box; text starts at x=49, just right of it.
	 */
	private final Rect mIconArea = new Rect(6, 6, 42, 42);

	public NetAdStandardAdView(Context context, Ad ad){
		super(context);

		mContext = context;
		mBackgroundColor = ad.mBackgroundColor;
		mUrl = ad.mUrl;
		mLine1 = copyLineText(ad.mLine1);
		mLine2 = copyLineText(ad.mLine2);

		mAdWidth = NetAd.getAdWidth(mContext);
		mAdHeight = NetAd.getAdHeight(mContext);

		// Drawn once here; later size changes move the banner but never re-render it.
		mBitmap = Bitmap.createBitmap(NetAd.getAdWidth(mContext), NetAd.getAdHeight(mContext), Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);

		mBitmapIcon = ad.mBitmap;

		/* 背景色を設定する */
		mCanvas.drawColor(mBackgroundColor);

		/* テキスト要素を描く */
		drawTexts();

		/* アイコンを描く */
		drawIcon();
	}

	@Override
	protected void onDraw(Canvas canvas){
		/* 広告のビットマップを中央寄せで描く */
		int left = mWidth / 2 - mAdWidth / 2;
		// Integer centring: a 480-wide view and 320-wide ad give 240-160=80. The backdrop is not
		// cleared between draws.
		mCanvasBg.drawBitmap(mBitmap, left, 0, null);
		/* canvasBgをうつす */
		canvas.drawBitmap(mBitmapBg, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction()){
		// Opens the URL as soon as a finger goes down; returning true consumes every touch event.
		case MotionEvent.ACTION_DOWN:
			if(mUrl == null){
				break;
			}
			Uri uri = Uri.parse(mUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);

			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		mWidth = w;
		mHeight = h;

		mBitmapBg = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCanvasBg = new Canvas(mBitmapBg);

		mCanvasBg.drawColor(0xFF000000);
	}

	private void drawTexts(){
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(0xFFFFFFFF);
		p.setAntiAlias(true);
		p.setTextSize(14);
		Paint.FontMetrics m = p.getFontMetrics();
		mCanvas.drawText(mLine1, 49, 7 - m.ascent, p);
		mCanvas.drawText(mLine2, 49, mAdHeight - 7, p);
	}

	private void drawIcon(){
		if(mBitmapIcon != null){
			int bitmap_w = mBitmapIcon.getWidth();
			int bitmap_h = mBitmapIcon.getHeight();
			Rect bitmap_rect = new Rect(0, 0, bitmap_w, bitmap_h);
			mCanvas.drawBitmap(mBitmapIcon, bitmap_rect, mIconArea, null);
		}
	}

	/**
	 * Truncates to MAX_LETTERS characters so a line fits one row: a 50-character line keeps its
	 * first 38, and null stays null.
	 */
	private String copyLineText(String line){
		if(line == null){
			return null;
		}
		int length = line.length();
		if(length > MAX_LETTERS){
			length = MAX_LETTERS;
		}
		return line.substring(0, length);
	}
}
