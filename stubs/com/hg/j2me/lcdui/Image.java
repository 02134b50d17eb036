/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me.lcdui): the MIDP immutable Image on an
 * Android Bitmap. Only the members the game calls, written from its callers.
 */
package com.hg.j2me.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hg.j2me.J2MEActivity;

import java.io.IOException;
import java.io.InputStream;

/** An immutable image. */
public class Image {

	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Loads a PNG from the Java resources on the class path (the store Util.getResourceAsStream
	 * reads), e.g. "/s1.png".
	 *
	 * @throws IOException when there is no such resource or it is no image
	 */
	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("No resource " + name);
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IOException("Not an image: " + name);
			}
			return new Image(bitmap);
		} finally {
			in.close();
		}
	}

	/**
	 * Decodes PNG data at once; the array may be reused afterwards.
	 *
	 * @throws IllegalArgumentException when the data is no image
	 */
	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength);
		if (bitmap == null) {
			throw new IllegalArgumentException("Not an image");
		}
		return new Image(bitmap);
	}

	/**
	 * Decodes an app drawable at its own pixel size (no density scaling).
	 *
	 * @throws IOException when the drawable cannot be decoded
	 */
	public static Image createImage(int drawableId) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(J2MEActivity.getInstance().getResources(),
				drawableId, options);
		if (bitmap == null) {
			throw new IOException("Cannot decode drawable " + drawableId);
		}
		// Keeps Canvas.drawBitmap from scaling it by the drawable's density either.
		bitmap.setDensity(Bitmap.DENSITY_NONE);
		return new Image(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/** Copies ARGB pixels of the area (x, y, width, height) into rgbData. */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	Bitmap getBitmap() {
		return bitmap;
	}
}
