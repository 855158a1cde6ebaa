/*
 * Decides whether a touch should be ignored as a palm. When palm rejection is enabled, only events
 * recognised as pen input are kept.
 */
package udk.android.reader.view.pdf.draw;

import android.os.Build;
import android.view.MotionEvent;

import udk.android.reader.env.LibConfiguration;

public final class PalmRejection {
	public static boolean shouldRejectTouch(MotionEvent event) {
		if (LibConfiguration.PALM_REJECTION) {
			// Samsung detection takes priority over HTC detection. The tool-type check runs only
			// when neither vendor pen is found.
			if (SPenDetector.isPenSupported()) {
				return (SPenDetector.isSPenEvent(event) == false);
			} else if (HtcPenDetector.isHtcPenAvailable()) {
				return (HtcPenDetector.isHtcPenEvent(event) == false);
			} else {
				// getToolType needs API 14; on older devices without a vendor pen, no touch is
				// rejected.
				if (Build.VERSION.SDK_INT >= 14) {
					final int toolType = event.getToolType(event.getActionIndex());
					return (toolType != MotionEvent.TOOL_TYPE_STYLUS && toolType != MotionEvent.TOOL_TYPE_ERASER && toolType != MotionEvent.TOOL_TYPE_MOUSE);
				}
			}
		}
		return false;
	}
}
