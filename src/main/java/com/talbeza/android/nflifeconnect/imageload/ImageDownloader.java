/*
 * Background worker thread that loads images in queued batches and hands each decoded bitmap to a
 * listener. Callers enqueue a task of one or more URLs or local paths through downloadUrl or
 * downloadUrls, which wakes the thread. run takes tasks in FIFO order, and handle processes each
 * URL in turn, fetching it over HTTP into a cache file unless the task is for files, then decoding
 * it to the requested size. The queue and currentTask are guarded by the object's monitor, which
 * cancelLoading also takes to empty the queue and flag the running task. The thread must be
 * started before tasks are served, and stopLoader ends it.
 */
package com.talbeza.android.nflifeconnect.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.talbeza.android.nflifeconnect.NflcApplication;
import com.talbeza.android.nflifeconnect.util.ImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloader extends Thread {

	/**
	 * Always true, so LOG writes every message to logcat, tagged with the class name and this
	 * thread's id.
	 */
	private static boolean DEBUG = true;
	
	private void LOG( String log ) {
		if( DEBUG ) {
			Log.d( ImageDownloader.class.getName() + " " + this.getId(), log );
		}
	}

	/**
	 * One queued request: its URLs are processed in order, all with the same size, ratio mode,
	 * file flag and listener.
	 */
	private class ImageDownloadTask {
		public LinkedList<String> urls;
		public ImageDownloaderListener listener;
		/**
		 * Set under the monitor by cancelLoading; checked before each URL and after each network
		 * read.
		 */
		public boolean isCanceled;
		public boolean isFile;
		public int width;
		public int height;
		public boolean decodeAsTrueRatio;
		public ImageDownloadTask( ) {
			urls = new LinkedList<String>();
			listener = null;
			isCanceled = false;
			isFile = false;
		}
	}
	
	private LinkedList<ImageDownloadTask> imageQueue = new LinkedList<ImageDownloadTask>();
	/**
	 * The task handle is running; it is set and cleared under the monitor so cancelLoading can
	 * flag it.
	 */
	private ImageDownloadTask currentTask = null;
	
	/**
	 * Enqueues a single-URL task and wakes the worker; a null url is ignored and gets no callback.
	 */
	public void downloadUrl(String url, ImageDownloaderListener listener, int width, int height, boolean decodeAsTrueRatio, boolean isFile ) {
		if( url != null ) {
			synchronized( this ) {
				LOG( "downloadUrl " + url + " is file : " + isFile );
				ImageDownloadTask task = new ImageDownloadTask();
				task.urls.add( url );
				task.listener = listener;
				task.isCanceled = false;
				task.isFile = isFile;
				task.width = width;
				task.height = height;
				task.decodeAsTrueRatio = decodeAsTrueRatio;
				imageQueue.add( task );
				notifyAll();				
			}
		}
	}
	/**
	 * Puts all the URLs into one task, so the listener gets a single imageDownloadFinished for the
	 * batch. An empty list still queues a task that only reports finished; a null list is ignored.
	 */
	public void downloadUrls( List<String> urls, ImageDownloaderListener listener, int width, int height, boolean decodeAsTrueRatio, boolean isFile ) {
		if( urls != null ) {
			synchronized( this ) {
				LOG( "downloadUrls " + urls.size() );
				ImageDownloadTask task = new ImageDownloadTask();
				
				for( String url : urls ) {
					task.urls.add( url );
				}
				
				task.listener = listener;
				task.isCanceled = false;
				task.isFile = isFile;
				task.width = width;
				task.height = height;
				task.decodeAsTrueRatio = decodeAsTrueRatio;
				imageQueue.add( task );
				notifyAll();
			}
		}
	}
	
	/**
	 * Drops all queued tasks without callbacks and flags the running one. That task stops before
	 * its next URL or network read and never receives imageDownloadFinished.
	 */
	public void cancelLoading() {
		LOG( "download canceling" );
		synchronized( this ) {
			imageQueue.clear();
			if( currentTask != null ) {
				currentTask.isCanceled = true;
			}
		}
		LOG( "download canceled" );
	}
	
	@Override
	public void run() {

		// The task is removed under the lock but handled outside it, so callers can enqueue or
		// cancel while a download runs.
		while( !isInterrupted() ) {
			synchronized( this ) {
				if( imageQueue.size() > 0 ) { 
					currentTask = imageQueue.removeFirst();
				}
				else {
					try {
						LOG( "wait for new task(s)" );
						// Woken by notifyAll from the enqueue methods, after which the loop
						// re-checks the queue; an interrupt here ends the thread at once.
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
					
					continue;
				}				
			}
			handle();
		}
		
		LOG( "thread finished" );
	}
	
	/**
	 * Cancels first so the current task stops early, then interrupts, which ends a wait
	 * immediately or stops the loop once handle returns.
	 */
	public void stopLoader(){
		LOG( "stop downloader" );
		cancelLoading();
		this.interrupt();
	}
	
	private void handle() {
		if( currentTask != null ) {
			LOG( "handle current task" );
			for( String url : currentTask.urls ) {
				synchronized( this ) {
					if( currentTask.isCanceled ) {
						LOG( "Current task is canceled" );
						break;
					}
				}
				
				File file;
				// For file tasks the URL string is used directly as a local path.
				if( currentTask.isFile ) {
					file = new File( url );
				}
				else {
					file = downloadImageFromUrl( url );
					LOG( "url " + url + " downloaded" );
				}				
			
				// A failed download yields a null file, which decodes to a null bitmap, so the
				// listener still gets one call per URL.
				if( currentTask.listener != null ) {
					LOG( "url " + url + " started to decode" );
					Bitmap bitmap = decodeImageFile( file, currentTask.width, currentTask.height, currentTask.decodeAsTrueRatio );
					LOG( "url " + url + " decoded" );
					currentTask.listener.imageDownloaded( url, bitmap );
				}
			}
			
			// 他のダウンロードと被らないようにすることと登録解除を同期化する 
			synchronized( this ) {
				// Cancelled tasks skip the finished callback; currentTask is cleared in both
				// cases, so cancelLoading no longer reaches it.
				if( !currentTask.isCanceled ) {
					if( currentTask.listener != null ) {
						currentTask.listener.imageDownloadFinished();
					}
					currentTask.listener = null;
				}	
				currentTask = null;
			}
			
			LOG( "current finished" );
		}
	}
	
	private File downloadImageFromUrl(String url) {
		// A cached file is returned as is, with no network access.
		File file = ImageCache.getFileFromUrl( url );
		if( file == null ) {
			try {
				file = File.createTempFile( "nflc_", ".tmp", NflcApplication.getApplication().getCacheDir());
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
	
			HttpClient httpClient = new DefaultHttpClient();
			// Both the connect and read timeouts are one second.
			httpClient.getParams().setIntParameter("http.connection.timeout", 1000);
			httpClient.getParams().setIntParameter("http.socket.timeout", 1000);
	
			InputStream inputStream = null;
			FileOutputStream fileOutputStream = null;
			try {
				HttpGet imagePage = new HttpGet(new URL(url).toURI());
			
				HttpResponse response = httpClient.execute(imagePage);
				// Any non-2xx status jumps to the catch block (e.g. 404/100 gives 4), which
				// deletes the temp file and returns null.
				if( response.getStatusLine().getStatusCode() / 100 != 2 ) {
					throw new Exception();
				}
			
				long length = response.getEntity().getContentLength();
				// A non-positive length means the size is unknown, so no room is requested.
				if( length > 0 ) {
					ImageCache.makeRoom( length );
				}
				inputStream = response.getEntity().getContent();
			
				fileOutputStream = new FileOutputStream(file);
			
				final int bufferSize = 128 * 1024;
				byte[] buffer = new byte[bufferSize];
				do {
					int ret = inputStream.read(buffer);
					
					
					// End of stream: both streams are closed and nulled here, so the finally block
					// leaves the file alone.
					if(ret <= 0) {
						inputStream.close();
						inputStream = null;
						fileOutputStream.close();
						fileOutputStream = null;
						break;
					}
					
					// Cancellation is checked after each read, so a cancelled download stops
					// within one 128 KiB buffer.
					if( currentTask.isCanceled ) {
						throw new Exception();
					}
					
					fileOutputStream.write(buffer, 0, ret);
				} while(true);
			}
			catch (Exception e) {
				LOG( "url " + url + " download is interrepted" );
				file.delete();
				file = null;
			}
			finally {
				if( inputStream != null ) {
					try {
						inputStream.close();
						inputStream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
	
				if( fileOutputStream != null ) {
					try {
						fileOutputStream.close();
						fileOutputStream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					// ストリームを閉じられなかった場合はファイルを破棄する
					if( inputStream != null || fileOutputStream != null ) {
						if( file != null ) {
							file.delete();
							file = null;
						}
					}
				}
				httpClient.getConnectionManager().shutdown();
			}
			
			// Only a completed download is registered with ImageCache under its URL.
			if( file != null ) {
				ImageCache.pushImage( url, file );
			}
		}
		
		return file;
	}

	/**
	 * Returns null when the file is null or its bounds can't be read. Otherwise it decodes at
	 * reduced resolution and, unless decodeAsTrueRatio is set, crops the centre square into a new
	 * width by height bitmap.
	 */
	private Bitmap decodeImageFile(File file, int width, int height, boolean decodeAsTrueRatio) {

		if( file == null ) {
			
			return null;
		}

		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the image bounds and allocates no pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        if( options.outWidth <= 0 || options.outHeight <= 0 ) {
        	return null;
        }
	
	    final int orgW = options.outWidth;
        final int orgH = options.outHeight;
        // The sample size is the larger per-axis shrink ratio rounded up to an even number. A
        // 1600x1200 image for 200x200 gives max(8, 6) = 8, which stays 8. A ratio of 3 becomes 4
        // and 1 becomes 2, while 0 stays 0.
        options.inSampleSize = Math.max(orgW / width, orgH / height);  
        options.inSampleSize = ( ( options.inSampleSize + 1 ) / 2 ) * 2;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        Bitmap tmpBmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        Bitmap targetBmp = null;
        if( tmpBmp != null && !decodeAsTrueRatio ) {
        	targetBmp = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
        	if( targetBmp != null ) {
                Canvas canvas = new Canvas(targetBmp);
                Paint photoPaint = new Paint();
                photoPaint.setDither(true);
                photoPaint.setFilterBitmap(true);
                // Centre square crop: a 300x200 bitmap gives size 200, left 50 and top 0, so src
                // is (50,0)-(250,200). That square is scaled to fill width by height and stretches
                // if those two differ.
                int size = Math.min( tmpBmp.getWidth(), tmpBmp.getHeight());
                int top = ( tmpBmp.getHeight() - size ) / 2;
                int left = ( tmpBmp.getWidth() - size ) / 2;
                Rect src = new Rect( left, top, left + size, top + size );
                Rect dst = new Rect( 0, 0, width, height ); 
                canvas.drawBitmap( tmpBmp, src, dst, photoPaint );
                // The intermediate bitmap is recycled once drawn; only the target is returned.
                tmpBmp.recycle();
        	}
        	else {
        		tmpBmp.recycle();
        		targetBmp = null;
        	}
        }
        else {
        	// True-ratio mode returns the sampled bitmap without cropping or exact sizing.
        	targetBmp = tmpBmp;
        }
        
		return targetBmp;
	}
}
