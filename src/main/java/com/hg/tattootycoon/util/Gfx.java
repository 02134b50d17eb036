/*
 * Loads graphics tables from a binary resource and uses them to decode, look up and draw images,
 * frames, animations, numbers and text on a MIDP-style Graphics. readGraphicsTable fills the
 * static frame, color, image, animation and font tables, and every other method reads them, so it
 * must run first. requestImage and requestImageGroups set request bits in the image rows.
 * loadImages then decodes image bytes from packed resource streams into the images array and sets
 * each row's frame size, which the draw methods read. Frame ids are packed shorts: either a frame
 * table index marked by bit 0x4000, or a cell column, row and transform in nibbles. Animation and
 * textbox state live in caller-owned arrays that the update and draw methods change in place.
 */
package com.hg.tattootycoon.util;

import com.hg.j2me.lcdui.Font;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.game.Game;

import java.io.DataInputStream;
import java.io.InputStream;

public final class Gfx {

	/**
	 * Slot offsets of one animatable record, five shorts starting at a caller-chosen index in a
	 * caller-owned short array, used by setAnimation and updateAnimation.
	 */
	public static final int ANIMATABLE_ANIMATION_ID = 0;
	public static final int ANIMATABLE_ANIMATION_STEP = 1;
	public static final int ANIMATABLE_DATA_SIZE = 5;
	public static final int ANIMATABLE_IMAGE_FRAME = 4;
	public static final int ANIMATABLE_IMAGE_ID = 3;
	public static final int ANIMATABLE_IMAGE_OFFSET = 2;
	public static final int ANIMATION_NONE = -1;
	/**
	 * Layout of one animationTable row: the image id, then the id of the animation that follows,
	 * then the frame ids from index 2 to the end.
	 */
	public static final int ANIMATION_TABLE_IMAGE_ID = 0;
	public static final int ANIMATION_TABLE_NEXT_ANIM = 1;
	public static final int ANIMATION_TABLE_SEQUENCE_BEGIN = 2;
	private static final int COLORIZER_PALETTE_TYPE_MAPPING = 1;
	private static final int COLORIZER_PALETTE_TYPE_REPLACE = 2;
	public static final int COLORIZER_PROC_COLORFILTER = 12288;
	public static final int COLORIZER_PROC_GREYSCALE = 4096;
	public static final int COLORIZER_PROC_INVERT = 8192;
	public static final int COLORIZER_PROC_PALETTE = 0;
	private static final int FILE_TYPE_GIF = 2;
	private static final int FILE_TYPE_JPEG = 1;
	private static final int FILE_TYPE_PNG = 0;
	/**
	 * A font table byte is split by these masks into the face, style and size passed to
	 * Font.getFont; for example the byte 0x21 gives face 32, style 1 and size 0.
	 */
	private static final int FONTDEF_MASK_FACE = 96;
	private static final int FONTDEF_MASK_SIZE = 24;
	private static final int FONTDEF_MASK_STYLE = 7;
	private static final int FONT_DRAW_OFFSET = 7;
	private static final String FONT_OFFSET_TEXT = "\u00c4g)";
	/**
	 * Each frame table entry takes seven consecutive shorts in the flat frameTable, so entry n
	 * starts at n * 7.
	 */
	public static final int FRAME_PROPERTY_COUNT = 7;
	public static final int FRAME_PROPERTY_FRAME_X = 2;
	public static final int FRAME_PROPERTY_FRAME_Y = 3;
	public static final int FRAME_PROPERTY_HEIGHT = 1;
	public static final int FRAME_PROPERTY_OFFSET_X = 4;
	public static final int FRAME_PROPERTY_OFFSET_Y = 5;
	public static final int FRAME_PROPERTY_TRANSFORM = 6;
	public static final int FRAME_PROPERTY_WIDTH = 0;
	public static final int GT_CHUNK_ANIMATION_TABLE = 16718;
	public static final int GT_CHUNK_COLOR_TABLE = 17231;
	public static final int GT_CHUNK_FONT_TABLE = 17998;
	public static final int GT_CHUNK_FRAME_TABLE = 18004;
	public static final int GT_CHUNK_IMAGE_TABLE = 18772;
	public static final int GT_CHUNK_PALETTE_TABLE = 20556;
	/**
	 * Flag bits lie in the high byte of IMAGE_PROPERTY_FLAGS because the flags byte is shifted
	 * left by 8 when read, while the file type stays in the low bits.
	 */
	private static final int IMAGE_FLAG_REFERENCE = 512;
	private static final int IMAGE_FLAG_USE_COLORIZER = 256;
	private static final int IMAGE_FLAG_USE_DRAWRGB = 4096;
	/**
	 * Indices into an imageTable row of IMAGE_PROPERTY_COUNT shorts.
	 */
	public static final int IMAGE_PROPERTY_ANCHOR = 4;
	public static final int IMAGE_PROPERTY_COLORIZER_PROC = 11;
	private static final int IMAGE_PROPERTY_COUNT = 12;
	public static final int IMAGE_PROPERTY_FLAGS = 7;
	public static final int IMAGE_PROPERTY_FRAMES_X = 2;
	public static final int IMAGE_PROPERTY_FRAMES_Y = 3;
	public static final int IMAGE_PROPERTY_GROUPS = 8;
	public static final int IMAGE_PROPERTY_HEIGHT = 1;
	public static final int IMAGE_PROPERTY_OFFSET_X = 5;
	public static final int IMAGE_PROPERTY_OFFSET_Y = 6;
	public static final int IMAGE_PROPERTY_PARENT = 10;
	public static final int IMAGE_PROPERTY_REQUESTED = 9;
	public static final int IMAGE_PROPERTY_WIDTH = 0;
	/**
	 * requestImage writes the literal bits 1 and 2, which match these values: bit 1 for a direct
	 * request and bit 2 on a parent requested through a child.
	 */
	private static final short REQUEST_BY_APPLICATION = 1;
	private static final short REQUEST_BY_CHILDREN = 2;
	public static final int RESOURCE_FILE_TYPE_GT = 18260;
	public static final int RESOURCE_FILE_VERSION_0501 = 1281;
	/**
	 * Slot indices of the 13-int textbox record built by defineTextbox and updated by drawTextbox.
	 */
	private static final int TEXTBOX_ALIGN = 8;
	private static final int TEXTBOX_COLOR_1 = 10;
	private static final int TEXTBOX_COLOR_2 = 11;
	private static final int TEXTBOX_DELAY = 12;
	private static final int TEXTBOX_HEIGHT = 3;
	private static final int TEXTBOX_POSITION_X = 0;
	private static final int TEXTBOX_POSITION_Y = 1;
	private static final int TEXTBOX_SCROLL_OFFSET = 6;
	private static final int TEXTBOX_SCROLL_SPEED = 7;
	private static final int TEXTBOX_STRING_HEIGHT = 5;
	private static final int TEXTBOX_STRING_WIDTH = 4;
	private static final int TEXTBOX_STYLE = 9;
	private static final int TEXTBOX_WIDTH = 2;
	/**
	 * Style values accepted by drawString; any other value draws plain text in color1.
	 */
	public static final int TEXT_NO_STYLE = 0;
	public static final int TEXT_STYLE_ETCHED = 3;
	public static final int TEXT_STYLE_OUTLINED = 1;
	public static final int TEXT_STYLE_SHADOW_SO = 2;

