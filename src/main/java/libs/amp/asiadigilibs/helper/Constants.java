/*
 * Holds a receiver name string and a prefix for response names that is built by appending
 * ".response." to it.
 */
package libs.amp.asiadigilibs.helper;

public class Constants {
	public final static String RECEIVER_NAME = "asiadigi.libs.games";
	public final static String RESPONSE_PREFIX = RECEIVER_NAME + ".response.";
}
