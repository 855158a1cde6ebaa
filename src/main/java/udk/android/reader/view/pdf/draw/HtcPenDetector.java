/*
 * Detects HTC pen input through reflection, so the code still loads on devices that lack the HTC
 * pen class. The class and its isPenEvent method are looked up once, in the static initializer. If
 * the class is missing, penEventClass stays null and both checks report no pen.
 */
package udk.android.reader.view.pdf.draw;

import android.view.MotionEvent;

import java.lang.reflect.Method;

import app.android.util.LogUtil;

/**
 * HTC Pen 입력을 검출하는 Utility 입니다.
 */
public final class HtcPenDetector {
	private static Class penEventClass;
	private static Method isPenEventMethod;

	static {
		try {
			penEventClass = Class.forName("com.htc.pen.PenEvent");
			isPenEventMethod = penEventClass.getMethod("isPenEvent", new Class[] { MotionEvent.class });
		} catch (Exception e) {
			LogUtil.d("## No HTC Pen Device");
		}
	}

	/**
	 * HTC Pen 입력이 가능한지 여부를 반환합니다.
	 */
	public static boolean isHtcPenAvailable() {
		return penEventClass != null;
	}

	/**
	 * pen 입력인지 검출합니다.
	 */
	public static boolean isHtcPenEvent(MotionEvent event) {
		if (isHtcPenAvailable() == false) {
			return false;
		}

		boolean isPen = false;
		try {
			// isPenEvent is called as a static method with a null receiver; any reflection failure
			// leaves the result false.
			isPen = (Boolean) isPenEventMethod.invoke(null, new Object[] { event });
		} catch (Exception e) {

		}
		return isPen;
	}
}
