/*
 * Polls the pen device through reflection and turns its data into touch events for the
 * controller's target view. Each pass asks whether the device is ready, reads into a fresh 48-byte
 * buffer and walks it as eight 6-byte records. A record with a recognized marker is decoded into
 * two coordinates, which are scaled and dispatched asynchronously as a down, move or up event. The
 * thread ends when running is cleared, when a ready or read call reports an error, or when any
 * exception is thrown.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import java.lang.reflect.Method;

import app.android.util.LogUtil;
import app.android.util.ViewUtil;

final class INoteReaderThread extends Thread {
	private INoteController controller;

	INoteReaderThread(INoteController deviceController) {
		super();
		controller = deviceController;
	}

	@Override
	public final void run() {
		try {
			while (controller.running) {
				byte[] datas = new byte[48];

				Method isReady = controller.deviceClass.getMethod("isDeviceReadyNative");
				int readResult = (Integer) isReady.invoke(null);

				// -1 ends the thread, 0 polls again at once, and a positive value means data can
				// be read.
				if (readResult == -1) {
					LogUtil.d("## INOTE READY ERROR");
					break;
				} else if (readResult == 0) {
					LogUtil.d("## INOTE NOT READY");
					continue;
				} else if (readResult > 0) {
					Method readData = controller.deviceClass.getMethod("readDataNative", new Class[] {byte[].class});
					readResult = (Integer) readData.invoke(null, datas);

					if (readResult < 0) {
						LogUtil.d("## INOTE READ ERROR");
						break;
					}

					byte[] byte1 = new byte[2];
					byte[] byte2 = new byte[2];
					int index = 0;
					// The last record starts at index 42, so index + 5 reaches at most 47 and
					// stays inside the buffer.
					while (index < datas.length) {
						if (INoteController.parseMarker(datas[index]) >= 0) {
							byte1[0] = datas[index + 2];
							byte1[1] = datas[index + 3];
							// Bytes 2 and 3 form a little-endian value, and the short cast
							// restores its sign: 0x18 then 0xFC gives -1000.
							int j = (short) ((byte1[1] & 0xFF) << 8 | byte1[0] & 0xFF);
							byte2[0] = datas[index + 4];
							byte2[1] = datas[index + 5];
							// Bytes 4 and 5 form the second value with the top bit of byte 5
							// masked off, so it is never negative.
							int i = (short) ((0x7F & byte2[1]) << 8 | byte2[0] & 0xFF);

							// Out-of-range coordinates end this packet.
							if (j < -3200 || j > 3200 || i < 1200 || i > 10700) {
								// break leaves only this buffer's record loop; polling then
								// continues.
								break;
							}
							// Integer arithmetic maps the accepted ranges: j = -3200 gives 0 and j
							// = 3200 gives 853, while i = 1200 gives 0 and i = 10700 gives 1266.
							int k = (short) ((j + 3200) * 4 / 30);
							int m = (short) ((i - 1200) * 4 / 30);

							MotionEvent event = null;
							int readMarker = INoteController.parseMarker(datas[index]);
							// When bit 0 of byte 1 is set, the first such record opens a stroke
							// with ACTION_DOWN and records lastTime as its down time, and later
							// records send ACTION_MOVE with that down time. When the bit is clear,
							// ACTION_UP is sent only if a stroke is open.
							if (readMarker >= 0 && (datas[index + 1] & 0x1) == 1) {
								if (controller.penDown) {
									event = MotionEvent.obtain(controller.lastTime, System.currentTimeMillis(), MotionEvent.ACTION_MOVE, k, m, 0);
								} else {
									controller.lastTime = System.currentTimeMillis();
									event = MotionEvent.obtain(controller.lastTime, System.currentTimeMillis(), MotionEvent.ACTION_DOWN, k, m, 0);
								}
								controller.penDown = true;
							} else {
								if (controller.penDown) {
									event = MotionEvent.obtain(controller.lastTime, System.currentTimeMillis(), MotionEvent.ACTION_UP, k, m, 0);
								}
								controller.penDown = false;
							}

							if (event != null) {
								ViewUtil.dispatchTouchAsync(controller.targetView, event);
							}
						}

						// A record without a recognized marker is skipped, but the index still
						// advances by 6.
						index += 6;
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}
}
