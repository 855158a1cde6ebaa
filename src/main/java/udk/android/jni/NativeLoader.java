/*
 * Loads the native libraries "ezpdf" and "ezpdfjs" at most once per process, keeping a static
 * loaded flag for each. A failure of the core library is logged and rethrown, and its flag stays
 * false so a later call tries again. A failure of the script library is swallowed and turns script
 * support off in LibConfiguration.
 */
package udk.android.jni;

import udk.android.reader.env.LibConfiguration;
import app.android.util.LogUtil;

public final class NativeLoader {

	private static boolean ezpdfLoaded;
	private static boolean jsLoaded;

	/**
	 * 라이브러리를 로드합니다.
	 */
	public static void loadEzpdf() {
		if(ezpdfLoaded == false) {
			try {
				LogUtil.d("## TRY LOAD LIBRARY : ezpdf");
				System.loadLibrary("ezpdf");
				LogUtil.d("## TRY LOAD LIBRARY : ezpdf.. ok");
				ezpdfLoaded = true;
			} catch(RuntimeException e) {
				LogUtil.d("## TRY LOAD LIBRARY : ezpdf.. failure");
				throw e;
			} catch(Error e) {
				LogUtil.d("## TRY LOAD LIBRARY : ezpdf.. failure");
				throw e;
			}
		}
	}
	
	/**
	 * Javascript 사용이 가능하도록 라이브러리를 로드합니다.
	 * @return 성공 여부
	 */
	public static boolean loadJavascript() {
		if(LibConfiguration.USE_JAVASCRIPT == false) return false;
		
		if(jsLoaded) {
			return true;
		} else {
			try {
				LogUtil.d("## TRY LOAD LIBRARY : ezpdfjs");
				System.loadLibrary("ezpdfjs");
				LogUtil.d("## TRY LOAD LIBRARY : ezpdfjs.. ok");
				jsLoaded = true;
				return true;
			} catch(Error e) {
				// Clearing the setting makes every later call return false at once, with no
				// further load attempt.
				LibConfiguration.USE_JAVASCRIPT = false;
				LogUtil.d("## TRY LOAD LIBRARY : ezpdfjs.. failure");
				return false;
			}
		}
	}
	
}
