package com.synerex.radio.utils.bitmap;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Loads channel icons into ImageViews: a file path (a downloaded icon) or a drawable resource id
 * (a built-in icon). Bitmaps are decoded down to the size given at construction (0 keeps the
 * full size) and kept in the ImageCache when one has been added.
 */
public class ImageUtils {

	private Resources mResources;
	private int mImageWidth;
	private int mImageHeight;
	private ImageCache mImageCache;
	private boolean mExitTasksEarly = false;

	public ImageUtils(Context context, int imageWidth, int imageHeight) {
		mResources = context.getResources();
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	/**
	 * The cache belongs to this ImageUtils, which the activity keeps for its whole life, so it is
	 * not parked in a fragment of the given manager.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		// Each call builds a new ImageCache, so its memory entries start empty.
		mImageCache = new ImageCache(cacheParams);
	}

	/**
	 * data is a file path (String) or a drawable resource id (Integer). While tasks exit early
	 * (the activity is paused) only bitmaps already in memory are shown.
	 */
	public void loadImage(Object data, ImageView imageView) {
		if (data == null) {
			return;
		}
		// The key is the text of the path or the id, so an all-digit path would share a key with a
		// resource id.
		String key = String.valueOf(data);
		Bitmap bitmap = null;

		if (mImageCache != null) {
			bitmap = mImageCache.getBitmapFromMemCache(key);
		}
		// While paused, disk and decode are skipped, and a memory miss leaves the view as it was.
		if (bitmap == null && !mExitTasksEarly) {
			if (mImageCache != null) {
				bitmap = mImageCache.getBitmapFromDiskCache(key);
			}
			if (bitmap == null) {
				bitmap = decodeBitmap(data);
			}
			if (mImageCache != null) {
				// A null bitmap is not stored, so a failed decode is tried again on the next load.
				mImageCache.addBitmapToCache(key, bitmap);
			}
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
	}

	public void flushCache() {
		if (mImageCache != null) {
			mImageCache.flush();
		}
	}

	public void clearCacheInternal() {
		if (mImageCache != null) {
			mImageCache.clearCache();
		}
	}

	private Bitmap decodeBitmap(Object data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (mImageWidth > 0 && mImageHeight > 0) {
			// The first pass reads only outWidth and outHeight and allocates no pixels.
			options.inJustDecodeBounds = true;
			decode(data, options);
			options.inSampleSize = calculateInSampleSize(options, mImageWidth, mImageHeight);
			// Must be reset, or the second decode also returns no bitmap.
			options.inJustDecodeBounds = false;
		}
		return decode(data, options);
	}

	private Bitmap decode(Object data, BitmapFactory.Options options) {
		if (data instanceof Integer) {
			return BitmapFactory.decodeResource(mResources, (Integer) data, options);
		}
		// Anything other than an Integer is taken as a path through its text.
		return BitmapFactory.decodeFile(String.valueOf(data), options);
	}

	/**
	 * The largest power of two that keeps both sides at least the requested size, e.g. a 400x400
	 * icon asked for at 90x90 is decoded at 100x100 (sample size 4).
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Doubles while both halved sides still reach the request, e.g. 400x400 for 90: 200 and
		// 100 pass, 50 fails, giving 4.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
