/*
 * Fetches an ad description over HTTP, parses it as JSON, downloads its image, and hands the
 * result to an AdView through Handler messages. run() does the blocking network work and posts
 * RECEIVED_AD or ERROR. handleMessage(), which the handler's owner must forward messages to,
 * applies the ad and schedules a TIMER message after the view's request interval; TIMER asks the
 * view to request a fresh ad. The last good ad and the HTTP cookie store are shared through Config
 * so later requests and failures can reuse them, and an OutOfMemoryError in either path goes to an
 * optional listener kept in Config.
 */
package com.talbeza.netad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import java.io.BufferedReader;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

class NetAdRestClient extends DefaultHttpClient implements Runnable
{
	/* uriから取得できるAdコンテンツのエンコード情報(広告サーバ側固定) */
	private static final Xml.Encoding DEFAULT_ENCODING = Xml.Encoding.UTF_8;

	/* uriから取得できるAdコンテンツの形式(広告サーバ側固定) */
	private enum ContentType {XML, JSON};
	/**
	 * This one constant picks both the "json" format sent in the request URI and the parser used
	 * in internalRun, so changing it to XML switches both together.
	 */
	private static final ContentType DEFAULT_CONTENT_TYPE = ContentType.JSON;

	/**
	 * Codes passed between run(), which posts them, and internalHandleMessage(), which dispatches
	 * on msg.what.
	 */
	public static final int MSG_TYPE_RECEIVED_AD = 0;
	public static final int MSG_TYPE_TIMER = 1;
	public static final int MSG_TYPE_ERROR = -1;

	private Context mContext;
	private Handler mHandler;
	private AdView mAdView;
	private String mUri;

	public NetAdRestClient(Context context, Handler handler, AdView adView){
		mContext = context;
		mHandler = handler;
		mAdView = adView;

		String formatString = "html";
		if(DEFAULT_CONTENT_TYPE == ContentType.JSON){
			formatString = "json";
		}else if(DEFAULT_CONTENT_TYPE == ContentType.XML){
			formatString = "xml";
		}

		// Only two encodings are possible here; with UTF_8 the request asks for "UTF-8", otherwise
		// "Shift-JIS".
		String encodingString = DEFAULT_ENCODING == Xml.Encoding.UTF_8 ? "UTF-8" : "Shift-JIS";
		mUri = NetAd.generateUri(context, formatString, encodingString);
	}

	/**
	 * Catches OutOfMemoryError so a failed refresh is reported to the listener instead of escaping
	 * the handler; nothing is reported when no listener is stored.
	 */
	public void handleMessage(Message msg){
		try{
			internalHandleMessage(msg);
		}catch(OutOfMemoryError e){
			Config config = Config.getInstance();
			OutOfMemoryErrorListener listener = (OutOfMemoryErrorListener)config.getValue("OutOfMemoryErrorListener", null);
			if(listener != null){
				listener.onOutOfMemoryError();
			}
		}
	}

	private void internalHandleMessage(Message msg){
		if(msg == null){
			if(NetAd.isDebuggable()){
				Log.d("NetAd", "bad argument.");
			}
			return;
		}

		if(NetAd.isDebuggable()){
			Log.d("NetAd", "Received message: "+msg.what);
		}

		if(msg.what == MSG_TYPE_RECEIVED_AD){
			/* 広告が取得できたらこのタイマで定期的に読み込む */
			Ad ad = (Ad)msg.obj;
			// A null or unregistered ad is not shown, but the timer is still scheduled and
			// onFinishRefreshedAd is still called with it.
			if(ad != null && ad.isRegisteredApplication(mContext)){
				mAdView.onReceiveRefreshedAd(ad);
			}

			// Converts seconds to milliseconds on the uptime clock: an interval of 30 posts TIMER
			// 30000 ms from now.
			long interval = mAdView.getRequestInterval() * 1000;
			Message m = mHandler.obtainMessage(MSG_TYPE_TIMER);
			mHandler.sendMessageAtTime(m, SystemClock.uptimeMillis() + interval);

			mAdView.onFinishRefreshedAd(ad);
		}else if(msg.what == MSG_TYPE_TIMER){
			/* 可視状態で、小広告エリアではない場合のみ広告を読み込む */
			if(mAdView.getVisibility() == View.VISIBLE && mAdView.isSmallAdArea() == false){
				// When the view is hidden or is a small ad area, this branch schedules nothing, so
				// the periodic cycle stops here.
				mAdView.requestFreshAd();
			}
		}else if(msg.what == MSG_TYPE_ERROR){
			// Ends the refresh with no ad; this branch schedules no timer.
			mAdView.onFinishRefreshedAd(null);
		}else{
			Log.e("NetAd", "unknown handle message.");
		}
	}

