/*
 * Tracks native calls still in progress, per handle. onNativeCallStart files the call text and
 * start time under a fresh key and returns the key, onNativeCallEnd removes the entry and logs the
 * elapsed time, and describeRemainCall lists what remains. Every method locks the handle map and
 * logs exceptions instead of throwing them.
 */
package udk.android.reader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import udk.android.code.KeepName;
import udk.android.reader.env.DebugLog;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

@KeepName
public class NativeObserver {
	private LinkedList list = new LinkedList();
	private Map map = new HashMap();
	/**
	 * The first key is Integer.MIN_VALUE + 1; after Integer.MAX_VALUE the counter wraps to
	 * MIN_VALUE.
	 */
	private int idx = Integer.MIN_VALUE;

	public String describeRemainCall(long handle) {
		String describe = "";
		try {
			synchronized (this.map) {
				Map map = (Map) this.map.get(Long.valueOf(handle));
				if (!ValueChecker.isNull(map)) {
					for (Object e : map.values()) {
						// Example: open calls a and b give a;b; in HashMap order.
						describe = new StringBuilder(String.valueOf(describe)).append(((MessageEntry) e).text).append(";").toString();
					}
				}
			}
		} catch (Throwable e2) {
			LogUtil.e(e2);
		}
		return describe;
	}

	public void finalizeMonitor(long handle) {
		try {
			synchronized (this.map) {
				HashMap m = (HashMap) this.map.remove(Long.valueOf(handle));
				DebugLog.logNative("finalized : " + m);
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@KeepName
	public void onNativeCallEnd(long handle, long msgKey) {
		try {
			synchronized (this.map) {
			    // An unknown handle or key throws here, and the catch logs it.
			    MessageEntry m = (MessageEntry) ((HashMap) this.map.get(Long.valueOf(handle))).remove(Long.valueOf(msgKey));
				DebugLog.logNative("NE : " + m.text + " DONE : " + (System.currentTimeMillis() - m.time));
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		}
	}

	@KeepName
	public long onNativeCallStart(long handle, String text) {
		long key = 0;
		try {
			synchronized (this.map) {
				// keep calls of at most the latest handles
				if (this.list.size() > 10) {
					Long obj = (Long) this.list.removeFirst();
					this.map.remove(obj);
				}
				HashMap msgs = (HashMap) this.map.get(Long.valueOf(handle));
				if (msgs == null) {
					msgs = new HashMap();
					this.map.put(Long.valueOf(handle), msgs);
					// A handle removed by finalizeMonitor is still listed, so it is taken out
					// before re-adding to keep a single entry.
					this.list.remove(Long.valueOf(handle));
					this.list.addLast(Long.valueOf(handle));
				}
				long now = System.currentTimeMillis();
				if (this.idx < Integer.MAX_VALUE) {
					this.idx++;
				} else {
					this.idx = Integer.MIN_VALUE;
				}
				key = (long) this.idx;
				MessageEntry m = new MessageEntry();
				m.time = now;
				m.text = text;
				msgs.put(Long.valueOf(key), m);
				DebugLog.logNative("NS : " + text + " as " + handle + ", " + key);
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			// 0 is the key returned on failure.
			key = 0;
		}
		return key;
	}
}
