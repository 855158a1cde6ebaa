/*
 * Callback that receives the view that was long-pressed.
 */
package udk.android.setapp.view;

import android.view.View;

public abstract interface ViewSelectListener
{
  public abstract void onLongSelect(View view);
}
