/*
 * Callback that receives the view that was clicked.
 */
package udk.android.setapp.view;

import android.view.View;

public abstract interface ViewClickListener
{
  public abstract void onClick(View view);
}