	@Override
	public void run(){
		try{
			boolean success = internalRun();
			if(success == false){
				/* 取得に失敗した場合は保存済みの広告か、なければ組み込みバナーを使う */
				Ad ad = (Ad)Config.getInstance().getValue("Ad", null);
				// "Ad" holds the last ad stored by a successful internalRun; with none saved, the
				// embedded banner is used.
				if(ad == null){
					ad = Ad.createEmbeddedBannerAd(mContext);
				}
				if(ad != null){
					/* RECEIVED_AD メッセージを送る */
					Message msg = new Message();
					msg.what = MSG_TYPE_RECEIVED_AD;
					msg.obj = ad;
					// After a failure the handler gets the ERROR already posted by internalRun
					// first, then this RECEIVED_AD, so onFinishRefreshedAd runs twice and the
					// timer restarts.
					mHandler.sendMessage(msg);
				}
			}
		}catch(OutOfMemoryError e){
			Config config = Config.getInstance();
			OutOfMemoryErrorListener listener = (OutOfMemoryErrorListener)config.getValue("OutOfMemoryErrorListener", null);
			if(listener != null){
				listener.onOutOfMemoryError();
			}
		}
	}

	/**
	 * Returns true only after an ad was parsed and posted; each false return has already posted
	 * ERROR.
	 */
	private boolean internalRun(){
		Ad ad;
		String stringForParse = getStringOnWeb(mUri);
		if(stringForParse == null){
			sendErrorMessage();
			return false;
		}

		if(DEFAULT_CONTENT_TYPE == ContentType.JSON){
			ad = Ad.createJsonAd(stringForParse);
		}else if(DEFAULT_CONTENT_TYPE == ContentType.XML){
			ad = Ad.createXmlAd(stringForParse);
		}else{
			Log.e("NetAd", "Unknown content type.");
			sendErrorMessage();
			return false;
		}

		if(NetAd.isDebuggable()){
			Log.d("NetAd", "Ad loading is " + (ad != null ? "success." : "faile."));
		}
		if(ad == null){
			sendErrorMessage();
			return false;
		}

		/* 概要は取得できたので取得したUrlからbitmap画像を取得する */
		// If the image fails to load, mBitmap is null and the ad is still delivered.
		ad.mBitmap = loadBitmapFromURL(ad.mImage);

		if(NetAd.isDebuggable()){
			Log.d("NetAd", "Ad bitmap loading is " + (ad.mBitmap != null ? "success." : "faile."));
		}

		/* config に Adクラス を格納する */
		Config config = Config.getInstance();
		// Saved before posting so a later failed run can fall back to this ad.
		config.putValue("Ad", ad);

		Message msg = new Message();
		msg.what = MSG_TYPE_RECEIVED_AD;
		msg.obj = ad;
		mHandler.sendMessage(msg);
		if(NetAd.isDebuggable()){
			Log.d("NetAd", "Sent RECEIVED_AD message.");
		}
		return true;
	}

	private void sendErrorMessage(){
		Message msg = new Message();
		msg.what = MSG_TYPE_ERROR;
		mHandler.sendMessage(msg);
	}
	
