/*
 * Runnable that logs and then tells the service's native JavaScript engine that the app has been
 * destroyed.
 */
package udk.android.reader;

import app.android.util.LogUtil;

final class AppDestroyedTask implements Runnable {
  private JavaScriptService service;

  AppDestroyedTask(final JavaScriptService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    LogUtil.d("## JS DISPATCH EVENT - APP DESTROYED");
    this.service.nativeNotifyAppDestroyed();
  }
}
