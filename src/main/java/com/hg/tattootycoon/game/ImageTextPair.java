/*
 * Pairs an image and frame ID with lines of text, keeping the passed array itself rather than a
 * copy.
 */
package com.hg.tattootycoon.game;

public class ImageTextPair {
	public ImageTextPair(short imageID, short frameID, String[] text) {
		super();
		ImageID = imageID;
		this.frameID = frameID;
		Text = text;
	}
	public short ImageID;
	public short frameID;
	public String[] Text;
}
