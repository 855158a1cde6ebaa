/*
 * An observer whose describeRemainCall returns a fixed marker whatever the handle.
 */
package udk.android.reader;

public final class InvalidStateObserver extends NativeObserver {
	@Override
	public final String describeRemainCall(long handle) {
		return "!! INVALID OBSERVER STATE";
	}
}
