package app.android.util;

import java.io.Closeable;

import com.draledex.commonlib.util.ResourceCloser;

public final class CloseUtil {

	private CloseUtil() {
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	public static void closeBoth(Object[] closeables) {
		ResourceCloser.closeAll(closeables);
	}
}
