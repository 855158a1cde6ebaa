/*
 * Drives a pen input device that is reached only through reflection on a named class. openDevice
 * loads that class, calls its native open method and starts a daemon INoteReaderThread, which
 * reads the device while running is true. closeDevice calls the native close method and clears
 * targetView and running, which ends the reader's loop. penDown and lastTime are state shared with
 * the reader thread. The device calls happen only when LibConfiguration.SUPPORT_INOTE is set, but
 * the toasts appear either way.
 */
package udk.android.reader.view.pdf;

import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Method;

import udk.android.reader.env.LibConfiguration;
import app.android.util.LogUtil;

public final class INoteController {
	private static INoteController instance;

	public static INoteController getInstance() {
		if (instance == null) {
			instance = new INoteController();
		}
		return instance;
	}

	private INoteController() {
	}

	// Returns a code between 0 ~ 2 for a recognized status byte, otherwise -1.
	static int parseMarker(byte b) {
		// Masking with 0xFF turns the signed byte into 0 to 255 before the bit tests.
		int status = b & 0xFF;

		if ((status & 0x40) == 0x40) {
			return 0;
		} else if ((status & 0x41) == 0x41) {
			return 1;
		} else if ((status & 0x42) == 0x42) {
			return 2;
		} else {
			return -1;
		}
	}

	/**
	 * deviceClass is set by openDevice and used by the reader thread for each reflective call.
	 */
	Class deviceClass;
	View targetView;
	private INoteReaderThread reader;
	/**
	 * penDown and lastTime persist across reads, so a stroke that spans several buffers keeps one
	 * down time.
	 */
	boolean penDown;
	long lastTime;
	boolean running;

	/**
	 * If the native close call fails for any reason, the failure is logged and the state is still
	 * cleared. Clearing running lets the reader leave its loop at its next check.
	 */
	public final void closeDevice() {
		// The toast is shown only when a successful openDevice has set targetView, since its
		// context shows the toast.
		if (targetView != null) {
			Toast.makeText(targetView.getContext(), "End INote", Toast.LENGTH_SHORT).show();
		}
		if (LibConfiguration.SUPPORT_INOTE) {
			try {
				Method closeDevice = deviceClass.getMethod("closeDeviceNative");
				closeDevice.invoke(null);
			} catch (Throwable e) {
				LogUtil.e(e);
			}
			targetView = null;
			running = false;
		}
	}

	/**
	 * If loading the class or the open call fails, the failure is logged and the method returns
	 * before targetView, running or the reader are set. A new reader starts only if none exists or
	 * the previous one has exited, so repeated opens never run two readers at once.
	 */
	public final void openDevice(View view) {
		Toast.makeText(view.getContext(), "Start INote", Toast.LENGTH_SHORT).show();

		if (LibConfiguration.SUPPORT_INOTE) {
			try {
				deviceClass = Class.forName("com.usb.inote.inoteInterface");
				Method openDevice = deviceClass.getMethod("openDeviceNative");
				((Integer) openDevice.invoke(null)).intValue();
			} catch (Throwable e) {
				LogUtil.e(e);
				return;
			}

			targetView = view;
			running = true;
			if (reader == null || !reader.isAlive()) {
				reader = new INoteReaderThread(this);
				reader.setDaemon(true);
				reader.start();
			}
		}
	}
}
