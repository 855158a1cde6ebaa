/*
 * Per-document key-value settings kept in a file named configuration under the document's meta
 * directory. If that file cannot be opened, the store stays null: every getter returns its default
 * (null for strings), and put and commit log the failure instead of throwing. Values given to put
 * reach the disk only when commit or putAndCommit saves the file as UTF-8.
 */
package udk.android.reader.pdf;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ConfigFile;
import app.android.util.LogUtil;

/**
 * 
 * PDF 컨피그레이션 관리
 * 
 */
public final class PdfConfiguration {

	private String path;
	private ConfigFile store;

	PdfConfiguration(DocumentInfo documentInfo, String libId) {
		// E.g. a meta directory of /m/doc gives /m/doc/configuration.
		this.path = LibConfiguration.metaDirPathForContent(documentInfo, libId) + "/configuration";
		try {
			this.store = new ConfigFile(this.path, true);
		} catch (Throwable tr) {
			LogUtil.e("## INITIALIZE PDF CONFIGURATION : FAILURE", tr);
		}
	}

	public final float getFloat(String key, float defaultValue) {
		float f = defaultValue;
		if (store != null) {
			f = store.getFloat(key, defaultValue);
		}
		return f;
	}

	public final int getInt(String key, int defaultValue) {
		int i = defaultValue;
		if (store != null) {
			i = store.getInt(key, defaultValue);
		}
		return i;
	}

	public final String getString(String key) {
		String s = null;
		if (store != null) {
			s = store.getString(key, null);
		}
		return s;
	}

	public final void commit() {
		try {
			this.store.save("UTF-8");
		} catch (Throwable tr) {
			LogUtil.e("## COMMIT PDF CONFIGURATION : FAILURE", tr);
		}
	}

	public final void put(String key, Object value) {
		try {
			store.put(key, value);
		} catch (Throwable tr) {
			LogUtil.e(tr);
		}
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		boolean b = defaultValue;
		if (store != null) {
			b = store.getBoolean(key, b);
		}
		return b;
	}

	public final void putAndCommit(String key, Object value) {
		this.put(key, value);
		this.commit();
	}

}
