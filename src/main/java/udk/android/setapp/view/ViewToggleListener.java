/*
 * Callback that is told whether a view's selection was marked or unmarked.
 */
package udk.android.setapp.view;

import android.view.View;

public abstract interface ViewToggleListener
{
  public abstract void onSelectionChanged(View view, boolean selected);
}
