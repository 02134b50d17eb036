/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me): the activity that hosts a MIDlet.
 * Only the members the game calls, written from its callers.
 */
package com.hg.j2me;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.midlet.MIDlet;

/**
 * Hosts the MIDlet named by the activity's manifest meta-data "MIDlet". Its content view is a
 * RelativeLayout with the app's id named by the meta-data "game_layout"; Display puts the game
 * canvas view at index 0.
 * Lifecycle, keys, touchpad motion, the options menu and the navigation keys' state (once at
 * start, then on each change) are handed to the MIDlet and its canvas.
 */
public class J2MEActivity extends Activity {

	private static J2MEActivity instance;

	private MIDlet midlet;

	private int navigationHidden;

	public J2MEActivity() {
	}

	/** The live activity; set in onCreate before the MIDlet is built. */
	public static J2MEActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		navigationHidden = getResources().getConfiguration().navigationHidden;

		try {
			Bundle meta = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA).metaData;
			RelativeLayout layout = new RelativeLayout(this);
			layout.setId(meta.getInt("game_layout"));
			setContentView(layout);
			midlet = (MIDlet) Class.forName(meta.getString("MIDlet")).getDeclaredConstructor()
					.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot create the MIDlet", e);
		}
		reportNavigation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		midlet.startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		midlet.pauseApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!midlet.isDestroyed()) {
			midlet.destroyApp(true);
		}
	}

	/** DisplayMetrics.densityDpi of the screen. */
	public int getDensity() {
		return getResources().getDisplayMetrics().densityDpi;
	}

	/** A PlayStation-style pad (Xperia PLAY): the device navigates with a d-pad. */
	public boolean hasPSXControls() {
		return getResources().getConfiguration().navigation == Configuration.NAVIGATION_DPAD;
	}

	/** The view of the current game canvas, null before Display.setCurrent. */
	public View getView() {
		Canvas canvas = currentCanvas();
		return canvas != null ? canvas.getView() : null;
	}

	private Canvas currentCanvas() {
		return midlet != null ? Display.getDisplay(midlet).getCurrent() : null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		View view = getView();
		if (view != null && view.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		View view = getView();
		if (view != null && view.onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/** A touchpad's motion goes to the canvas view, as keys do. */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		View view = getView();
		if (view != null && view.onGenericMotionEvent(event)) {
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return midlet.onCreateOptionsMenu(this, menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return midlet.onPrepareOptionsMenu(this, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return midlet.onOptionsItemSelected(this, item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.navigationHidden != navigationHidden) {
			navigationHidden = newConfig.navigationHidden;
			reportNavigation();
		}
	}

	/** Tells the MIDlet whether the navigation keys (a slide-out pad) are in view. */
	private void reportNavigation() {
		if (navigationHidden == Configuration.NAVIGATIONHIDDEN_NO) {
			midlet.navigationShown();
		} else if (navigationHidden == Configuration.NAVIGATIONHIDDEN_YES) {
			midlet.navigationHidden();
		}
	}
}
