/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me.lcdui): the MIDP Canvas on an Android View.
 * Only the members the game calls or overrides, written from its callers.
 */
package com.hg.j2me.lcdui;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hg.j2me.J2MEActivity;

/**
 * A MIDP Canvas. It owns an Android view that paints it (a fresh, reset Graphics on every draw)
 * and turns touches into pointer callbacks, key events into key callbacks and a touchpad's motion
 * into touchpad callbacks, one pad for each half of the touchpad. Its size is the
 * window size, taken when it is made current; a different laid-out size is reported through
 * sizeChanged.
 */
public abstract class Canvas {

	/** A touch or joystick sample; action is a MotionEvent action (0 down, 1 up, 2 move, 3 cancel). */
	public static class PointerData {
		public int action;
		public float touchX, touchY, prevTouchX, prevTouchY;
	}

	private final CanvasView view;

	/** Each pad's last touch position. */
	private final float[][] lastTouch = new float[2][2];

	private int width, height;

	protected Canvas() {
		view = new CanvasView(J2MEActivity.getInstance());
		updateSize();
	}

	/** Takes the width and height of the window the canvas fills. */
	void updateSize() {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The Android view showing this canvas. */
	public View getView() {
		return view;
	}

	/** Asks for one paint of the whole canvas. */
	public void repaint() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			view.invalidate();
		} else {
			view.postInvalidate();
		}
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void sizeChanged(int w, int h) {
	}

	/**
	 * A finger on the touchpad: pad 0 is its left half, pad 1 its right half. The position is
	 * taken from the centre of that half, -1 to 1 across it and down it; the previous position is
	 * that of the pad's last event (on a down, the position itself).
	 */
	protected void touchpadEvent(int pad, PointerData data) {
	}

	private final class CanvasView extends View {

		CanvasView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(android.graphics.Canvas canvas) {
			Graphics g = new Graphics(canvas, width, height);
			try {
				paint(g);
			} finally {
				g.dispose();
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			if (w > 0 && h > 0 && (w != width || h != height)) {
				width = w;
				height = h;
				sizeChanged(w, h);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pointerReleased(x, y);
				break;
			}
			return true;
		}

		@Override
		public boolean onGenericMotionEvent(MotionEvent event) {
			InputDevice device = event.getDevice();
			if (!event.isFromSource(InputDevice.SOURCE_TOUCHPAD) || device == null) {
				return false;
			}
			InputDevice.MotionRange rx = device.getMotionRange(MotionEvent.AXIS_X, event.getSource());
			InputDevice.MotionRange ry = device.getMotionRange(MotionEvent.AXIS_Y, event.getSource());
			int action = event.getActionMasked();
			// A second finger comes and goes as a pointer down or up; a move moves every finger.
			int first = action == MotionEvent.ACTION_MOVE ? 0 : event.getActionIndex();
			int last = action == MotionEvent.ACTION_MOVE ? event.getPointerCount() - 1 : first;
			for (int i = first; i <= last; i++) {
				float x = 2 * (event.getX(i) - rx.getMin()) / rx.getRange();
				int pad = x < 1 ? 0 : 1;
				PointerData data = new PointerData();
				data.action = action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN
						: action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
				data.touchX = 2 * (x - pad) - 1;
				data.touchY = 2 * (event.getY(i) - ry.getMin()) / ry.getRange() - 1;
				if (data.action == MotionEvent.ACTION_DOWN) {
					lastTouch[pad][0] = data.touchX;
					lastTouch[pad][1] = data.touchY;
				}
				data.prevTouchX = lastTouch[pad][0];
				data.prevTouchY = lastTouch[pad][1];
				lastTouch[pad][0] = data.touchX;
				lastTouch[pad][1] = data.touchY;
				touchpadEvent(pad, data);
			}
			return true;
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (event.getRepeatCount() == 0) {
				keyPressed(keyCode);
			}
			return true;
		}

		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			keyReleased(keyCode);
			return true;
		}
	}
}