	/**
	 * One row per animation as read from the animation chunk; see the ANIMATION_TABLE_* layout.
	 */
	private static short[][] animationTable;
	private static int[] colors;
	/**
	 * Per font: [0] x offset and [1] y offset added when drawing, [2] extra height, [3] line
	 * height after createFontOffsets has added [2].
	 */
	private static int[][] fontOffsets;
	private static Font[] fonts;
	/**
	 * Flat frame table, FRAME_PROPERTY_COUNT shorts per entry, addressed by the index part of a
	 * frame id.
	 */
	private static short[] frameTable;
	/**
	 * Per image id, the alternative images returned by Game.createImagePermutations; slot 0 also
	 * replaces images[id]. Allocated on first use.
	 */
	private static Image[][] imagePermutations;
	private static int[][] imageRgbData;
	/**
	 * One row per image id, or null where the table entry was marked -1 and that id is
	 * unavailable. Four slots are added beyond the stored count.
	 */
	private static short[][] imageTable;
	/**
	 * Decoded images indexed like imageTable; a null entry means not loaded, and the draw methods
	 * then draw nothing.
	 */
	private static Image[] images;
	private static int[][] palettes;

	/**
	 * Canvas size used by clearScreen, resetClip and the off-screen check in drawImage.
	 */
	public static int canvasWidth;

	public static int canvasHeight;

	public static void clearScreen(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
	}

	public static void resetClip(Graphics g) {
		g.setClip(0, 0, canvasWidth, canvasHeight);
	}

	/**
	 * Anchor 60 is 4|8|16|32, so all four borders are drawn; fill color -1 tiles the interior with
	 * the centre frame.
	 */
	public static void drawTiledBox(Graphics g, int x, int y, int width, int height, int imageId) {
		drawTiledBox(g, x, y, width, height, imageId, 60, -1, false);
	}

	/**
	 * Draws a box tiled with the frames of the given image. The bits of
	 * <code>anchor</code> select the borders to draw: 4 left, 8 right,
	 * 16 top and 32 bottom.
	 */
	public static void drawTiledBox(Graphics g, int x, int y, int width, int height, int imageId, int anchor, int fillColor, boolean center) {
		// The image is used as a 3x3 grid of frames addressed by packed frame ids, with the column
		// in the low nibble and the row in the next one: 0x00 is the top-left corner, 0x10 the
		// left edge, 0x11 the centre and 0x22 the bottom-right corner.
		int borderWidth = getImageWidth(imageId);
		int borderHeight = getImageHeight(imageId);

		// With center set, the given rectangle is the outer bound and shrinks by one border on
		// each side; for example x 0 and width 100 with 8-pixel borders give an inner area from 8
		// to 92.
		if (center) {
			x += borderWidth;
			y += borderHeight;
			width -= borderWidth << 1;
			height -= borderHeight << 1;
		}
		
		// right and bottom are the first pixels past the inner area, where the right and bottom
		// borders start; left and top are where the left and top borders start.
		int right = x + width;
		int bottom = y + height;
		int left = x - borderWidth;
		int top = y - borderHeight;

		// clipRect can only narrow the clip, so the clip is saved here and restored after each
		// clipped run of tiles.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();

		if ((anchor & 4) != 0) {
			if ((anchor & 16) != 0) {
				drawImage(g, left, top, imageId, 0x00);
			}
			// Clipping to the strip cuts off the last tile where it would run past bottom. The
			// do-while always draws at least one tile, even when height is zero or negative.
			g.clipRect(left, y, borderWidth, height);
			int ty = y;
			do {
				drawImage(g, left, ty, imageId, 0x10);
				ty += borderHeight;
			} while (ty < bottom);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
			if ((anchor & 32) != 0) {
				drawImage(g, left, bottom, imageId, 0x20);
			}
		}

		// The top edge is tiled along the inner width only; the corners were drawn by the left and
		// right sections.
		if ((anchor & 16) != 0) {
			g.clipRect(x, top, width, borderHeight);
			int tx = x;
			do {
				drawImage(g, tx, top, imageId, 0x01);
				tx += borderWidth;
			} while (tx < right);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		}

		// A fill color of -1 tiles the centre frame over the whole inner area, clipped to it; any
		// other value fills the area with that solid color instead.
		if (fillColor == -1) {
			g.clipRect(x, y, width, height);
			int tx = x;
			do {
				int ty = y;
				do {
					drawImage(g, tx, ty, imageId, 0x11);
					ty += borderHeight;
				} while (ty < bottom);
				tx += borderWidth;
			} while (tx < right);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		} else {
			g.setColor(fillColor);
			g.fillRect(x, y, width, height);
		}

		// The bottom edge is tiled like the top edge, using the bottom-middle frame 0x21.
		if ((anchor & 32) != 0) {
			g.clipRect(x, bottom, width, borderHeight);
			int tx = x;
			do {
				drawImage(g, tx, bottom, imageId, 0x21);
				tx += borderWidth;
			} while (tx < right);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
		}

		// The right column mirrors the left one, with corner frames 0x02 and 0x22 and edge frame
		// 0x12.
		if ((anchor & 8) != 0) {
			if ((anchor & 16) != 0) {
				drawImage(g, right, top, imageId, 0x02);
			}
			g.clipRect(right, y, borderWidth, height);
			int ty = y;
			do {
				drawImage(g, right, ty, imageId, 0x12);
				ty += borderHeight;
			} while (ty < bottom);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
			if ((anchor & 32) != 0) {
				drawImage(g, right, bottom, imageId, 0x22);
			}
		}
	}

	/**
	 * Frame 0 is drawn at x, frame 1 is repeated while the next position is before endX, and frame
	 * 2 is placed at x + length - width. For length 50 and width 10, middles go at 10, 20 and 30
	 * and the end at 40. If length is less than twice the width, the end overlaps the start.
	 */
	public static void drawTiledBarX(Graphics g, int x, int y, int length, int imageId) {
		int width = getImageWidth(imageId);
		int endX = x + length - width;
		drawImage(g, x, y, imageId, 0);
		while (true) {
			x += width;
			if (x >= endX) {
				break;
			}
			drawImage(g, x, y, imageId, 1);
		}
		drawImage(g, endX, y, imageId, 2);
	}
	
	/**
	 * Hatches the rectangle with 45-degree lines running down and to the left, two pixels apart.
	 * Each line stops at the left edge or is cut at the bottom edge y2.
	 */
	public final static void drawRaster(Graphics g, int x, int y, int width, int height) {
		int x2 = x + width;
		int y2 = y + height;
		int x1;
		int y1;
		int xt;
		// diagonal lines starting at the top edge
		x1 = (width & 0x01) + (width);
		while ((x1 -= 2) >= 0) {
			y1 = y + x1;
			if (y1 > y2) {
				xt = y1 - y2 + x;
				y1 = y2;
			} else {
				xt = x;
			}
			g.drawLine(x + x1, y, xt, y1);
		}
		
		// diagonal lines starting at the right edge
		x1 = height + ((width + height) & 0x01);
		while ((x1 -= 2) >= 0) {
			y1 = y + x1 + width;
			if (y1 > y2) {
				xt = y1 - y2 + x;
				y1 = y2;
			} else {
				xt = x;
			}
			g.drawLine(x2, y + x1, xt, y1);
		}
	}

