package com.hg.tattootycoon.canvas;

import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.util.KeyHandler;

/**
 * The game's canvas. Painting goes to HG; keys, pointer and touchpad events are queued in
 * KeyHandler, which hands them to HG on the game loop; size changes go to HG at once.
 */
public class AndroidCanvas extends Canvas {

	public AndroidCanvas() {
	}

	@Override
	protected void paint(Graphics g) {
		HG.paint(g);
	}

	/** keyCode is the Android key code; Config's key map names the same codes. */
	@Override
	protected void keyPressed(int keyCode) {
		KeyHandler.handleKey(keyCode, true);
	}

	@Override
	protected void keyReleased(int keyCode) {
		KeyHandler.handleKey(keyCode, false);
	}

	@Override
	protected void pointerPressed(int x, int y) {
		KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_PRESSED);
	}

	@Override
	protected void pointerReleased(int x, int y) {
		KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_RELEASED);
	}

	@Override
	protected void pointerDragged(int x, int y) {
		KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_DRAG);
	}

	/** The touchpad's halves are the two joysticks. */
	@Override
	protected void touchpadEvent(int pad, PointerData data) {
		KeyHandler.updateJoystickState(pad, data);
	}

	@Override
	protected void sizeChanged(int w, int h) {
		HG.handleSizeChanged(w, h);
	}
}
