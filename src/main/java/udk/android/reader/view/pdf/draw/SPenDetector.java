/*
 * Decides once, when the class loads, whether the device has a Samsung pen, then classifies each
 * touch event as pen or not. It first matches Build.PRODUCT and MODEL against exact names and then
 * prefixes. For emulator or Samsung builds it falls back to scanning the getprop output for a
 * marker string. isSPenEvent latches onto the first pointer whose derived meta state qualifies and
 * treats only that pointer as pen until the gesture ends, so events must be passed in the order
 * they occur.
 */
package udk.android.reader.view.pdf.draw;

import android.view.MotionEvent;

import java.io.InputStream;

import app.android.util.IOUtil;
import app.android.util.LogUtil;

/**
 * Samsung Pen 입력을 검출하는 Utility 입니다.
 */
public final class SPenDetector {
	/**
	 * These are compared with startsWith, so one prefix covers every name that begins with it.
	 */
	private static String[] penModelPrefixes = new String[] { "SHV-E160", "SHV-E250", "SHV-E230", "SHW-M480", "SHW-M500", "SM-P600", "SM-P601", "SM-P605", "SM-P90", "SM-N900", "SM-N910", "SM-N915",
			"SM-N920", "SM-N925" };
	/**
	 * These are compared for exact equality with both Build.PRODUCT and Build.MODEL.
	 */
	private static String[] penProductNames = new String[] { "GT-I9220", "GT-I9221", "SC-02E", "GT-N7000", "GT-N8000", "GT-N8010", "GT-N8013", "GT-N5110", "GT-N5100" };

	/**
	 * Below API 14 the event's own meta state is tested; from API 14 on, a meta value is derived
	 * from the tool type.
	 */
	private static boolean useLegacyMetaState = android.os.Build.VERSION.SDK_INT < 14;
	private static boolean penSupported = false;
	private static boolean spenSdkAvailable;

	/**
	 * A value of -1 means no pointer is latched as the pen.
	 */
	private static int activePointerId;

	static {

		// Both name checks run only when PRODUCT is non-null; MODEL is null-checked only before
		// the prefix scan.
		if (android.os.Build.PRODUCT != null) {
			for (int i = 0; i < penProductNames.length; i++) {
				if (penProductNames[i].equals(android.os.Build.PRODUCT)) {
					penSupported = true;
					break;
				}
			}

			for (int i = 0; i < penProductNames.length; i++) {
				if (penProductNames[i].equals(android.os.Build.MODEL)) {
					penSupported = true;
					break;
				}
			}

			if (penSupported == false) {
				for (int i = 0; i < penModelPrefixes.length; i++) {
					if (android.os.Build.PRODUCT.startsWith(penModelPrefixes[i])) {
						penSupported = true;
						break;
					}
				}
			}

			if (penSupported == false && android.os.Build.MODEL != null) {
				for (int i = 0; i < penModelPrefixes.length; i++) {
					if (android.os.Build.MODEL.startsWith(penModelPrefixes[i])) {
						penSupported = true;
						break;
					}
				}
			}
		}

		if (penSupported == false) {
			// Emulator or Samsung builds only make the device a candidate. penSupported is reset
			// and then set by the getprop scan, so a failed scan leaves it false.
			penSupported = android.os.Build.MODEL.compareToIgnoreCase("google_sdk") == 0 || android.os.Build.MODEL.compareToIgnoreCase("sdk") == 0
				|| android.os.Build.MANUFACTURER.compareToIgnoreCase("samsung") == 0 || android.os.Build.BRAND.compareToIgnoreCase("samsung") == 0;
			if (penSupported) {
				penSupported = false;

				Process proc = null;
				try {
					proc = Runtime.getRuntime().exec("getprop");
					InputStream is = proc.getInputStream();
					String propertyString = IOUtil.readStringFromInputStream(is, "UTF-8");
					penSupported = (propertyString.indexOf("sec_e-pen") >= 0);
				} catch (Exception e) {
					LogUtil.e(e);
				} finally {
					if (proc != null) {
						// The process is destroyed whether or not reading its output succeeded.
						proc.destroy();
					}
				}
			}
		}

		try {
			// The SDK is probed by class name, so its absence only sets the flag to false.
			Class.forName("com.samsung.spensdk.SCanvasView");
			spenSdkAvailable = true;
		} catch (Exception e) {
			spenSdkAvailable = false;
		}

		activePointerId = -1;
	}

	/**
	 * Pen 입력이 가능한지 여부를 반환합니다.
	 */
	public static boolean isPenSupported() {
		return penSupported;
	}

	public static boolean isSPenEvent(MotionEvent event) {
		if (penSupported == false) {
			return false;
		}

		boolean result = false;

		// Extracts the pointer index packed into the action; for example, action 0x0105 gives
		// index 1.
		int index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int pointerId = event.getPointerId(index);

		if (activePointerId == -1) {

			int metaState = 0;

			if (useLegacyMetaState) {
				metaState = event.getMetaState();
			} else {
				// The tool type is mapped onto the same numeric values the legacy branch reads, so
				// a single test below serves both branches.
				switch (event.getToolType(index)) {
				case MotionEvent.TOOL_TYPE_STYLUS:
					metaState = 0x0200;
					break;
				case MotionEvent.TOOL_TYPE_FINGER:
					break;
				case MotionEvent.TOOL_TYPE_ERASER:
					metaState = 0x0400;
					break;
				default:
					break;
				}
			}

			// Only these two values latch a pointer; a finger (0) or the 0x0400 value never does.
			if (metaState == 0x0200 || metaState == (0x0200 | 0x0A00)) {
				activePointerId = pointerId;
			}
		}

		// Once a pointer is latched, its later events count as pen without repeating the meta
		// check.
		if (pointerId == activePointerId) {
			result = true;
		}

		// The latch clears only on ACTION_UP or ACTION_CANCEL. It is static, so it is shared by all callers.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			activePointerId = -1;
		}

		return result;
	}

	public static boolean isSpenSdkAvailable() {
		// Both the device check and the SDK class probe must succeed.
		return penSupported && spenSdkAvailable;
	}
}
