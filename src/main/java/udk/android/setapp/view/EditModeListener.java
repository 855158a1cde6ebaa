/*
 * Callback that receives a MainActivity edit mode value.
 */
package udk.android.setapp.view;

import udk.android.setapp.activity.MainActivity;

public abstract interface EditModeListener
{
  public abstract void onEditModeChanged(MainActivity.EDIT_MODE mode);
}
