/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me.lcdui): the MIDP Display of a MIDlet.
 * Only the members the game calls, written from its callers.
 */
package com.hg.j2me.lcdui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.midlet.MIDlet;

/**
 * Shows a Canvas in J2MEActivity's game_layout, runs serial calls on the UI thread one display
 * frame later, and drives the vibrator.
 */
public class Display {

	private static Display display;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final MIDlet midlet;

	private Canvas current;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	/** The one Display of the given MIDlet. */
	public static synchronized Display getDisplay(MIDlet m) {
		if (display == null || display.midlet != m) {
			display = new Display(m);
		}
		return display;
	}

	/** The canvas shown, or null. */
	public Canvas getCurrent() {
		return current;
	}

	/**
	 * Shows the canvas: its view goes to index 0 of the activity's content (game_layout), under anything added there
	 * before. Its size is valid on return.
	 */
	public void setCurrent(Canvas canvas) {
		J2MEActivity activity = J2MEActivity.getInstance();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
		if (current != null && current != canvas) {
			layout.removeView(current.getView());
		}
		current = canvas;
		View view = canvas.getView();
		if (view.getParent() != layout) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			layout.addView(view, 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		canvas.updateSize();
		canvas.repaint();
	}

	/**
	 * Runs r on the UI thread at the next display frame, never in place: a runnable that calls
	 * this again runs once a frame, after the pending repaint of the frame before.
	 */
	public void callSerially(final Runnable r) {
		final Choreographer.FrameCallback callback = new Choreographer.FrameCallback() {
			@Override
			public void doFrame(long frameTimeNanos) {
				if (!midlet.isDestroyed()) {
					r.run();
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Choreographer.getInstance().postFrameCallback(callback);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Choreographer.getInstance().postFrameCallback(callback);
				}
			});
		}
	}

	/**
	 * Vibrates for the given milliseconds; 0 stops a running vibration. Returns true when the
	 * vibrator was driven.
	 */
	public boolean vibrate(int duration) {
		J2MEActivity activity = J2MEActivity.getInstance();
		if (activity == null) {
			return false;
		}
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator == null || !vibrator.hasVibrator()) {
			return false;
		}
		try {
			if (duration == 0) {
				vibrator.cancel();
			} else {
				vibrator.vibrate(duration);
			}
		} catch (SecurityException e) {
			return false;
		}
		return true;
	}
}
