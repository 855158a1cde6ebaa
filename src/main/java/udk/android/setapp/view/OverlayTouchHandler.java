/*
 * Receives overlay touches, plus the previous-page and next-page requests that swipes produce.
 */
package udk.android.setapp.view;

import android.view.MotionEvent;

public abstract interface OverlayTouchHandler
{
  public abstract void onNext();

  public abstract boolean onTouch(MotionEvent event);

  public abstract void onPrevious();
}
