/*
 * Holds a left and a right entry, each an image ID, a frame ID and a short value, as public fields
 * set by the constructor.
 */
package com.hg.tattootycoon.game;

public class DoubleImageNumberPair {
	public DoubleImageNumberPair(short leftImageID, short leftFrameID,
			short leftValue, short rightImageID, short rightFrameID,
			short rightValue) {
		super();
		this.leftImageID = leftImageID;
		this.leftFrameID = leftFrameID;
		this.leftValue = leftValue;
		this.rightImageID = rightImageID;
		this.rightFrameID = rightFrameID;
		this.rightValue = rightValue;
	}
	/**
	 * The fields stay public and non-final, so callers can change them after construction.
	 */
	public short leftImageID;
	public short leftFrameID;
	public short leftValue;
	public short rightImageID;
	public short rightFrameID;
	public short rightValue;
}
