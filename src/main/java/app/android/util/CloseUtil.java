package app.android.util;

import java.io.Closeable;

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
		for (Object o : closeables) {
			if (o instanceof Closeable) {
				closeQuietly((Closeable) o);
			}
		}
	}
}
