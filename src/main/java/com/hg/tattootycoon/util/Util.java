package com.hg.tattootycoon.util;

import com.hg.j2me.J2MEActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Random numbers, clamping, resources and record stores.
 */
public final class Util {

	private static final Random random = new Random();

	/** Buffer of the last writeRecordStore, committed by flushRecordStore. */
	private static ByteArrayOutputStream pendingRecord;

	/** Number of the store pendingRecord belongs to. */
	private static int pendingStore = -1;

	private Util() {
	}

	/** A random number from 0 to n - 1; 0 when n <= 0. */
	public static int random(int n) {
		if (n <= 0) {
			return 0;
		}
		return random.nextInt(n);
	}

	/** A random number from min to max, both included; min when max <= min. */
	public static int random(int min, int max) {
		return min + random(max - min + 1);
	}

	/** value limited to min..max; min when max < min. */
	public static int clip(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * A Java resource on the class path, e.g. "/st" or "/mdpi/gt"; null when there is none.
	 */
	public static InputStream getResourceAsStream(String path) {
		return Util.class.getResourceAsStream(path);
	}

	/** The file of a record store, in the app's private files. */
	private static File recordStoreFile(int rs) {
		return new File(J2MEActivity.getInstance().getFilesDir(), "rs" + rs);
	}

	/** True once something has been flushed to the store. */
	public static synchronized boolean doesRecordStoreExist(int rs) {
		return recordStoreFile(rs).exists();
	}

	/** A stream over the whole record of the store. */
	public static synchronized DataInputStream readRecordStore(int rs) throws IOException {
		File file = recordStoreFile(rs);
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * A fresh stream for a new record of the store. Nothing is stored until flushRecordStore.
	 */
	public static synchronized DataOutputStream writeRecordStore(int rs) {
		pendingRecord = new ByteArrayOutputStream();
		pendingStore = rs;
		return new DataOutputStream(pendingRecord);
	}

	/** Stores the record of the last writeRecordStore, replacing the store's old record. */
	public static synchronized void flushRecordStore() throws IOException {
		FileOutputStream out = new FileOutputStream(recordStoreFile(pendingStore));
		try {
			pendingRecord.writeTo(out);
		} finally {
			out.close();
		}
		pendingRecord = null;
		pendingStore = -1;
	}
}
