package com.synerex.radio.utils.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Bitmap cache of ImageUtils: a memory LruCache sized in kilobytes, and a folder in the app's
 * cache dir that flush() writes the memory entries to, as PNG files named by the MD5 of the key.
 */
public class ImageCache {

	private LruCache<String, Bitmap> mMemoryCache;
	private File mDiskCacheDir;

	public ImageCache(ImageCacheParams cacheParams) {
		mDiskCacheDir = cacheParams.diskCacheDir;
		mMemoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes in kilobytes to match memCacheSize, e.g. a 100x100 ARGB_8888 bitmap is
				// 40000 bytes, so 39. The floor of 1 keeps a bitmap under 1 KB from counting as
				// free.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		// LruCache throws on a null key or value, hence the check.
		if (key != null && bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * Returns the bitmap an earlier flush() saved for this key, or null.
	 */
	public Bitmap getBitmapFromDiskCache(String key) {
		// Must use the same name as flush(), so both go through hashKeyForDisk.
		File file = new File(mDiskCacheDir, hashKeyForDisk(key));
		if (!file.exists()) {
			return null;
		}
		// Null when the file cannot be decoded.
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Writes every bitmap held in memory to the cache folder; entries already written are kept.
	 */
	public void flush() {
		if (!mDiskCacheDir.exists()) {
			mDiskCacheDir.mkdirs();
		}
		// snapshot() is a copy, so puts or evictions during the loop do not disturb it.
		for (Map.Entry<String, Bitmap> entry : mMemoryCache.snapshot().entrySet()) {
			File file = new File(mDiskCacheDir, hashKeyForDisk(entry.getKey()));
			// A key's file is written once, and a newer bitmap under the same key does not replace
			// it.
			if (file.exists()) {
				continue;
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// PNG is lossless, so the quality value has no effect.
				entry.getValue().compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Empties the memory cache and deletes the files of the cache folder.
	 */
	public void clearCache() {
		mMemoryCache.evictAll();
		// Null when the folder does not exist yet, which is the case before the first flush.
		File[] files = mDiskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private static String hashKeyForDisk(String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(key.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Adding 0x100 and dropping the first digit pads each byte to two hex digits, e.g.
				// 0x0a gives "10a", then "0a".
				sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// Used only if MD5 is unavailable. Different keys can share this name.
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Where the cache keeps its files (a folder of the app's cache dir) and how much memory it may
	 * use, in kilobytes.
	 */
	public static class ImageCacheParams {
		private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // 5MB

		public File diskCacheDir;
		public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;

		public ImageCacheParams(Context context, String diskCacheDirectoryName) {
			diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
		}

		/**
		 * Sets the memory cache to a share of the memory the system gives this app, e.g. 0.25f of
		 * a 64 MB memory class is 16 MB.
		 */
		public void setMemCacheSizePercent(Context context, float percent) {
			int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// memoryClass is in MB and memCacheSize in KB, e.g. 0.25f * 64 * 1024 = 16384 KB.
			memCacheSize = Math.round(percent * memoryClass * 1024);
		}
	}
}
