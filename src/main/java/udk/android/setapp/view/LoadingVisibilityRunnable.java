/*
 * Posted by ThumbnailLoaderThread to change its loading indicator on the UI thread: hidden once a
 * thumbnail side is shown, visible otherwise.
 */
package udk.android.setapp.view;

import android.view.View;

final class LoadingVisibilityRunnable
  implements Runnable
{
  final ThumbnailLoaderThread thread;

  final boolean loaded;

  LoadingVisibilityRunnable(ThumbnailLoaderThread thread, boolean loaded)
  {
    this.thread = thread;
    this.loaded = loaded;
  }

  @Override
  public final void run()
  {
    if (this.loaded)
      this.thread.loadingView.setVisibility(View.GONE);
    else
      this.thread.loadingView.setVisibility(View.VISIBLE);
  }
}
