package app.android.util;

/**
 * Simple generic interface which tells client to provide a value from this provider.
 * 
 *
 */
public interface ValueProvider {

	/**
	 * Implemented by client to provide a value to caller
	 * 
	 * @return the provided value
	 */
	Object getValue();
}
