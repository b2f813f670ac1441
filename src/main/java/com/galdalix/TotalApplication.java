/*
 * Keeps the running Application object in a static field so code without a Context can reach it
 * and clear the image cache.
 */
package com.galdalix;

import android.app.Application;

import com.galdalix.customviews.ImageManagers;

/**
 * The application: it gives the screens access to app-wide state.
 */
public class TotalApplication extends Application {

	private static TotalApplication instance;

	public static TotalApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here, so getInstance returns null until the application has been created.
		instance = this;
	}

	/** Drops the images kept in memory. */
	public void clearcache() {
		ImageManagers.clearCache();
	}
}
