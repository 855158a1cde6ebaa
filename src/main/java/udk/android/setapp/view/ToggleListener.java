/*
 * Callback that is told whether a toggle is now enabled.
 */
package udk.android.setapp.view;

public abstract interface ToggleListener
{
  public abstract void onToggled(boolean enabled);
}
