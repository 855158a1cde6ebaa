/*
 * Runs on the UI thread to put a bitmap rendered by ThumbnailLoaderThread into that thread's left
 * image view.
 */
package udk.android.setapp.view;

import android.graphics.Bitmap;

final class LeftBitmapRunnable
  implements Runnable
{
  final ThumbnailLoaderThread thread;

  final Bitmap bitmap;

  LeftBitmapRunnable(ThumbnailLoaderThread thread, Bitmap bitmap)
  {
    this.thread = thread;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    this.thread.leftView.setImageBitmap(this.bitmap);
  }
}