	/**
	 * A stored height of -1 is replaced by the font's own height, and then the extra height in [2]
	 * is added; for example height 14 with [2] = 2 gives 16. This adds again on every call, so it
	 * must run exactly once per table read, as readGraphicsTable does.
	 */
	private static final void createFontOffsets() {
		int l = fonts.length;
		for (int i = 0; i < l; i++) {
			if (fontOffsets[i][3] == -1) {
				fontOffsets[i][3] = fonts[i].getHeight();
			}
			fontOffsets[i][3] += fontOffsets[i][2];
		}

		System.gc();
	}
	
	/**
	 * Packs three components, each expected to be 0 to 255, into 0xRRGGBB with no alpha; for
	 * example (0x12, 0x34, 0x56) gives 0x123456.
	 */
	public static final int toRGB(int r, int g, int b) {
		return (((r << 8) | g) << 8) | b;
	}
	
	/**
	 * Reads the table from the color chunk; an id outside it, or a call before the table is read,
	 * throws.
	 */
	public static final int getColor(int id) {

		return colors[id];
	}

	
	/**
	 * The weights 76, 150 and 29 add up to 255, and the sum is shifted right by 8, so pure white
	 * maps to 254 per channel (0xFEFEFE). Alpha is dropped.
	 */
	public static final int toGray(int color) {
		int r = (color >> 16) & 0xff;
		int g = (color >> 8) & 0xff;
		int b = (color >> 0) & 0xff;

		byte l = (byte) ((76 * r + 150 * g + 29 * b) >> 8);

		return toRGB(l & 0xff, l & 0xff, l & 0xff);
	}

	/**
	 * Treats fade as a percentage from color1 (0) to color2 (100).
	 */
	public static final int fadeColor(int color1, int color2, int fade) {
		return fadeColor(color1, color2, fade, 100);
	}
	
	/**
	 * Interpolates each channel linearly with integer division, truncating toward zero: step 0
	 * gives color1, and step equal to maxSteps gives color2. For example red 0 to 255 at step 1 of
	 * 3 gives 85. Alpha is dropped, and a maxSteps of 0 throws ArithmeticException.
	 */
	public static final int fadeColor(int color1, int color2,
			int step, int maxSteps) {
		int r1 = (color1 >> 16) & 0xff;
		int g1 = (color1 >> 8) & 0xff;
		int b1 = (color1 >> 0) & 0xff;

		int r = (((color2 >> 16) & 0xff) - r1) * step / maxSteps + r1;
		int g = (((color2 >> 8) & 0xff) - g1) * step / maxSteps + g1;
		int b = (((color2 >> 0) & 0xff) - b1) * step / maxSteps + b1;

		return toRGB(r, g, b);
	}

	/**
	 * Falls back to the default font before the font table is read or when id is out of range, so
	 * -1 means the default font.
	 */
	public static Font getFont(int id) {

			if (fonts != null && id < fonts.length && id >= 0) {
				return fonts[id];
			}
			return Font.getDefaultFont();
	
	}

	/**
	 * Font id last applied by setFont, or -1 when the default font was applied.
	 */
	private static int currentFont = -1;    

	public static int getFont() {

			return currentFont;

	}

	/**
	 * Keeps the Graphics font and currentFont in step; invalid ids select the default font and
	 * record -1.
	 */
	public static void setFont(Graphics g, int id) {

			Font[] fonts = Gfx.fonts;
			if (fonts != null && id < fonts.length && id >= 0) {
				currentFont = id;
				g.setFont(fonts[id]);
			} else {
				currentFont = -1;
				g.setFont(Font.getDefaultFont());
			}
	
	}

	/**
	 * Sums the width of each character; throws if text is null.
	 */
	public static int getStringWidth(String text, Font font) {

			int width = 0;

			for (int i = text.length() - 1; i >= 0; i--) {
				width += font.charWidth(text.charAt(i));
			}

			return width;
	
	}

	/**
	 * Returns the adjusted line height from fontOffsets[3], not Font.getHeight, for valid ids;
	 * other ids, including -1, get the default font's plain height.
	 */
	public static int getFontHeight(int font) {

			Font[] fonts = Gfx.fonts;
			if (fonts != null && font < fonts.length && font >= 0) {
				return fontOffsets[font][3];
			}
			return Font.getDefaultFont().getHeight();
	}

