/*
 * Loads images by URL into bitmaps and keeps the successful ones in a static map shared by every
 * instance, guarded by locking on the map. getBitmap blocks on the network. displayImage runs it
 * on a new thread and posts the result back to the activity's UI thread.
 */
package com.galdalix.customviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the server's images by URL and keeps them in memory.
 */
public class ImageManagers {

	/**
	 * Static, so all instances share it until clearCache runs; entries are never removed one by
	 * one.
	 */
	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageManagers(Context context) {
	}

	/** Empties the image cache. */
	public static void clearCache() {
		synchronized (cache) {
			cache.clear();
		}
	}

	/** Loads the image at url on the calling thread; null when it cannot be had. */
	public Bitmap getBitmap(String url) {
		synchronized (cache) {
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		// The download happens outside the lock so other lookups are not held up. Two callers for
		// the same url can both fetch it, and the later put replaces the earlier.
		Bitmap bitmap = null;
		try {
			InputStream in = new URL(url).openStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Failed loads are not cached, so the next call tries the url again.
		if (bitmap != null) {
			synchronized (cache) {
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Shows the progress bar, loads the image in the background, and puts it into the image view
	 * if the view still stands for this url (its tag).
	 */
	public void displayImage(final String url, final Activity activity, final ImageView imageView,
			final ProgressBar progress) {
		progress.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The tag check drops results for a view that has since been given another
						// url, so the caller must set the tag to url before calling.
						if (url.equals(imageView.getTag())) {
							progress.setVisibility(View.GONE);
							imageView.setVisibility(View.VISIBLE);
							// On failure the progress bar is still hidden and the view is shown
							// with whatever image it had.
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		}).start();
	}
}
