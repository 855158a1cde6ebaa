/*
 * Runnable that loads the bundled ezpdf.js script as UTF-8 text and hands it to the native engine,
 * storing the native call's boolean result in the service's inited flag.
 */
package udk.android.reader;

import app.android.util.IOUtil;
import app.android.util.LogUtil;

final class AppInitTask implements Runnable {
  private JavaScriptService service;

  AppInitTask(final JavaScriptService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    LogUtil.d("## JS DISPATCH EVENT - APP INITED");

    try {
      final String jsContent =
          IOUtil.readStringFromInputStream(
              getClass().getResource("/udk/android/reader/ezpdf.js").openStream(),
              "UTF-8");
      this.service.inited = this.service.nativeNotifyAppInited(jsContent);
    } catch (final Exception e) {
      // Any failure leaves inited false, including a missing script, because getResource then
      // returns null and the open call throws.
      this.service.inited = false;
      LogUtil.e(e);
    }
  }
}
