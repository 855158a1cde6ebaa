/*
 * Turns a horizontal swipe on the contents overlay into a previous-page or next-page call on the
 * overlay's touch handler.
 */
package udk.android.setapp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ContentsFlingListener extends GestureDetector.SimpleOnGestureListener
{
  final ContentsViewOverlay overlay;

  private ContentsFlingListener(ContentsViewOverlay overlay)
  {
    this.overlay = overlay;
  }

  ContentsFlingListener(ContentsViewOverlay overlay, byte unused)
  {
    this(overlay);
  }

  @Override
  public final boolean onDown(MotionEvent event)
  {
    // Claiming the down event keeps the detector receiving the rest of the gesture, so onFling can
    // be reported.
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
  {
    float dx = end.getX() - start.getX();
    float dy = end.getY() - start.getY();
    // horizontal swipe: right goes to the previous page, left to the next one
    if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 200.0F && Math.abs(velocityX) > 100.0F)
    {
      if (dx > 0.0F)
      {
        this.overlay.touchHandler.onPrevious();
        return true;
      }
      // Example: dx -250, dy 40 and velocityX -800 go to onNext. A fling that misses the
      // thresholds does nothing but still returns true.
      this.overlay.touchHandler.onNext();
    }
    return true;
  }
}
