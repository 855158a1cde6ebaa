/*
 * An IOException subtype that adds only a message constructor.
 */
package udk.android.multiplay.nojoin;

import java.io.IOException;

public class NojoinUnvalidCommandException extends IOException {
	public NojoinUnvalidCommandException(String message) {
		super(message);
	}
}
