package udk.android.setapp.view;

import android.view.View;

/**
 * Sets a view's visibility; posted so it runs on the UI thread.
 */
final class ViewVisibilityRunnable
  implements Runnable
{
  final View view;

  final int visibility;

  ViewVisibilityRunnable(View view, int visibility)
  {
    this.view = view;
    this.visibility = visibility;
  }

  @Override
  public final void run()
  {
    this.view.setVisibility(this.visibility);
  }
}
