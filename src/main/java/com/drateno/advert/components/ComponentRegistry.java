/*
 * Runs the ManifestChecker activity, service and receiver checks for the uniplay SDK component
 * names against the given activity. The first call to registerComponents runs the checks, and
 * later calls on the same shared instance return at once.
 */
package com.drateno.advert.components;

import android.app.Activity;

import com.drateno.core.util.ManifestChecker;

import java.util.Arrays;

/**
 * Process-wide singleton that checks the uniplay SDK components with ManifestChecker.
 */
public class ComponentRegistry {
	private static ComponentRegistry instance;

	/**
	 * Becomes true only after all three checks return, so if one throws, the next call runs every
	 * check again.
	 */
	private boolean registered = false;

	private ComponentRegistry() {

	}

	/**
	 * Lazily creates the single instance on first call; later calls return that same object, so
	 * the registered flag is shared process-wide.
	 */
	public static ComponentRegistry getInstance() {
		if (instance == null) {
			instance = new ComponentRegistry();
		}
		return instance;
	}

	/**
	 * 注册组件, 只执行一次
	 */
	public void registerComponents(Activity context) {
		if (!registered) {
			ManifestChecker.checkActivities(
					context,
					Arrays.asList("com.uniplay.adsdk.AdActivity",
							"com.uniplay.adsdk.InterstitialAdActivity"));
			ManifestChecker.checkServices(
					context,
					Arrays.asList("com.uniplay.adsdk.DownloadService"));
			ManifestChecker.checkReceivers(
					context,
					Arrays.asList("com.uniplay.adsdk.PackageReceiver"));
			registered = true;
		}
	}

}
