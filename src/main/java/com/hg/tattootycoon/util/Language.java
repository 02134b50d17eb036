package com.hg.tattootycoon.util;

import com.hg.j2me.lcdui.Font;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The game's texts, looked up by numeric id: id = group << 16 | index.
 *
 * The texts come from the class path file /strings.txt, UTF-8, one text a line as "ID TEXT" (the
 * decimal id, one space, the text). Inside TEXT the two characters \n stand for a line break;
 * other backslash pairs such as \- stay in the text for breakLines and removeSpecialChars. Lines
 * starting with # and blank lines are skipped.
 *
 * Strings added at run time get ids that no text of the file can have: permanent ones
 * 0xFE0000 | n, volatile ones 0xFF0000 | slot from a recycled pool.
 */
public final class Language {

	/** Group of the permanent strings made by addString. */
	private static final int GROUP_ADDED = 0xFE;
	/** Group of the volatile strings made by addVolatileString. */
	private static final int GROUP_VOLATILE = 0xFF;
	/** Number of volatile slots; a slot is reused after this many further volatile strings. */
	private static final int VOLATILE_SLOTS = 64;

	/** Loaded texts by [group][index]; null until init has read the file. */
	private static volatile String[][] strings;

	private static String[] added = new String[16];
	private static int addedCount;

	private static final String[] volatileStrings = new String[VOLATILE_SLOTS];
	private static int nextVolatile;

	private Language() {
	}

