package app.android.util;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class MimeTypeUtil {

	/**
	 * The MIME type for the file's extension, or null when it has none or it is unknown.
	 */
	public static String getMimeType(String path) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(new File(path).getName().replace(' ', '_'));
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
	}

	/**
	 * Makes a media file just written to the app's storage readable by the players that open it,
	 * as a world-readable file; other files stay as they are.
	 */
	public static void syncFile(String path) {
		String mimeType = getMimeType(path);
		if (mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("video/") || mimeType.startsWith("image/"))) {
			new File(path).setReadable(true, false);
		}
	}

} // MimeTypeUtil
