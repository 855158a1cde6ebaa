/*
 * Callback that receives the page number chosen in the contents gallery.
 */
package udk.android.setapp.view;

public abstract interface PageSelectListener
{
  public abstract void onPageSelected(int page);
}