	/**
	 * Reads the graphics table from the resource at the given
	 * <code>path</code>.
	 */
	public static void readGraphicsTable(String path) {
		InputStream is = Util.getResourceAsStream(path);
		if (is == null) {
			HG.logWarning("Config file not found: " + path);
			return;
		}

		try {
			DataInputStream dis = new DataInputStream(is);

			short resourceType = dis.readShort();
			short resourceVersion = dis.readShort();
			if (resourceType == RESOURCE_FILE_TYPE_GT || resourceVersion == RESOURCE_FILE_VERSION_0501) {
				// read chunks
				
				for ( ; ; ) {
					short id = dis.readShort();
					if (id == -1) break;
					
					// size is read for every chunk but is used only to skip chunks that are not
					// parsed.
					short size = dis.readShort();
					int l;
					switch (id) {
					case GT_CHUNK_FRAME_TABLE:
						l = dis.readShort();
						// Each entry is seven bytes in the stream: frame x, frame y, width and
						// height as unsigned bytes, then offset x, offset y and transform as
						// signed bytes. They are stored at the FRAME_PROPERTY positions, not in
						// stream order.
						frameTable = new short[l * FRAME_PROPERTY_COUNT];
						for (int i = 0; i < l; i++) {
							int idx = i * FRAME_PROPERTY_COUNT;
							frameTable[idx + FRAME_PROPERTY_FRAME_X] = (short)dis.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_FRAME_Y] = (short)dis.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_WIDTH] = (short)dis.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_HEIGHT] = (short)dis.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_OFFSET_X] = dis.readByte();
							frameTable[idx + FRAME_PROPERTY_OFFSET_Y] = dis.readByte();
							frameTable[idx + FRAME_PROPERTY_TRANSFORM] = dis.readByte();
						}
						break;
					case GT_CHUNK_COLOR_TABLE: {
						l = dis.readShort();
						colors = new int[l];
						for (int i = 0; i < l; i++) {
							colors[i] = dis.readInt();
						}
						break;
					}
					case GT_CHUNK_IMAGE_TABLE: {
						l = dis.readShort();
						// The code below fills indices 371 to 374 itself, using the extra slots
						// added beyond the stored count.
						imageTable = new short[l + 4][];
						images = new Image[l + 4];
						for (int i = 0; i < l; i++) {
							byte flags = dis.readByte();
							// A flags byte of -1 leaves the row null, so isImageAvailable returns
							// false for this id and loadImages skips it.
							if (flags == -1) continue;

							short[] data = imageTable[i] = new short[IMAGE_PROPERTY_COUNT];
							// Shifting the flags into the high byte lets the IMAGE_FLAG_*
							// constants test them while the file type stays in the low bits.
							short imageFlags = (short)(flags << 8);
							// A reference entry copies its parent's whole row. The parent's row
							// must already exist, or arraycopy throws, so parents come earlier in
							// the table. The entry then ORs in its own flags and records the
							// parent id.
							if ((imageFlags & IMAGE_FLAG_REFERENCE) != 0) {
								int i2 = dis.readShort();
								System.arraycopy(imageTable[i2], 0, data, 0, IMAGE_PROPERTY_COUNT);
								data[IMAGE_PROPERTY_FLAGS] |= imageFlags;
								data[IMAGE_PROPERTY_PARENT] = (short)i2;
							} else {
								byte type = dis.readByte();
								// read frames
								int f = dis.readByte();
								data[IMAGE_PROPERTY_FLAGS] = (short)(type | imageFlags);
								data[IMAGE_PROPERTY_FRAMES_X] = (short)((f >> 4) & 0x0f);
								data[IMAGE_PROPERTY_FRAMES_Y] = (short)((f >> 0) & 0x0f);
								data[IMAGE_PROPERTY_ANCHOR] =  dis.readByte();
								data[IMAGE_PROPERTY_OFFSET_X] = dis.readShort();
								data[IMAGE_PROPERTY_OFFSET_Y] = dis.readShort();
								data[IMAGE_PROPERTY_GROUPS] = dis.readShort();
								// file name, not needed
								dis.readUTF();
								if ((imageFlags & IMAGE_FLAG_USE_COLORIZER) != 0) {
									// Colorized images record their source image in
									// IMAGE_PROPERTY_PARENT and their processing mode in
									// IMAGE_PROPERTY_COLORIZER_PROC.
									data[IMAGE_PROPERTY_PARENT] = dis.readShort();
									data[IMAGE_PROPERTY_COLORIZER_PROC] = dis.readByte();
								}
							}
						}
						// add frames to image definitions for icons
						short[] data = imageTable[371] = new short[IMAGE_PROPERTY_COUNT];
						// Width and height stay 0 here until loadImages measures the decoded
						// image; anchor 3 is HCENTER|VCENTER. Entry 373 is split into 4 columns.
						data[IMAGE_PROPERTY_FLAGS] = 0;
						data[IMAGE_PROPERTY_FRAMES_X] = 1;
						data[IMAGE_PROPERTY_FRAMES_Y] = 1;
						data[IMAGE_PROPERTY_ANCHOR] = 3;
						data[IMAGE_PROPERTY_OFFSET_X] = 0;
						data[IMAGE_PROPERTY_OFFSET_Y] = 0;
						data = imageTable[372] = new short[IMAGE_PROPERTY_COUNT];
						data[IMAGE_PROPERTY_FLAGS] = 0;
 						data[IMAGE_PROPERTY_FRAMES_X] = 1;
						data[IMAGE_PROPERTY_FRAMES_Y] = 1;
						data[IMAGE_PROPERTY_ANCHOR] = 3;
						data[IMAGE_PROPERTY_OFFSET_X] = 0;
						data[IMAGE_PROPERTY_OFFSET_Y] = 0;
						data = imageTable[373] = new short[IMAGE_PROPERTY_COUNT];
						data[IMAGE_PROPERTY_FLAGS] = 0;
 						data[IMAGE_PROPERTY_FRAMES_X] = 4;
						data[IMAGE_PROPERTY_FRAMES_Y] = 1;
						data[IMAGE_PROPERTY_ANCHOR] = 3;
						data[IMAGE_PROPERTY_OFFSET_X] = 0;
						data[IMAGE_PROPERTY_OFFSET_Y] = 0;
						data = imageTable[374] = new short[IMAGE_PROPERTY_COUNT];
						data[IMAGE_PROPERTY_FLAGS] = 0;
 						data[IMAGE_PROPERTY_FRAMES_X] = 1;
						data[IMAGE_PROPERTY_FRAMES_Y] = 1;
						data[IMAGE_PROPERTY_ANCHOR] = 3;
						data[IMAGE_PROPERTY_OFFSET_X] = 0;
						data[IMAGE_PROPERTY_OFFSET_Y] = 0;
						break;
					}
					case GT_CHUNK_ANIMATION_TABLE: {
						// Each animation is a length short followed by length + 2 shorts: the
						// image id, the next animation, and then length frame ids.
						l = dis.readShort();
						animationTable = new short[l][];
						for (int i = 0; i < l; i++) {
							int length = dis.readShort();
							short[] data = animationTable[i] = new short[length + 2];
							for (int j = 0; j < data.length; j++) {
								data[j] = dis.readShort();
							}
						}
						break;
					}
					case GT_CHUNK_FONT_TABLE:
						l = dis.readShort();
						// A font byte of -1 selects the default font. It is followed by four
						// signed bytes: x offset, y offset, extra height and height, where -1
						// means the font's own height. The heights are made final right after the
						// loop.
						fonts = new Font[l];
						fontOffsets = new int[l][4];
						for (int i = 0; i < l; i++) {
							byte data = dis.readByte();
							if (data == -1) {
								fonts[i] = Font.getDefaultFont();
							} else {
								fonts[i] = 
									Font.getFont(data & FONTDEF_MASK_FACE, 
											data & FONTDEF_MASK_STYLE, 
											data & FONTDEF_MASK_SIZE);
							}
							fontOffsets[i][0] = dis.readByte();
							fontOffsets[i][1] = dis.readByte();
							fontOffsets[i][2] = dis.readByte();
							fontOffsets[i][3] = dis.readByte(); // read height
						}
						createFontOffsets();
						break;
					// Palette chunks are skipped by their size, the same way as unknown chunks.
					case GT_CHUNK_PALETTE_TABLE:
					default:				
						// skip palettes and unknown chunks
						dis.skip(size);
					}
				}
			}
		} catch (Throwable t) {
			HG.handleError(t, "Gfx.readGraphicsTable()");
		} finally {
			try {
				is.close();
			} catch (Throwable t2) {
				// ignore
			}
		}
	}

	/**
	 * Clears the request flags of all images. Use
	 * {@link #requestImage(int, boolean)} or
	 * {@link #requestImageGroups(int, boolean)} to request images.
	 * 
	 * @see #requestImage(int, boolean)
	 * @see #requestImageGroups(int, boolean)
	 */
	public static void resetImageRequests() {
		// The mask 0xFFFF matches any image with a group bit in the low 16 bits, and a false
		// request sets its request bits to 0; images with no group bits are left untouched.
		requestImageGroups(0xFFFF, false);
	}

	public static void requestImage(int id, boolean request) {
		// Negative ids and undefined slots are ignored.
		if (id < 0 || imageTable[id] == null) return;
		// When a reference or colorized image is requested before it is loaded, its parent gets
		// request bit 2 and the parent's decoded image is cleared from images.
		if (request && images[id] == null 
					&& (imageTable[id][IMAGE_PROPERTY_FLAGS] & (IMAGE_FLAG_USE_COLORIZER 
															| IMAGE_FLAG_REFERENCE)) != 0
					&& imageTable[id][IMAGE_PROPERTY_PARENT] != id) {
			imageTable[imageTable[id][IMAGE_PROPERTY_PARENT]][IMAGE_PROPERTY_REQUESTED] |= 2;
			images[imageTable[id][IMAGE_PROPERTY_PARENT]] = null;
		}
		if (request)
			imageTable[id][IMAGE_PROPERTY_REQUESTED] |= 1;
		else
			imageTable[id][IMAGE_PROPERTY_REQUESTED] = 0;
	}

	public static void requestImageGroups(int groups, boolean request) {
		// Goes through every defined row from the last id to the first and applies the request to
		// each row whose groups share a bit with the mask.
		int l = imageTable.length;
		while (--l >= 0) {
			if (imageTable[l] != null 
					&& ((imageTable[l][IMAGE_PROPERTY_GROUPS]) & groups) != 0) {
				requestImage(l, request);
			}
		}
	}

	/**
	 * Goes through every defined image id in ascending order; the request bits are not consulted.
	 * Each package holds records of an id short, an unsigned length short and that many image
	 * bytes, sorted by id, and the stream only moves forward. One byte buffer of at least 10240
	 * bytes is reused and grown when a record is larger. Progress, when shown, runs from 33 to
	 * just under 66.
	 */
	public static void loadImages(boolean showProgress) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(Util.getResourceAsStream(HG.getDensityDirectory() + "/i"));
			
			byte[] data = null;
			
			int position = 0;
			int load = 0;
			int loadHash = -1;
			for (int i = 0; i < imageTable.length; i++) {
				if (imageTable[i] == null) continue;
				
				Image img = null;
				try {
					// Ids below 371 come from the packages; 371 to 374 are created from drawable
					// resources in the switch below.
					if (i < 371) {
						// Only plain images, or images that are their own parent, read their own
						// record.
						if ((imageTable[i][IMAGE_PROPERTY_FLAGS] & (IMAGE_FLAG_USE_COLORIZER | IMAGE_FLAG_REFERENCE)) == 0
								|| imageTable[i][IMAGE_PROPERTY_PARENT] == i) {
							// skip all hashes before searched image
							while (loadHash < i) {
								loadHash = dis.readShort();
								position = dis.readUnsignedShort();
								if (loadHash < i) {
									dis.skip(position);
								} else if (loadHash == 32767) {
									// continue in the next image package
									try {
										dis.close();
										dis = new DataInputStream(Util.getResourceAsStream("/i" + ++load));
										loadHash = 0x0000;
									} catch (Exception e) {
										HG.handleError(e, "Cannot open Image Package #" + load);
									}
								}
							}
							if (loadHash == i) {
								// create image
								if (data == null || data.length < position) {
									data = new byte[position > 10240 ? position : 10240];
								}
								// read may return fewer bytes than asked, so the loop repeats
								// until the whole record is in the buffer.
								for (int j = 0; j < position;) {
									j += dis.read(data, j, position - j);
								}
								img = Image.createImage(data, 0, position);
							}
						}

						// A reference image shares its parent's Image object. Parents are read
						// into the table first and so have lower ids, which makes them already
						// decoded in this ascending pass.
						if ((imageTable[i][IMAGE_PROPERTY_FLAGS] & IMAGE_FLAG_REFERENCE) != 0) {
							img = images[imageTable[i][IMAGE_PROPERTY_PARENT]];
						} else if ((imageTable[i][IMAGE_PROPERTY_FLAGS] & IMAGE_FLAG_USE_COLORIZER) != 0
								&& imageTable[i][IMAGE_PROPERTY_COLORIZER_PROC] != -1) {
							short image = imageTable[i][IMAGE_PROPERTY_PARENT];
							if (images[image] != null) {
								img = images[image];
							} else {
								while (loadHash < image) {
									loadHash = dis.readShort();
									position = dis.readUnsignedShort();
									if (loadHash < image) {
										dis.skip(position);
									}
								}
								if (loadHash == image) {
									// create parent image
									if (data == null || data.length < position) {
										data = new byte[position > 10240 ? position : 10240];
									}
									for (int j = 0; j < position;) {
										j += dis.read(data, j, position - j);
									}
									img = Image.createImage(data, 0, position);
								}
							}
						}
					} else {
						switch (i) {
						case 371:
							img = Image.createImage(R.drawable.facebook_button);
							break;
						case 372:
							img = Image.createImage(R.drawable.facebook_button_pressed);
							break;
						case 373:
							img = Image.createImage(R.drawable.hud_xperia_buttons);
							break;
						case 374:
							img = Image.createImage(R.drawable.xperia_menu_logo_225);
							break;
						}
					}
				} catch (Throwable t) {
					// An error here is reported, and the loop carries on with the next id.
					HG.handleError(t, "Gfx.loadImages()\nloading image #" + i);
				}
				
				// The frame size is the image size divided by the frame grid; for example a 64x16
				// image with 4 columns and 1 row gives 16x16 frames.
				if (img != null) {
					imageTable[i][IMAGE_PROPERTY_WIDTH] = (short)(img.getWidth() / getImageProperty(i, IMAGE_PROPERTY_FRAMES_X));
					imageTable[i][IMAGE_PROPERTY_HEIGHT] = (short)(img.getHeight() / getImageProperty(i, IMAGE_PROPERTY_FRAMES_Y));		
				}
				
				// When permutations are returned, the array is sized to the image count on first
				// use, and permutation 0 becomes the stored base image.
				Image[] permutations = Game.createImagePermutations(i, img);
				if (permutations != null && permutations.length > 0) {
					if (imagePermutations == null) imagePermutations = new Image[images.length][];
					imagePermutations[i] = permutations;
					img = permutations[0];
				} 
				
				images[i] = img;

				if (showProgress) HG.updateLoadingProgress(33 * i / images.length + 33);
			}

		} catch (Throwable t) {
			HG.handleError(t, "Gfx.loadImages()");
		} finally {
			try {
				dis.close();
			} catch (Throwable t2) {
				HG.handleError(t2, null);
			}
		}
	}

	/**
	 * Pads the id to three digits and adds an extension chosen by the low nibble of the flags: 0
	 * gives .png, 1 gives .jpg, and any other value gives none. For example id 7 with type 0 gives
	 * "/007.png".
	 */
	private static String createImageFilename(int id) {
		String filename;
		if (id < 10) {
			filename = "/00" + id;
		} else if (id < 100) {
			filename = "/0" + id;
		} else {
			filename = "/" + id;
		}
		switch (imageTable[id][IMAGE_PROPERTY_FLAGS] & 0x0f) {
		case 0x00:
			filename += ".png";
			break;
		case 0x01:
			filename += ".jpg";
			break;
		}

		return filename;
	}

	/**
	 * The count includes the four added slots and any undefined ids.
	 */
	public static int getImageCount() {
		return imageTable.length;
	}
	
	public static boolean isImageAvailable(int id) {
		return imageTable[id] != null;
	}
	
	public static boolean isImageLoaded(int id) {
		return images[id] != null;
	}

	/**
	 * This is the per-frame size set by loadImages; rows read from the table have 0 here until
	 * then.
	 */
	public static int getImageWidth(int id) {
		return imageTable[id][IMAGE_PROPERTY_WIDTH];
	}

	public static int getImageHeight(int id) {
		return imageTable[id][IMAGE_PROPERTY_HEIGHT];
	}
	
	public static int getImageProperty(int id, int property) {
		return imageTable[id][property];
	}
	
	public static void setImageProperty(int id, int property, int value) {
		// The value is cut to a short.
		imageTable[id][property] = (short)value;
	}
	
	public static int getImagePermutations(int id) {
		// Returns 0 when this image has no permutations.
		return imagePermutations != null && imagePermutations[id] != null ? imagePermutations[id].length : 0;
	}

	/**
	 * Returns the pixel data of the whole image.
	 */
	public static int[] getRgbDataOf(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}
	
	/**
	 * Permuted frame size is the permuted image size divided by the base image's frame grid.
	 */
	public static int getPermutedImageWidth(int id, int permutation) {
		return imagePermutations != null ? imagePermutations[id][permutation].getWidth() 
								/ getImageProperty(id, IMAGE_PROPERTY_FRAMES_X) : 0;
	}

	public static int getPermutedImageHeight(int id, int permutation) {
		return imagePermutations != null ? imagePermutations[id][permutation].getHeight()
								/ getImageProperty(id, IMAGE_PROPERTY_FRAMES_Y) : 0;
	} 

	/**
	 * Uses the frame table width when the frame id refers to an entry with a non-zero width;
	 * otherwise uses the image's frame width.
	 */
	public static int getFrameWidth(int image, int frame) {

			int i = getFrameIdIndex(frame);
			if (i != -1) {
				int width = frameTable[i * FRAME_PROPERTY_COUNT + FRAME_PROPERTY_WIDTH];
				if (width != 0) {
					return width;
				}
			}
			return getImageWidth(image);
	
	}

	/**
	 * Height lookup works the same way as getFrameWidth.
	 */
	public static int getFrameHeight(int image, int frame) {

			int i = getFrameIdIndex(frame);
			if (i != -1) {
				int height = frameTable[i * FRAME_PROPERTY_COUNT + FRAME_PROPERTY_HEIGHT];
				if (height != 0) {
					return height;
				}
			}
			return getImageHeight(image);
	
	}
	
	/**
	 * This method returns the specified <code>property</code> of the frame table
	 * entry referenced by <code>frame</code>, or -1 if <code>frame</code> does
	 * not reference the frame table.<br>
	 * <br>
	 * The following properties are available:<br>
	 * <br>
	 * <ul>
	 * <li>{@link #FRAME_PROPERTY_FRAME_X}, {@link #FRAME_PROPERTY_FRAME_Y} -&gt; 
	 * 							original frame position in a definition of multiple frames</li>
	 * 
	 * <li>{@link #FRAME_PROPERTY_WIDTH}, {@link #FRAME_PROPERTY_HEIGHT} -&gt; 
	 * 							original frame size in pixels. <b>Note:</b> this property
	 * 							can be 0 if no width/height was specified. It is necessary
	 * 							to divide the image size by the frame count to get
	 * 							the right size.</li>
	 * 
	 * <li>{@link #FRAME_PROPERTY_TRANSFORM} -&gt; the transform which was defined in the
	 * 							frame definition.</li>
	 *  
	 * <li>{@link #FRAME_PROPERTY_OFFSET_X}, {@link #FRAME_PROPERTY_OFFSET_Y} -&gt; the offsets
	 * 							specified in the frame definition.</li>
	 * </ul>
	 */
	public static int getFrameProperty(int frame, int property) {

			int i = getFrameIdIndex(frame);
			if (i != -1) {
				return frameTable[i * FRAME_PROPERTY_COUNT + property];
			}
			return -1;
	
	}

	/**
	 * Draws the whole image with its stored offsets and anchor; frames, permutations and the
	 * off-screen check are not used here.
	 */
	public static void drawImage(Graphics g, int x, int y, int id) {

			Image image = images[id];
			if (image != null) {
				short[] data = imageTable[id];
				g.drawImage(image, x + data[IMAGE_PROPERTY_OFFSET_X], y + data[IMAGE_PROPERTY_OFFSET_Y], data[IMAGE_PROPERTY_ANCHOR]);
			}
	
	}

	/**
	 * An anchor of 0 makes the full method use the image's stored anchor.
	 */
	public static void drawImage(Graphics g, int x, int y, int id, int frame) {
		drawImage(g, x, y, id, frame, 0);
	}

	/**
	 * id packs the permutation in bits 16 to 23 and the image id in the low 16 bits; for example
	 * 0x020005 is image 5 with permutation 2.
	 */
	public static void drawImage(Graphics g, int x, int y, int id, int frame,
			int anchor) {
		if (id == -1) {
			return;
		}
		// (id & 0xff0000) -> permuted image (see permutations..)
		// (id & 0x00ffff) -> regular image
		int permutation = (id & 0xff0000) >> 16;
		id = id & 0x00ffff;

		// check for permutations
		if (imagePermutations == null || imagePermutations[id] == null) {
			permutation = 0;
		}

		// Nothing is drawn for unloaded images or for frame -1.
		if (!isImageLoaded(id) || frame == -1) {
			return;
		}

		int w, h, sx, sy, m;

		short[] data = imageTable[id];
		// get frame
		int frameIndex = getFrameIdIndex(frame);

		// When the stored anchor is also 0, no anchor shift is applied and x, y is the top-left
		// corner.
		if (anchor == 0) {
			anchor = data[IMAGE_PROPERTY_ANCHOR];
		}

		// A frame table entry gives the source position, size, transform and an extra draw offset.
		if (frameIndex != -1) {

			frameIndex *= FRAME_PROPERTY_COUNT;

			sx = frameTable[frameIndex + FRAME_PROPERTY_FRAME_X];
			sy = frameTable[frameIndex + FRAME_PROPERTY_FRAME_Y];

			w = frameTable[frameIndex + FRAME_PROPERTY_WIDTH];
			h = frameTable[frameIndex + FRAME_PROPERTY_HEIGHT];
			m = frameTable[frameIndex + FRAME_PROPERTY_TRANSFORM];
			x += frameTable[frameIndex + FRAME_PROPERTY_OFFSET_X];
			y += frameTable[frameIndex + FRAME_PROPERTY_OFFSET_Y];

			// A width of 0 means the table position counts cells, which are scaled by the image's
			// frame size; for example frame x 2 with 16-pixel frames reads from source x 32.
			if (w == 0) {
				w = data[IMAGE_PROPERTY_WIDTH];
				h = data[IMAGE_PROPERTY_HEIGHT];
				sx *= w;
				sy *= h;
			}
		} else {

			// A packed frame id gives the cell column and row and the transform, and cells are
			// scaled by the base or permuted frame size.
			sx = getFrameIdX(frame);
			sy = getFrameIdY(frame);
			m = getFrameIdTransform(frame);

			w = permutation == 0 ? data[IMAGE_PROPERTY_WIDTH] : getPermutedImageWidth(id, permutation);
			h = permutation == 0 ? data[IMAGE_PROPERTY_HEIGHT] : getPermutedImageHeight(id, permutation);

			sx *= w;
			sy *= h;
		}

		// Anchoring is done here using the frame size because drawRegion is called with anchor 20
		// (TOP|LEFT); for example HCENTER with w 16 moves x left by 8.
		if (anchor != 0) {
			// 1 horizontal center, 8 right
			if ((anchor & Graphics.HCENTER) != 0) {
				x -= (w >> 1);
			} else if ((anchor & Graphics.RIGHT) != 0) {
				x -= w;
			}
			// 2 vertical center, 32 bottom
			if ((anchor & Graphics.VCENTER) != 0) {
				y -= (h >> 1);
			} else if ((anchor & Graphics.BOTTOM) != 0) {
				y -= h;
			}
		}

		// The image's own offsets are applied after anchoring.
		x += data[IMAGE_PROPERTY_OFFSET_X];
		y += data[IMAGE_PROPERTY_OFFSET_Y];

		// The draw is skipped when the source-sized rectangle lies wholly outside the canvas,
		// taking the Graphics translation into account.
		if (x > canvasWidth - g.getTranslateX() || y > canvasHeight - g.getTranslateY() 
				|| x + w + g.getTranslateX() < 0 || y + h + g.getTranslateY() < 0) {
			return;
		}

		// anchor 20 is top left
		g.drawRegion(permutation == 0 ? images[id] : imagePermutations[id][permutation], 
							sx, sy, 
							w, 
							h, 
							m, 
							x, 
							y, 
							20);
	}

	public final static void drawTile(Graphics g, int x, int y, int id, int tile) {
		// The tile value packs the column in bits 0 to 3, the row in bits 4 to 7 and the transform
		// in bits 8 to 11; for example 0x312 is column 2, row 1, transform 3.
		drawTile(g, x, y, id, tile & 0x0f, (tile >> 4) & 0x0f, (tile >> 8) & 0x0f);
	}

	/**
	 * Draws one grid cell at its top-left corner, without anchoring, offsets, permutations or the
	 * off-screen check.
	 */
	public final static void drawTile(Graphics g, int x, int y, int id, int tx, int ty, int t) {

			if (id == -1) {
				return;
			}

			Image image = images[id];
			short[] data = imageTable[id];
			if (image == null) {
				return;
			}

			int w = data[IMAGE_PROPERTY_WIDTH];
			int h = data[IMAGE_PROPERTY_HEIGHT];
			g.drawRegion(image, tx * w, ty * h, w, h, t, x, y, 20);

	}

	public static short[] getAnimation(int id) {

			return animationTable[id];

	}

	/**
	 * Starts animation id in the record at index: the step is set to 2 (the first frame slot) and
	 * the frame to the first frame id. If the animation names an image, the image slot becomes the
	 * record's image offset plus that id, so offset 10 and image 5 give 15. ANIMATION_NONE only
	 * stores -1 as the id and leaves the other slots alone.
	 */
	public static void setAnimation(short[] animationData, int index, int id) {

			if (id != ANIMATION_NONE) {
				short[] animation = animationTable[id];
				int imageId = animation[ANIMATION_TABLE_IMAGE_ID];

				animationData[index + ANIMATABLE_ANIMATION_STEP] = ANIMATION_TABLE_SEQUENCE_BEGIN;
				animationData[index + ANIMATABLE_IMAGE_FRAME] = animation[ANIMATION_TABLE_SEQUENCE_BEGIN];
				if (imageId != -1) {
					animationData[index + ANIMATABLE_IMAGE_ID] = (short) (animationData[index + ANIMATABLE_IMAGE_OFFSET] + imageId);
				}
			}
			animationData[ANIMATABLE_ANIMATION_ID + index] = (short) id;

	}

	/**
	 * Advances one step per call. For a row of length 5, frames sit at 2, 3 and 4; from step 4 the
	 * next step is 5, which is past the end, so the animation either restarts at step 2 or
	 * switches. Switching to ANIMATION_NONE stores -1 and holds the last frame, and later calls do
	 * nothing.
	 */
	public static void updateAnimation(short[] animationData, int index) {

			short id = animationData[ANIMATABLE_ANIMATION_ID + index];

			if (id != ANIMATION_NONE) {
				short[] animation = animationTable[id];

				short step = (short) (animationData[ANIMATABLE_ANIMATION_STEP
						+ index] + 1);

				if (step >= animation.length) {
					short nextAnimation = animation[ANIMATION_TABLE_NEXT_ANIM];

					if (nextAnimation == id) {
						// start new loop
						animationData[ANIMATABLE_ANIMATION_STEP + index] = ANIMATION_TABLE_SEQUENCE_BEGIN;
						animationData[ANIMATABLE_IMAGE_FRAME + index] = animation[ANIMATION_TABLE_SEQUENCE_BEGIN];
					} else {
						// start new animation
						setAnimation(animationData, index, nextAnimation);
					}
				} else {
					animationData[ANIMATABLE_IMAGE_FRAME + index] = animation[step];
					animationData[ANIMATABLE_ANIMATION_STEP + index] = step;
				}
			}

	}

	public static void drawString(Graphics g, int x, int y, String text, int color) {
		// Uses the default font, anchor 20 (top-left) and no style.
		drawString(g, x, y, text, -1, 20, 0, color, 0);
	}

	/**
	 * Font offsets are added only for table fonts. Anchoring uses the summed character widths and
	 * the adjusted font height, and the text is then drawn with a top-left anchor.
	 */
	public static void drawString(Graphics g, int x, int y, String text, int font, int anchor, int style, int color1, int color2) {
		if (text == null) {
			return;
		}

		Font f;
		if (font == -1) {
			f = Font.getDefaultFont();
		} else {
			f = getFont(font);
			x += fontOffsets[font][0];
			y += fontOffsets[font][1];
		}

		if ((anchor & Graphics.HCENTER) != 0) {
			x -= getStringWidth(text, f) >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= getStringWidth(text, f);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= getFontHeight(font) >> 1;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= getFontHeight(font);
		}

		setFont(g, font);
		switch (style) {
		// Draws color2 at the eight neighbouring positions and then color1 on top. The whole text
		// is moved 1 pixel right, so the left outline column lands at x.
		case TEXT_STYLE_OUTLINED: {
			int cx = x + 1;
			g.setColor(color2);
			g.drawString(text, cx - 1, y - 1, 20);
			g.drawString(text, cx + 1, y - 1, 20);
			g.drawString(text, cx + 1, y + 1, 20);
			g.drawString(text, cx - 1, y + 1, 20);
			g.drawString(text, cx, y - 1, 20);
			g.drawString(text, cx, y + 1, 20);
			g.drawString(text, cx - 1, y, 20);
			g.drawString(text, cx + 1, y, 20);
			g.setColor(color1);
			g.drawString(text, cx, y, 20);
			break;
		}
		// The color2 copy sits one pixel down and to the right, under the color1 text.
		case TEXT_STYLE_SHADOW_SO:
			g.setColor(color2);
			g.drawString(text, x + 1, y + 1, 20);
			g.setColor(color1);
			g.drawString(text, x, y, 20);
			break;
		// Here the roles are swapped: the offset copy is color1 and the top text is color2.
		case TEXT_STYLE_ETCHED:
			g.setColor(color1);
			g.drawString(text, x + 1, y + 1, 20);
			g.setColor(color2);
			g.drawString(text, x, y, 20);
			break;
		default:
			g.setColor(color1);
			g.drawString(text, x, y, 20);
		}
	}

	/**
	 * Draws <code>number</code> from right to left, either with the frames of
	 * <code>imageId</code> (digits as frames 0-9, minus as frame 10) or with
	 * font 1 if <code>imageId</code> is -1.
	 * 
	 * @return the drawn width plus 2
	 */
	public static int drawNumber(Graphics g, int x, int y, int number, int anchor, int imageId) {
		// Digits are drawn from the rightmost digit leftward, so x moves by -digitWidth after each
		// one.
		int digitWidth = imageId != -1 ? getImageWidth(imageId) : getStringWidth("0", getFont(1));
		int height;
		if (imageId != -1) {
			height = getImageHeight(imageId);
		} else {
			height = getFontHeight(1);
		}
		int step = -digitWidth;
		int offset = 0;
		boolean negative;
		if (number < 0) {
			number = 0 - number;
			negative = true;
		} else {
			negative = false;
		}
		if (imageId == -1) {
			y += 0;
		}

		// RIGHT makes the number end at x. Otherwise offset is digitWidth times the digit count
		// minus one. LEFT starts the last digit at x + offset so the first lands at x. HCENTER
		// uses (offset - digitWidth) / 2: with 3 digits 8 pixels wide that is 4, and the digits
		// span x - 12 to x + 12. The minus sign is not counted. With none of these bits, the last
		// digit is drawn at x.
		if ((anchor & Graphics.RIGHT) != 0) {
			x += step;
		} else {
			int n = number;
			while ((n /= 10) > 0) {
				offset += digitWidth;
			}
			if ((anchor & Graphics.LEFT) != 0) {
				x += offset;
			} else if ((anchor & Graphics.HCENTER) != 0) {
				offset = (offset - digitWidth) / 2;
				x += offset;
			}
		}

		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= height;
		} else if ((anchor & Graphics.VCENTER) != 0) {
			height /= 2;
			y -= height;
		}

		// Font 1 is set even when digits are drawn from the image.
		setFont(g, 1);
		int width = 2;
		// The do-while makes 0 draw a single digit.
		do {
			int digit = number % 10;
			number /= 10;
			width += digitWidth;
			if (imageId != -1) {
				drawImage(g, x, y, imageId, digit, 20);
			} else {
				g.drawChar((char) (digit + '0'), x, y, 20);
			}
			x += step;
		} while (number > 0);

		// The minus sign, frame 10 or '-', goes one digit width left of the first digit.
		if (negative) {
			if (imageId != -1) {
				drawImage(g, x, y, imageId, 10, 20);
			} else {
				g.drawChar('-', x, y, 20);
			}
			width += digitWidth;
		}
		return width;
	}

	public static int[] defineTextbox(int[] box, String text, int font, int x, int y, int width, int height, int anchor, int style, int color1,
			int color2) {
		// A null box gets a new 13-int array; otherwise the given array is reused and overwritten.
		if (box == null) {
			box = new int[13];
		}
		box[TEXTBOX_POSITION_X] = x;
		box[TEXTBOX_POSITION_Y] = y;
		box[TEXTBOX_WIDTH] = width;
		// A height of 0 or less becomes the font's line height plus 2.
		box[TEXTBOX_HEIGHT] = height <= 0 ? getFontHeight(font) + 2 : height;
		box[TEXTBOX_STRING_WIDTH] = getStringWidth(text, getFont(font));
		box[TEXTBOX_STRING_HEIGHT] = getFontHeight(font);
		box[TEXTBOX_SCROLL_OFFSET] = 0;
		// text wider than the box scrolls and ignores horizontal alignment
		box[TEXTBOX_SCROLL_SPEED] = box[TEXTBOX_STRING_WIDTH] > width ? 2 : 0;
		// Clearing bits 1 and 8 removes HCENTER and RIGHT.
		box[TEXTBOX_ALIGN] = box[TEXTBOX_STRING_WIDTH] > width ? anchor & ~9 : anchor;
		box[TEXTBOX_STYLE] = style;
		box[TEXTBOX_COLOR_1] = color1;
		box[TEXTBOX_COLOR_2] = color2;
		// Scrolling waits until 1000 has been counted down by Config.DELAY.
		box[TEXTBOX_DELAY] = 1000;
		// For text that fits, a negative offset puts the anchor point inside the box, because
		// drawTextbox draws at x - offset; for example width 100 with HCENTER gives offset -50, so
		// the text is centred at x + 50.
		if (box[TEXTBOX_STRING_WIDTH] <= box[TEXTBOX_WIDTH]) {
			if ((Graphics.HCENTER & box[TEXTBOX_ALIGN]) != 0) {
				box[TEXTBOX_SCROLL_OFFSET] = -(box[TEXTBOX_WIDTH] / 2);
			}
			if ((Graphics.RIGHT & box[TEXTBOX_ALIGN]) != 0) {
				box[TEXTBOX_SCROLL_OFFSET] = -box[TEXTBOX_WIDTH];
			}
		}
		return box;
	}

	public static void drawTextbox(Graphics g, int[] box, String text, int font) {
		int x = box[TEXTBOX_POSITION_X];
		int y = box[TEXTBOX_POSITION_Y];
		int width = box[TEXTBOX_WIDTH];
		int height = box[TEXTBOX_HEIGHT];
		int align = box[TEXTBOX_ALIGN];
		int offset = box[TEXTBOX_SCROLL_OFFSET];
		// textY is the box top, its middle or its bottom, chosen by the vertical alignment bits.
		int textY = (align & Graphics.VCENTER) != 0 ? height / 2 + y : (align & Graphics.BOTTOM) != 0 ? y + height : y;

		// restrict the box to the current vertical clip
		int clipY = g.getClipY();
		int clipBottom = g.getClipHeight() + clipY;
		// The box is cut to the current clip vertically only; the new clip then replaces the
		// horizontal extent with the box's own and is left set to the box on return.
		if (clipY > y) {
			int d = clipY - y;
			y += d;
			height -= d;
		}
		int bottom = y + height;
		if (clipBottom < bottom) {
			height -= bottom - clipBottom;
		}

		// If the box lies fully outside the clip, nothing is drawn and neither the delay nor the
		// offset changes.
		if (height > 0) {
			g.setClip(x, y, width, height);
			drawString(g, x - offset, textY, text, font, align, box[TEXTBOX_STYLE], box[TEXTBOX_COLOR_1], box[TEXTBOX_COLOR_2]);
			// The delay counts down first. After that, each call adds the scroll speed, which is 0
			// for text that fits. Once the offset passes the string width it restarts at -width,
			// so the text comes back in from the right edge.
			if (box[TEXTBOX_DELAY] > 0) {
				box[TEXTBOX_DELAY] -= Config.DELAY;
			} else {
				offset += box[TEXTBOX_SCROLL_SPEED];
				if (offset > box[TEXTBOX_STRING_WIDTH]) {
					offset = -box[TEXTBOX_WIDTH];
				}
			}
			box[TEXTBOX_SCROLL_OFFSET] = offset;
		}
	}

	public static short createFrameId(int frameX, int frameY) {

			// Both values must be 0 to 15; for example (2, 1) gives 0x12. Bit 0x4000 stays clear,
			// so the id names a grid cell and not a frame table entry.
			return (short) (frameX << 0 | frameY << 4);

	}

	public static short createFrameId(int frameX, int frameY, int transform) {

			// The transform takes bits 8 to 11; for example (2, 1, 5) gives 0x512.
			return (short) (frameX << 0 | frameY << 4 | transform << 8);

	}

	/**
	 * For example 0x4005 gives index 5, and 0x0012 gives -1.
	 */
	public static int getFrameIdIndex(int frameId) {

			// bit 0x4000 marks an index into the frame table
			return (frameId & 0x4000) == 0 ? -1 : frameId
			 & 0x3fff;
	
	}

	public static int getFrameIdTransform(int frameId) {

			// This is the same nibble that drawImage passes to drawRegion as the transform.
			return (frameId >> 8) & 0x0f;

	}

	public static int getFrameIdX(int frameId) {

			return (frameId >> 0) & 0x0f;

	}

	public static int getFrameIdY(int frameId) {

			return (frameId >> 4) & 0x0f;

	}

}
