/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me.lcdui): MIDP Graphics drawing on an
 * android.graphics.Canvas. Only the members the game calls, written from its callers.
 */
package com.hg.j2me.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Draws on the Android canvas of one paint. Colours are opaque RGB (the top byte is ignored);
 * setAlpha makes later drawing translucent. The clip is kept as a rectangle and set on the
 * canvas by save/restore, so setClip can replace and grow it again. There is no translation.
 */
public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	private static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;

	private final int baseSave;

	private int clipSave;

	private int clipX, clipY, clipWidth, clipHeight;

	private int color;

	private int alpha = 255;

	private Font font;

	private final Paint fillPaint = new Paint();

	private final Paint bitmapPaint = new Paint();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Matrix matrix = new Matrix();

	private final Rect srcRect = new Rect();

	private final RectF dstRect = new RectF();

	/** A reset Graphics: clip (0,0,width,height), alpha 255, default font, black. */
	Graphics(android.graphics.Canvas canvas, int width, int height) {
		this.canvas = canvas;
		fillPaint.setAntiAlias(false);
		fillPaint.setStyle(Paint.Style.FILL);
		bitmapPaint.setAntiAlias(false);
		bitmapPaint.setFilterBitmap(false);
		baseSave = canvas.save();
		clipSave = canvas.save();
		setClip(0, 0, width, height);
		font = Font.getDefaultFont();
		setColor(0);
	}

	/** Gives the canvas back in the state it came in. */
	void dispose() {
		canvas.restoreToCount(baseSave);
	}

	/** The Android canvas, with the current clip set. */
	public android.graphics.Canvas getCanvas() {
		return canvas;
	}

	/** Sets the colour as 0xRRGGBB; the top byte is ignored. */
	public void setColor(int rgb) {
		color = rgb & 0xffffff;
		updatePaints();
	}

	public void setColor(int red, int green, int blue) {
		setColor(((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff));
	}

	/** Opacity 0..255 of everything drawn afterwards. */
	public void setAlpha(int alpha) {
		this.alpha = alpha < 0 ? 0 : alpha > 255 ? 255 : alpha;
		updatePaints();
	}

	private void updatePaints() {
		fillPaint.setColor((alpha << 24) | color);
		textPaint.setColor((alpha << 24) | color);
		bitmapPaint.setAlpha(alpha);
	}

	public void fillRect(int x, int y, int width, int height) {
		if (width > 0 && height > 0) {
			canvas.drawRect(x, y, x + width, y + height, fillPaint);
		}
	}

	/** Fills with the current colour at the given opacity 0..255. */
	public void fillRect(int x, int y, int width, int height, int alpha) {
		if (width > 0 && height > 0) {
			fillPaint.setColor(((alpha & 0xff) << 24) | color);
			canvas.drawRect(x, y, x + width, y + height, fillPaint);
			fillPaint.setColor((this.alpha << 24) | color);
		}
	}

	/** Outlines the rectangle; it covers width + 1 by height + 1 pixels. */
	public void drawRect(int x, int y, int width, int height) {
		if (width < 0 || height < 0) {
			return;
		}
		fillRect(x, y, width + 1, 1);
		if (height > 0) {
			fillRect(x, y + height, width + 1, 1);
			fillRect(x, y + 1, 1, height - 1);
			fillRect(x + width, y + 1, 1, height - 1);
		}
	}

	/** A one-pixel line, both end points included (Bresenham). */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (x1 == x2 || y1 == y2) {
			fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1) + 1, Math.abs(y2 - y1) + 1);
			return;
		}
		int dx = Math.abs(x2 - x1), sx = x1 < x2 ? 1 : -1;
		int dy = -Math.abs(y2 - y1), sy = y1 < y2 ? 1 : -1;
		int count = Math.max(dx, -dy) + 1;
		float[] points = new float[count * 2];
		int err = dx + dy;
		for (int i = 0; i < points.length; i += 2) {
			points[i] = x1 + 0.5f;
			points[i + 1] = y1 + 0.5f;
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x1 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y1 += sy;
			}
		}
		canvas.drawPoints(points, fillPaint);
	}

	/** Replaces the clip; it may be larger than the one before. */
	public void setClip(int x, int y, int width, int height) {
		canvas.restoreToCount(clipSave);
		clipSave = canvas.save();
		clipX = x;
		clipY = y;
		clipWidth = width > 0 ? width : 0;
		clipHeight = height > 0 ? height : 0;
		canvas.clipRect(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
	}

	/** Intersects the clip with the rectangle. */
	public void clipRect(int x, int y, int width, int height) {
		int left = Math.max(clipX, x);
		int top = Math.max(clipY, y);
		int right = Math.min(clipX + clipWidth, x + width);
		int bottom = Math.min(clipY + clipHeight, y + height);
		clipX = left;
		clipY = top;
		clipWidth = right > left ? right - left : 0;
		clipHeight = bottom > top ? bottom - top : 0;
		canvas.clipRect(clipX, clipY, clipX + clipWidth, clipY + clipHeight);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public int getTranslateX() {
		return 0;
	}

	public int getTranslateY() {
		return 0;
	}

	/** Sets the font; null means the default font. */
	public void setFont(Font font) {
		this.font = font != null ? font : Font.getDefaultFont();
	}

	public void drawString(String str, int x, int y, int anchor) {
		Font f = font;
		int width = f.stringWidth(str);
		x = anchorX(x, width, anchor);
		y = textTop(f, y, anchor);
		f.applyTo(textPaint);
		float baseline = y + f.getAscent();
		for (int i = 0, n = str.length(); i < n; i++) {
			char c = str.charAt(i);
			canvas.drawText(str, i, i + 1, x, baseline, textPaint);
			x += f.charWidth(c);
		}
	}

	public void drawChar(char character, int x, int y, int anchor) {
		Font f = font;
		x = anchorX(x, f.charWidth(character), anchor);
		y = textTop(f, y, anchor);
		f.applyTo(textPaint);
		canvas.drawText(String.valueOf(character), x, y + f.getAscent(), textPaint);
	}

	private static int anchorX(int x, int width, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - width / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - width;
		}
		return x;
	}

	private static int anchorY(int y, int height, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - height;
		}
		return y;
	}

	/** The top of a text line whose anchor point is at y. */
	private static int textTop(Font f, int y, int anchor) {
		if ((anchor & BASELINE) != 0) {
			return y - f.getAscent();
		}
		return anchorY(y, f.getHeight(), anchor);
	}

	/** Draws the image with its anchor point at (x, y); anchor 0 is TOP | LEFT. */
	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap bitmap = img.getBitmap();
		x = anchorX(x, bitmap.getWidth(), anchor);
		y = anchorY(y, bitmap.getHeight(), anchor);
		canvas.drawBitmap(bitmap, x, y, bitmapPaint);
	}

	/**
	 * Draws the region (xSrc, ySrc, width, height) of the image, transformed by one of the MIDP
	 * transforms: 0 none, 1 mirror + rot180, 2 mirror, 3 rot180, 4 mirror + rot270, 5 rot90,
	 * 6 rot270, 7 mirror + rot90 (rotations clockwise, mirror first). Others count as 0. The
	 * anchor applies to the transformed box.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
			int xDest, int yDest, int anchor) {
		if (transform < 0 || transform > 7) {
			transform = 0;
		}
		boolean turned = transform >= 4;
		int boxWidth = turned ? height : width;
		int boxHeight = turned ? width : height;
		int x = anchorX(xDest, boxWidth, anchor);
		int y = anchorY(yDest, boxHeight, anchor);

		srcRect.set(xSrc, ySrc, xSrc + width, ySrc + height);
		if (transform == 0) {
			dstRect.set(x, y, x + width, y + height);
			canvas.drawBitmap(src.getBitmap(), srcRect, dstRect, bitmapPaint);
			return;
		}

		// With (u, v) a point of the region, the box point is (a*u + b*v + c, d*u + e*v + f).
		float a = 0, b = 0, c = 0, d = 0, e = 0, f = 0;
		switch (transform) {
		case 1: // mirror + rot180: upside down
			a = 1; e = -1; f = height;
			break;
		case 2: // mirror
			a = -1; c = width; e = 1;
			break;
		case 3: // rot180
			a = -1; c = width; e = -1; f = height;
			break;
		case 4: // mirror + rot270: transposed
			b = 1; d = 1;
			break;
		case 5: // rot90
			b = -1; c = height; d = 1;
			break;
		case 6: // rot270
			b = 1; d = -1; f = width;
			break;
		case 7: // mirror + rot90
			b = -1; c = height; d = -1; f = width;
			break;
		}
		// The region is drawn at (0, 0), so u = bitmap x - xSrc there.
		matrix.setValues(new float[] { a, b, c + x, d, e, f + y, 0, 0, 1 });
		dstRect.set(0, 0, width, height);
		int save = canvas.save();
		canvas.concat(matrix);
		canvas.drawBitmap(src.getBitmap(), srcRect, dstRect, bitmapPaint);
		canvas.restoreToCount(save);
	}
}