	private void dumpCookieStore(CookieStore cookieStore){
		Log.d("NetAd", "Enter dumpCookieStore");
		if(cookieStore == null){
			Log.d("NetAd", "cookieStore = null");
		}else{
			List<Cookie> cookies = cookieStore.getCookies();
			if(!cookies.isEmpty()){
				for(Cookie cookie : cookies){
					Log.d("NetAd", cookie.toString());
				}
				Log.d("NetAd", "Leave dumpCookieStore");
			}else{
				Log.d("NetAd", "cookies is empty");
			}
		}
	}

	/**
	 * Returns the open body stream only for a 2xx status, and the caller must close it; a bad URI,
	 * any exception or another status gives null. Cookies saved in Config are installed before the
	 * request so the session carries over, and after a 2xx the client's store is saved back.
	 */
	private InputStream getInputStreamOnWeb(String uri){
		Config config = Config.getInstance();
		CookieStore cookieStore = (CookieStore)config.getValue("CookieStore", null);
		
		HttpGet httpGet = new HttpGet();
		HttpParams params = getParams();
		params.setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BROWSER_COMPATIBILITY);
		
		try{
			httpGet.setURI(new URI(uri));
		}catch(URISyntaxException e){
			e.printStackTrace();
			return null;
		}
		
		if(cookieStore != null) {
			setCookieStore(cookieStore);
		}

		try{
			HttpResponse response = execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if(NetAd.isDebuggable()){
				Log.d("NetAd", "http statusCode = "+statusCode);
			}
			// Accepts 200 through 299; SC_MULTIPLE_CHOICES is 300 and excluded.
			if (HttpStatus.SC_OK <= statusCode && statusCode < HttpStatus.SC_MULTIPLE_CHOICES){
				InputStream is = response.getEntity().getContent();
				cookieStore = getCookieStore();
				config.putValue("CookieStore", cookieStore);
				return is;
			}
			if(response.getEntity() != null){
				// Drains a rejected response's body so its connection is released.
				response.getEntity().consumeContent();
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * readLine drops line breaks, so lines are joined with no separator: "{\"a\":" and "1}" become
	 * "{\"a\":1}". An IOException mid-read returns the text read so far, not null.
	 */
	private String getStringOnWeb(String uri){
		InputStream is = getInputStreamOnWeb(uri);
		if(is == null){
			Log.e("NetAd", "getStringOnWeb: is = null.");
			return null;
		}
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer strBuff = new StringBuffer();
		try{
			String s;
			while((s = br.readLine()) != null){
				strBuff.append(s);
			}
		}catch(IOException e){
			e.printStackTrace();
		}finally{
			try{
				br.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return strBuff.toString();
	}

	/**
	 * Returns null for a null path or failed fetch; the stream is closed even if decoding throws.
	 */
	private Bitmap loadBitmapFromURL(String path){
		if(path == null){
			Log.e("NetAd", "loadBitmapFromURL: path = null.");
			return null;
		}
		InputStream is = getInputStreamOnWeb(path);
		if(is == null){
			Log.e("NetAd", "loadBitmapFromURL: is = null.");
			return null;
		}

		Bitmap bitmap;
		try{
			// The wrapper makes skip calls made by the decoder advance as far as the data allows.
			bitmap = BitmapFactory.decodeStream(new PatchInputStream(is));
		}finally{
			try{
				is.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/* skip() が要求より少ししか進まない場合に備えて、進まなくなるまで繰り返す */
	class PatchInputStream extends FilterInputStream{
		public PatchInputStream(InputStream in){
			super(in);
		}

		/**
		 * Retries until n bytes are skipped or the underlying skip returns 0: for n=100, skips of
		 * 60 and 40 return 100; skips of 60 and 0 return 60. A negative n returns 0.
		 */
		public long skip(long n) throws IOException{
			long m = 0L;
			while(m < n){
				long _m = in.skip(n-m);
				if(_m == 0L)break;
				m += _m;
			}
			return m;
		}
	}
}
