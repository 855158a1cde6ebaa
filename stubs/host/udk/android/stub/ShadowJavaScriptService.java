/*
 * Stand-in for the native script engine behind udk.android.reader.JavaScriptService: there is none
 * on this machine, so the start-up script is refused and the service stays uninitialised, dropping
 * every script job as the service does when scripts are off. Its other calls do nothing.
 */
package udk.android.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "udk.android.reader.JavaScriptService")
public class ShadowJavaScriptService {

	@Implementation
	protected boolean nativeNotifyAppInited(String initData) {
		return false;
	}

}
