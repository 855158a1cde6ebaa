package app.android.util;

/**
 * Holds two objects.
 */
public final class Pair {
	
	/**
	 * The first element
	 */
	private Object first;
	
	/**
	 * The second element
	 */
	private Object second;
	
	/**
	 * Create a new Pair object with the specified elements
	 * @param first
	 * @param second
	 */
	public Pair(Object first, Object second) {
		// There are no setters, so the references are fixed after construction. Either may be
		// null.
		this.first = first;
		this.second = second;
	}
	
	/**
	 * Get the first element of the Pair
	 * @return The first element
	 */
	public final Object getFirst() {
		return this.first;
	}
	
	/**
	 * Get the second element of the Pair
	 * @return The second element
	 */
	public final Object getSecond() {
		return this.second;
	}
}
