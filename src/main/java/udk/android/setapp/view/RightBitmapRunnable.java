/*
 * Runs on the UI thread to put a bitmap rendered by ThumbnailLoaderThread into that thread's right
 * image view.
 */
package udk.android.setapp.view;

import android.graphics.Bitmap;

final class RightBitmapRunnable
  implements Runnable
{
  final ThumbnailLoaderThread thread;

  final Bitmap bitmap;

  RightBitmapRunnable(ThumbnailLoaderThread thread, Bitmap bitmap)
  {
    this.thread = thread;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    this.thread.rightView.setImageBitmap(this.bitmap);
  }
}
