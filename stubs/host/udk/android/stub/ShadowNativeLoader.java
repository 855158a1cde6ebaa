/*
 * Stand-in for loading the native PDF engine library: on this machine the engine is ShadowPDF on
 * Apache PDFBox, in the same process, so there is no library to load.
 */
package udk.android.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import udk.android.jni.NativeLoader;

@Implements(NativeLoader.class)
public class ShadowNativeLoader {

	@Implementation
	protected static void loadEzpdf() {
	}

}
