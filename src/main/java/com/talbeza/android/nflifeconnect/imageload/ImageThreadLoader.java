/*
 * Loads remote images on a background thread and hands them to listeners on the thread that built
 * the loader. loadImage answers at once from a URL-keyed soft-reference memory cache, or else
 * queues a request and starts the worker if it is idle. QueueRunner drains the queue one item at a
 * time, fetches each image through downloadBitmap, caches the result and posts the listener
 * callback through the Handler. downloadBitmap fetches over HTTP, rejects failed or oversized
 * responses, subsamples the image, and center-crops it to the static target size set by
 * setImageWidthHeight.
 */
package com.talbeza.android.nflifeconnect.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.ImageView;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ImageThreadLoader {
	/**
	 * A body whose declared length is over 1 MiB is rejected, and an image is not decoded if
	 * either dimension reaches 4096.
	 */
	private static final int NFLC_INTERFACE_LOAD_IMAGE_MAX_SIZE = 1024 * 1024;
	private static final int NFLC_INTERFACE_DECODE_IMAGE_MAX_WIDTH = 4096;
	private static final int NFLC_INTERFACE_DECODE_IMAGE_MAX_HEIGHT = 4096;
	/**
	 * The target size is static, so every loader shares it; while either value is 0, images are
	 * decoded at sample size 4 and returned uncropped.
	 */
	private static int _Width=0;
	private static int _Height=0;
	/**
	 * Soft references let the garbage collector reclaim bitmaps under memory pressure, leaving
	 * entries whose get() returns null.
	 */
	private final HashMap<String, SoftReference<Bitmap>> _Cache;
	/**
	 * Guarded by its own monitor; loadImage keeps it at no more than 10 pending requests.
	 */
	private final ArrayList<QueueItem> Queue;
	private final Handler _Handler;
	private QueueRunner _runner;
	private Thread _Thread;
	/**
	 * Read and written only while the Queue lock is held: the worker clears it when it finds the
	 * queue empty, so the next loadImage starts a thread again.
	 */
	private boolean _Running;

	public ImageThreadLoader() {
		super();
		_Cache = new HashMap<String, SoftReference<Bitmap>>();
		Queue = new ArrayList<QueueItem>();
		// A Handler made this way is bound to the constructing thread's Looper, so every listener
		// callback runs on that thread.
		_Handler = new Handler();
		_runner = new QueueRunner();
		_Thread = new Thread(_runner);
		
	}
	public static void setImageWidthHeight(int ImageWidth,int ImageHeight){
		_Width=ImageWidth;
		_Height=ImageHeight;
	}

	public void clearCache() {
		synchronized (_Cache) {
			_Cache.clear();
		}
	}

	/**
	 * Returns the cached bitmap synchronously on a hit; on a miss it returns null and the listener
	 * is called later. A malformed URL throws before anything is queued.
	 */
	public Bitmap loadImage(ImageView imageView, String url, ImageLoadedListener listener,int position) throws MalformedURLException {
		synchronized (_Cache) {
		if (_Cache.containsKey(url)) {
			SoftReference<Bitmap> ref = _Cache.get(url);
			if (ref != null) {
				if (ref.get() != null){
					return ref.get();
				}
				else{
					_Cache.remove(url);
				}	
			}
		}
		}
		QueueItem item = new QueueItem();
		item.url = new URL(url);
		
		item.listener = listener;
		item.view = imageView;
		item.pos= position;
		synchronized (Queue) {
		Queue.add(item);	
		// Adding an 11th request drops the oldest one, and a dropped request never gets a
		// callback.
		if(Queue.size() > 10)
		Queue.remove(0);
		if (!_Running) {
			_Running = true;
		// A Thread can be started only once, so after the worker has returned, a fresh Thread is
		// built around the same runner.
		if(_Thread.getState() == Thread.State.NEW) {
			_Thread.start();
		} else {
			_Thread = new Thread(_runner);
			_Thread.start();
		}
		}
		}
		return null;
	}
	 /**
	  * Connect timeout is 5 s and read timeout is 20 s, and redirects are not followed, so a 3xx
	  * reply fails the 200 check in downloadBitmap.
	  */
	 public static HttpClient getHttpClient(String userAgent) {
		HttpParams params = new BasicHttpParams();
	
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 5*1000);
		HttpConnectionParams.setSoTimeout(params, 20*1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
	
		HttpClientParams.setRedirecting(params, false);

		HttpProtocolParams.setUserAgent(params, userAgent);
	 
	 SchemeRegistry schemeRegistry = new SchemeRegistry();
	 schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	 schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	 
	 ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
	 
	 DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
	
	 return httpClient;
	 }

	 /**
	  * Returns null on a non-200 status, an oversized body, an exception or OutOfMemoryError. Each
	  * call builds its own client and shuts it down in the finally block.
	  */
	 private static Bitmap downloadBitmap(String url) {
	
		    // initialize the default HTTP client object

		    final HttpClient client = getHttpClient("Android");

		    // forming a HttpGet request 

		    final HttpGet getRequest = new HttpGet(url);
		    
		    HttpEntity entity = null;
		    InputStream inputStream = null;
		    try {

		    	HttpResponse response = client.execute(getRequest);
		        

		        //check 200 OK for success

		        final int statusCode = response.getStatusLine().getStatusCode();
		        if (statusCode != HttpStatus.SC_OK) {

		            

		            return null;

		        }

		        entity = response.getEntity();

		        if (entity != null) {

		        	// Only the declared length is checked, so a body of unknown length (-1) gets
		        	// through.
		        	if (entity.getContentLength() > NFLC_INTERFACE_LOAD_IMAGE_MAX_SIZE) {
		        		return null;
		        	}
		        	
		        	// Buffering the body lets getContent be read twice: once for the bounds and
		        	// once for the pixels.
		        	BufferedHttpEntity httpBufferedEntity =
                        new BufferedHttpEntity(entity);

		        	

			        
			        try {
			        	 inputStream = httpBufferedEntity.getContent();
			        	 
			             BitmapFactory.Options opts = new BitmapFactory.Options();
			             opts.inJustDecodeBounds = true;
			             BitmapFactory.decodeStream(inputStream, null, opts);
			        	 
			        	 // The comparison is strict, so a 4096-pixel-wide image skips decoding and
			        	 // the method returns null.
			        	 if(opts.outHeight<NFLC_INTERFACE_DECODE_IMAGE_MAX_HEIGHT
			        			 && opts.outWidth<NFLC_INTERFACE_DECODE_IMAGE_MAX_WIDTH){
			        		 opts.inJustDecodeBounds = false;
			             	if (_Width > 0 && _Height > 0) {
								// Example: a 2000x1500 source with a 200x200 target gives max(10,
								// 7) = 10. A source smaller than the target gives 0, which the
								// decoder treats as 1.
								opts.inSampleSize = Math.max(opts.outWidth  / (_Width), opts.outHeight / (_Height));
							} else {
								opts.inSampleSize = 4;
				             }
			             	 inputStream = httpBufferedEntity.getContent();
			                 Bitmap bm = BitmapFactory.decodeStream(inputStream, null, opts);
			                 // With no target size, the subsampled bitmap is returned as decoded.
			                 if (_Width <= 0 || _Height <= 0) {
			                 	return bm;
			                 }
			                 Bitmap icon = Bitmap.createBitmap(_Width,_Height, Bitmap.Config.ARGB_8888);
	                         Canvas canvas = new Canvas(icon);
	                         Paint photoPaint = new Paint();
	                         photoPaint.setDither(true);
	                         photoPaint.setFilterBitmap(true);
	                         // Example: a 250x187 decode gives minLength 187, startDiffX 31 and
	                         // startDiffY 0. A non-square target stretches the square crop.
	                         int minLength = Math.min(bm.getHeight(), bm.getWidth());
	                         
	                         // crop the centered square and scale it to the target size
	                         int startDiffY = (bm.getHeight() - minLength) / 2;
	                         int startDiffX = (bm.getWidth() - minLength) / 2;
	                         
	                         Rect src = new Rect(startDiffX, startDiffY, startDiffX + minLength, startDiffY + minLength);
	                         
	                         Rect dst = new Rect(0, 0, _Width, _Height);
	                         
	                         canvas.drawBitmap(bm, src, dst, photoPaint);
			                 
			                 return icon;
			        		 
			        	 }
			        }finally {
			             if (inputStream != null) {
			                 inputStream.close();
			             }

			             // Releases the connection's content; entity is non-null on this path.
			             entity.consumeContent();
			        }
		           
		    } 
        }
		        

			catch (Exception e) {

		    // The exception is swallowed and control falls through to the final return null.
		    getRequest.abort();

		} catch (OutOfMemoryError e) {
			getRequest.abort();
			return null;

		} finally {

		    if (client != null) {

		        client.getConnectionManager().shutdown();

		    }

		}

		return null;

		}
	 
	/**
	 * pos is handed back to the listener so the caller can match the bitmap to the row it asked
	 * for.
	 */
	private final class QueueItem {
		public URL url;

		public ImageLoadedListener listener;

		public ImageView view;
		int pos;

	}
	/**
	 * Only pending requests are dropped; an item the worker has already taken still finishes and
	 * calls back.
	 */
	public void clearloading(){
		synchronized(Queue){
			if(Queue.size()>0)
			Queue.clear();	
		}
		
	}

	/**
	 * The Queue lock is held only to take an item, so loadImage can keep queueing during a
	 * download. The cache is checked again because the same URL may have been queued twice and
	 * already fetched.
	 */
	private class QueueRunner implements Runnable {
		public void run() {
			// Locking the shared runner keeps a newly started thread blocked until the previous
			// run loop has fully returned.
			synchronized (this) {
				while (true) {
					final QueueItem item;
					synchronized (Queue) {
						if (Queue.size() == 0) {
							_Running = false;
							return;
						}
						item = Queue.remove(0);
					}
					final SoftReference<Bitmap> cachedRef;
					synchronized (_Cache) {
						cachedRef = _Cache.get(item.url.toString());
					}
					final Bitmap cached = (cachedRef != null) ? cachedRef.get() : null;
					if (cached != null){
						_Handler.post(new Runnable() {
							public void run() {
								// This runs on the handler's thread, so it changes that thread's
								// priority, not the worker's.
								android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
								if (item.listener!=null){		
								item.listener.imageLoaded(item.view,cached,item.pos);
							}}
						});
						
					} else {			
						final Bitmap bmp = downloadBitmap(item.url.toString());
						
						// A failed download is neither cached nor reported to the listener.
						if (bmp != null) {
							synchronized (_Cache) {
								_Cache.put(item.url.toString(),new SoftReference<Bitmap>(bmp));
							}
							_Handler.post(new Runnable() {
								public void run() {
									if (item.listener!=null)							
									item.listener.imageLoaded(item.view,bmp,item.pos);									
								}
							});
						}
					}
				}
			}
		}
	}

	/**
	 * skip keeps going until n bytes are skipped or EOF is reached. When the wrapped stream skips
	 * 0 bytes, reading one byte tells a stall apart from the end of the stream.
	 */
	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int read_byte = read();
				if (read_byte < 0) {
					break; // we reached EOF
				} else {
					bytesSkipped = 1; // we read one byte
				}
			}
			totalBytesSkipped += bytesSkipped;
		}
			return totalBytesSkipped;
		}
	}
}
