/*
 * Keeps a class-wide index of cached files keyed by URL, within a 20 MiB total budget. Every
 * public method is synchronized on the class. Files are evicted oldest-first in insertion order.
 * getFileFromUrl drops entries whose file has vanished; pushImage replaces any entry for the same
 * URL and then purges if over budget.
 */
package com.talbeza.android.nflifeconnect.util;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageCache {
	private static final long MAX_CACHE_SIZE = 20 * 1024 * 1024;	

	static private long currentSize = 0;
	static private final ArrayList<FileInfo> cacheIndex = new ArrayList<FileInfo>();
	static private final HashMap<String, File> cacheMap = new HashMap<String, File>();
	
	static private boolean DEBUG = false;
	private static class FileInfo {
		public String url;
		public long length;
	}
	
	private static void LOG(String log) {
		if (DEBUG) {
			Log.d(ImageCache.class.getName(), log);
		}
	}
	
	public synchronized static File getFileFromUrl(String url) {
		LOG("getFileFromUrl " + url);
		File file = null;
		if (url == null) {
			file = null;
		} else {
			file = cacheMap.get(url);
			if (file != null && !file.exists()) {
				removeFileByUrl(url);
				file = null;
				LOG(url + " invalided. [" 
				 + currentSize + "/" + MAX_CACHE_SIZE + "]");
			}
			if (file != null) {
				LOG(url + " hitted. [" 
				 + currentSize + "/" + MAX_CACHE_SIZE + "]");
			} else {
				LOG(url + " not hitted.");
			}
		}
		return file;
	}
	
	public synchronized static void pushImage(String url, File file) {
		LOG("pushImage " + url);
		if (url == null || file == null || !file.exists()) {
			return;
		}
		
		removeFileByUrl(url);// 同じURLのものが既にあった場合
		FileInfo fileInfo = new FileInfo();
		fileInfo.url = url;
		// The length is captured once, so later changes to the file are not counted.
		fileInfo.length = file.length();
		cacheIndex.add(fileInfo);
		cacheMap.put(url, file);
		currentSize += fileInfo.length;
		// purgeCache evicts from the front of the index, so if the older files cannot free enough
		// space, the file just added may be deleted too.
		if (currentSize > MAX_CACHE_SIZE) {
			purgeCache();
		}

		LOG(url + " added at + " + cacheIndex.indexOf(fileInfo) + " . [" 
		 + currentSize + "/" + MAX_CACHE_SIZE + "]");
	}
	
	/**
	 * Example: currentSize 18 MiB and size 3 MiB gives 21 MiB, so old files are evicted until
	 * stored files total under 17 MiB; the 3 MiB is then taken off again and nothing stays
	 * reserved.
	 */
	public synchronized static boolean makeRoom(long size) {
		LOG("makeRoom " + size);
		if (size > MAX_CACHE_SIZE) {
			return false;
		}
		currentSize += size;
		purgeCache();
		currentSize -= size;
		if (currentSize < 0) {
			currentSize = 0;// コード・バグではサイズが負の数になる可能性は無い
		}
		return true;
	}

	public synchronized static void clear() {
		LOG("clear");
		for (File file : cacheMap.values()) {
			if (file.exists()) {
				file.delete();
			}
		}
		cacheMap.clear();
		cacheIndex.clear();
		currentSize = 0;
	}
	
	private static void purgeCache() {
		LOG("purgeCache");
		// The loop uses >=, so a total of exactly 20 MiB still triggers eviction.
		while (currentSize >= MAX_CACHE_SIZE && cacheIndex.size() > 0) {
			removeFileInfo(cacheIndex.get(0));
		}
	}
	
	private static void removeFileByUrl(String url) {
		LOG("removeFileByUrl " + url);
		for (FileInfo fileInfo : cacheIndex) {
			if (fileInfo.url.equals(url)) {
				removeFileInfo(fileInfo);
				break;
			}
		}
	}

	private static void removeFileInfo(FileInfo fileInfo) {
		// Deletes the file from disk as well as removing it from the index.
		cacheMap.remove(fileInfo.url).delete();
		cacheIndex.remove(fileInfo);
		currentSize -= fileInfo.length;
		LOG(fileInfo.url + " removed. [" 
		 + currentSize + "/" + MAX_CACHE_SIZE + "]");
	}
	
}
