/*
 * Calls refresh on the grouped annotation list view whenever it is run.
 */
package udk.android.reader.view.pdf;

final class RefreshRunnable
  implements Runnable
{
  RefreshRunnable(GroupedAnnotationListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.refresh();
  }

  private GroupedAnnotationListView owner;
}
