/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me.midlet): the MIDlet base class.
 * Only the members the game calls or overrides, written from its callers.
 */
package com.hg.j2me.midlet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.hg.j2me.J2MEActivity;

import java.io.IOException;

/**
 * A MIDlet run by J2MEActivity: onResume calls startApp, onPause pauseApp, onDestroy
 * destroyApp(true) unless the MIDlet has already called notifyDestroyed.
 */
public abstract class MIDlet {

	private volatile boolean destroyed;

	protected MIDlet() {
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	public void resumeApp() {
	}

	/** Called when the device's navigation keys (a slide-out pad) come into view. */
	public void navigationShown() {
	}

	/** Called when the device's navigation keys are hidden again. */
	public void navigationHidden() {
	}

	public boolean onCreateOptionsMenu(Activity activity, Menu menu) {
		return false;
	}

	public boolean onPrepareOptionsMenu(Activity activity, Menu menu) {
		return false;
	}

	public boolean onOptionsItemSelected(Activity activity, MenuItem item) {
		return false;
	}

	/** Tells the host that the MIDlet has ended: the activity finishes. */
	public void notifyDestroyed() {
		if (destroyed) {
			return;
		}
		destroyed = true;
		J2MEActivity activity = J2MEActivity.getInstance();
		if (activity != null) {
			activity.finish();
		}
	}

	/** True once notifyDestroyed has been called. */
	public final boolean isDestroyed() {
		return destroyed;
	}

	/** "MIDlet-Version" gives the app's version name; other keys give null. */
	public String getAppProperty(String key) {
		if ("MIDlet-Version".equals(key)) {
			J2MEActivity activity = J2MEActivity.getInstance();
			try {
				return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Opens the URL in another app. Returns false: the MIDlet need not exit for it.
	 *
	 * @throws IOException when no app can open the URL
	 */
	public boolean platformRequest(String url) throws IOException {
		try {
			J2MEActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			throw new IOException("No application for " + url, e);
		}
		return false;
	}
}
