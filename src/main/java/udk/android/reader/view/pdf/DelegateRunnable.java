/*
 * Runs the list view's extraAction, which is read when this runs rather than when it is
 * constructed.
 */
package udk.android.reader.view.pdf;

final class DelegateRunnable
  implements Runnable
{
  DelegateRunnable(MenuClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.owner.extraAction.run();
  }

  private MenuClickListener owner;
}
