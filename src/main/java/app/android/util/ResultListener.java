package app.android.util;

/**
 *  A simple result listener interface
 */
public interface ResultListener {
	
	/**
	 * This method will be called to indicate success of job.
	 * 
	 * @param result
	 */
	void accept(Object result);
	
	/**
	 * This method will be called to indicate failure of job
	 * @param error
	 */
	void reject(Object error);
}
