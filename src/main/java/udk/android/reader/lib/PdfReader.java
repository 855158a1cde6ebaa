/*
 * Reads the text blocks of one PDF at a time through static state, so every caller shares the same
 * open document. prepare loads the native engine before any open. Each open first closes the
 * previous document and clears the per-page column cache. A block's key is its index on the page
 * as a string. getTextKeys, getText and getTextBounds need an open document.
 */
package udk.android.reader.lib;

import android.content.Context;
import android.graphics.RectF;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import udk.android.jni.NativeLoader;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.PDFException;
import udk.android.reader.pdf.SelectionState;
import udk.android.reader.pdf.TextBounds;
import app.android.util.LogUtil;

/**
 * Reads the text of one PDF at a time, for a search over documents: each page's text blocks,
 * keyed by their index, with their bounds on the page at zoom 1.
 */
public final class PdfReader {

	/**
	 * Null while nothing is open or after an open failed.
	 */
	private static PDF pdf;
	/**
	 * Maps a page number (boxed Integer) to its column list. Each page is filled on first use and
	 * kept until close.
	 */
	private static Map columns = new HashMap();

	public static void prepare() {
		NativeLoader.loadEzpdf();
	}

	public static boolean openFile(Context context, String path) {
		close();
		pdf = new PDF(context);
		try {
			// The path is opened with no passwords; on failure pdf is set back to null and
			// getPageCount gives 0.
			pdf.open(path, null, null, null);
			return true;
		} catch (PDFException e) {
			LogUtil.e(e);
			pdf = null;
			return false;
		}
	}

	public static boolean openStream(Context context, InputStream in) {
		close();
		pdf = new PDF(context);
		try {
			// The stream is opened with a size of 0.
			pdf.open(in, 0L, null, null, null);
			return true;
		} catch (PDFException e) {
			LogUtil.e(e);
			pdf = null;
			return false;
		}
	}

	public static int getPageCount() {
		return pdf == null ? 0 : pdf.getPageCount();
	}

	private static List columns(int page) {
		List list = (List) columns.get(page);
		if (list == null) {
			list = pdf.getTextColumnListSL(page);
			columns.put(page, list);
		}
		return list;
	}

	public static List getTextKeys(int page) {
		List keys = new ArrayList();
		for (Object column : columns(page)) {
			// getTextColumnListSL skips blank blocks, so keys can have gaps, e.g. "0", "2", "3".
			keys.add(String.valueOf(((SelectionState) column).getStartIndex()));
		}
		return keys;
	}

	/** The key is the block's index on the page. */
	public static String getText(int page, String key) {
		// A non-numeric key throws NumberFormatException. The char range from 0 to
		// Integer.MAX_VALUE takes the whole block.
		int block = Integer.parseInt(key);
		return pdf.getTextInRange(page, new TextBounds(block, 0), new TextBounds(block, Integer.MAX_VALUE));
	}

	public static RectF getTextBounds(int page, String key) {
		for (Object column : columns(page)) {
			if (String.valueOf(((SelectionState) column).getStartIndex()).equals(key)) {
				// Bounds are in page space at zoom 1; null is returned when no block has the key.
				return ((SelectionState) column).getSelection().getBounds(1.0F);
			}
		}
		return null;
	}

	public static void close() {
		if (pdf != null) {
			pdf.close();
			pdf = null;
		}
		// The cache is cleared even when no document was open.
		columns.clear();
	}

}
