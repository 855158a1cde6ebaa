package app.android.util;

import java.io.File;
import java.io.FileFilter;

class AcceptAllFileFilter implements FileFilter {

	AcceptAllFileFilter(ZipEntryFile owner) {
	}

	public boolean accept(File file) {
		return true;
	}
}