	/**
	 * Reads /strings.txt. The table is built aside and put in place at the end, so get can be
	 * called from other threads meanwhile.
	 */
	public static void init() throws IOException {
		InputStream in = Util.getResourceAsStream("/strings.txt");
		if (in == null) {
			throw new IOException("/strings.txt not found");
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		String file = new String(bytes.toByteArray(), "UTF-8");

		Vector<Integer> ids = new Vector<Integer>();
		Vector<String> texts = new Vector<String>();
		int groups = 0;
		int start = 0;
		while (start < file.length()) {
			int end = file.indexOf('\n', start);
			if (end < 0) {
				end = file.length();
			}
			String line = file.substring(start, end);
			start = end + 1;
			if (line.endsWith("\r")) {
				line = line.substring(0, line.length() - 1);
			}
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			int space = line.indexOf(' ');
			int id = Integer.parseInt(space < 0 ? line : line.substring(0, space));
			ids.addElement(Integer.valueOf(id));
			texts.addElement(space < 0 ? "" : unescapeNewlines(line.substring(space + 1)));
			groups = Math.max(groups, (id >>> 16) + 1);
		}

		int[] sizes = new int[groups];
		for (int i = 0; i < ids.size(); i++) {
			int id = ids.elementAt(i).intValue();
			sizes[id >>> 16] = Math.max(sizes[id >>> 16], (id & 0xFFFF) + 1);
		}
		String[][] table = new String[groups][];
		for (int g = 0; g < groups; g++) {
			table[g] = new String[sizes[g]];
		}
		for (int i = 0; i < ids.size(); i++) {
			int id = ids.elementAt(i).intValue();
			table[id >>> 16][id & 0xFFFF] = texts.elementAt(i);
		}
		strings = table;
	}

	/** Turns the two characters \n into a line break and keeps every other backslash pair. */
	private static String unescapeNewlines(String text) {
		if (text.indexOf('\\') < 0) {
			return text;
		}
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				char next = text.charAt(++i);
				if (next == 'n') {
					out.append('\n');
				} else {
					out.append(c).append(next);
				}
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Makes the needed text groups resident. init loads every group and none is ever released,
	 * so there is nothing left to do.
	 */
	public static void updateGroups() {
	}

	/** The text of id; "" for an id that has no text, also before init has finished. */
	public static synchronized String get(int id) {
		int group = id >>> 16;
		int index = id & 0xFFFF;
		String text = null;
		if (group == GROUP_ADDED) {
			if (index < addedCount) {
				text = added[index];
			}
		} else if (group == GROUP_VOLATILE) {
			if (index < VOLATILE_SLOTS) {
				text = volatileStrings[index];
			}
		} else {
			String[][] table = strings;
			if (table != null && group < table.length && index < table[group].length) {
				text = table[group][index];
			}
		}
		return text == null ? "" : text;
	}

	/**
	 * Adds a string and returns its id. A permanent string keeps its id for the whole run; an
	 * equal permanent string added before gives the same id. With isVolatile true it is the same
	 * as addVolatileString. null is stored as "".
	 */
	public static synchronized int addString(String text, boolean isVolatile) {
		if (isVolatile) {
			return addVolatileString(text);
		}
		if (text == null) {
			text = "";
		}
		for (int i = 0; i < addedCount; i++) {
			if (added[i].equals(text)) {
				return GROUP_ADDED << 16 | i;
			}
		}
		if (addedCount == added.length) {
			String[] grown = new String[added.length * 2];
			System.arraycopy(added, 0, grown, 0, addedCount);
			added = grown;
		}
		added[addedCount] = text;
		return GROUP_ADDED << 16 | addedCount++;
	}

	/**
	 * Adds a string for a short time and returns its id. The id resolves until
	 * VOLATILE_SLOTS further volatile strings have been added. null is stored as "".
	 */
	public static synchronized int addVolatileString(String text) {
		int slot = nextVolatile;
		nextVolatile = (nextVolatile + 1) % VOLATILE_SLOTS;
		volatileStrings[slot] = text == null ? "" : text;
		return GROUP_VOLATILE << 16 | slot;
	}

	/**
	 * The text for a single line: each backslash is dropped and the character after it kept (so
	 * \- gives -), a line break becomes a space. The result holds neither, so a second call
	 * returns an equal string.
	 */
	public static String removeSpecialChars(String text) {
		if (text.indexOf('\\') < 0 && text.indexOf('\n') < 0) {
			return text;
		}
		StringBuffer out = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				out.append(' ');
			} else if (c != '\\') {
				out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Splits text at its line breaks. Each line break ends a line, so "a\n\nb" gives "a", "" and
	 * "b"; a break at the very end opens no further line. "" gives no line.
	 */
	public static String[] cutString(String text) {
		Vector<String> lines = new Vector<String>();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** Replaces each key of params found in text with String.valueOf of its value. */
	public static String replacePlaceholders(String text, Hashtable<?, ?> params) {
		for (Enumeration<?> keys = params.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			String placeholder = String.valueOf(key);
			if (placeholder.length() > 0 && text.indexOf(placeholder) >= 0) {
				text = text.replace(placeholder, String.valueOf(params.get(key)));
			}
		}
		return text;
	}

	/** Word-wraps text to lines of at most width pixels in font; see the five-argument form. */
	public static String[] breakLines(String text, Font font, int width) {
		return breakLines(text, font, width, 0, 0);
	}

	/**
	 * Word-wraps text to lines of at most width pixels in font; the first n lines get only
	 * width - indent. Lines are cut at line breaks (empty lines are kept, as in cutString), at
	 * spaces (dropped) and after a hyphen; a word longer than a line is cut where it overflows.
	 * A backslash escapes the next character: \- comes out as a plain "-" that is no break point.
	 * Never null.
	 */
	public static String[] breakLines(String text, Font font, int width, int n, int indent) {
		Vector<String> lines = new Vector<String>();
		if (text != null) {
			String[] paragraphs = cutString(text);
			for (int p = 0; p < paragraphs.length; p++) {
				wrap(paragraphs[p], font, width, n, indent, lines);
			}
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	/** Wraps one paragraph without line breaks and appends its lines. */
	private static void wrap(String paragraph, Font font, int width, int n, int indent,
			Vector<String> lines) {
		// Resolve the escapes first; glued marks the characters that came from one.
		int length = paragraph.length();
		char[] chars = new char[length];
		boolean[] glued = new boolean[length];
		int count = 0;
		for (int i = 0; i < length; i++) {
			char c = paragraph.charAt(i);
			if (c == '\\') {
				if (++i == length) {
					break;
				}
				glued[count] = true;
				c = paragraph.charAt(i);
			}
			chars[count++] = c;
		}

		if (count == 0) {
			lines.addElement("");
			return;
		}

		int pos = 0;
		while (pos < count) {
			int available = lines.size() < n ? width - indent : width;
			int lineWidth = 0;
			int end = pos;
			int breakEnd = -1;
			int breakNext = -1;
			while (end < count) {
				char c = chars[end];
				if (c == ' ' && !glued[end] && end > pos) {
					breakEnd = end;
					breakNext = end + 1;
				}
				lineWidth += font.charWidth(c);
				if (lineWidth > available && end > pos) {
					break;
				}
				if (c == '-' && !glued[end]) {
					breakEnd = end + 1;
					breakNext = end + 1;
				}
				end++;
			}
			if (end == count) {
				breakEnd = count;
				breakNext = count;
			} else if (breakEnd < 0) {
				// no break point on this line: cut the word
				breakEnd = end;
				breakNext = end;
			}
			while (breakEnd > pos && chars[breakEnd - 1] == ' ' && !glued[breakEnd - 1]) {
				breakEnd--;
			}
			lines.addElement(new String(chars, pos, breakEnd - pos));
			pos = breakNext;
			if (pos < count) {
				// the next line does not start with the spaces at the break
				while (pos < count && chars[pos] == ' ' && !glued[pos]) {
					pos++;
				}
			}
		}
	}
}
