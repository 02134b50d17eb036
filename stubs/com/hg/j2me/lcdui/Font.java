/*
 * Stand-in for the maker's J2ME layer (com.hg.j2me.lcdui): the MIDP Font on an Android
 * Typeface. Only the members the game calls, written from its callers.
 */
package com.hg.j2me.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A MIDP font: face, style and size with the MIDP constant values. Sizes are pixel text sizes
 * set by setFontDimensions. Widths are whole pixels per character; Graphics draws text one
 * character at a time with these advances, so a string is as wide as its characters added up.
 */
public class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int FACE_MONOSPACE = 32;
	public static final int FACE_PROPORTIONAL = 64;

	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_BOLD = 1;
	public static final int STYLE_ITALIC = 2;
	public static final int STYLE_UNDERLINED = 4;

	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_SMALL = 8;
	public static final int SIZE_LARGE = 16;

	private static int sizeSmall = 16, sizeMedium = 22, sizeLarge = 28;

	/** Made fonts, by face | style | size (all bits below 128). */
	private static Font[] fonts = new Font[128];

	private final Typeface typeface;

	private final int textSize;

	private final boolean underlined;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final int ascent, height;

	/** Advances of the characters below 256, plus one; 0 is not measured yet. */
	private final int[] widths = new int[256];

	private Font(int face, int style, int size) {
		Typeface base = face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.SANS_SERIF;
		typeface = Typeface.create(base, style & (STYLE_BOLD | STYLE_ITALIC));
		textSize = size == SIZE_SMALL ? sizeSmall : size == SIZE_LARGE ? sizeLarge : sizeMedium;
		underlined = (style & STYLE_UNDERLINED) != 0;
		applyTo(paint);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		ascent = -metrics.ascent;
		height = metrics.descent - metrics.ascent;
	}

	/**
	 * Sets the pixel text sizes of SIZE_SMALL, SIZE_MEDIUM and SIZE_LARGE. Fonts made before are
	 * dropped.
	 */
	public static synchronized void setFontDimensions(int small, int medium, int large) {
		sizeSmall = small;
		sizeMedium = medium;
		sizeLarge = large;
		fonts = new Font[128];
	}

	public static Font getDefaultFont() {
		return getFont(FACE_SYSTEM, STYLE_PLAIN, SIZE_MEDIUM);
	}

	public static synchronized Font getFont(int face, int style, int size) {
		int key = (face & 0x60) | (style & 0x07) | (size & 0x18);
		Font font = fonts[key];
		if (font == null) {
			font = fonts[key] = new Font(face & 0x60, style & 0x07, size & 0x18);
		}
		return font;
	}

	/** Line height in pixels. */
	public int getHeight() {
		return height;
	}

	/** Pixels from the top of a line to its baseline. */
	int getAscent() {
		return ascent;
	}

	/** Advance of the character in whole pixels. */
	public int charWidth(char ch) {
		if (ch < 256) {
			int w = widths[ch];
			if (w == 0) {
				w = widths[ch] = measure(ch) + 1;
			}
			return w - 1;
		}
		return measure(ch);
	}

	private synchronized int measure(char ch) {
		return Math.round(paint.measureText(String.valueOf(ch)));
	}

	public int stringWidth(String str) {
		int width = 0;
		for (int i = str.length() - 1; i >= 0; i--) {
			width += charWidth(str.charAt(i));
		}
		return width;
	}

	/** Sets this font's typeface, size and underline on the paint. */
	void applyTo(Paint p) {
		p.setTypeface(typeface);
		p.setTextSize(textSize);
		p.setUnderlineText(underlined);
	}
}
