package app.android.util;

/**
 * 값을 전달받기 위한 callback.
 * 
 */
public interface ValueCallback {

	/**
	 * Receives the delivered value; its type is up to the caller.
	 */
	void receive(Object value);
	
} // ValueCallback
