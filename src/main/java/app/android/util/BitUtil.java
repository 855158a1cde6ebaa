package app.android.util;

public final class BitUtil {

	/**
	 * True when every bit of flag is set in flags.
	 */
	public static boolean hasFlag(int flags, int flag) {
		return (flags & flag) == flag;
	}

} // BitUtil
