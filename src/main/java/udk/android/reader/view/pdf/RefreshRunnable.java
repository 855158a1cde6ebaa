package udk.android.reader.view.pdf;

/**
 * Wraps the list view's refresh so it can be passed as a task.
 */
final class RefreshRunnable
  implements Runnable
{
  RefreshRunnable(AnnotationListView3 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    this.owner.refresh();
  }

  private AnnotationListView3 owner;
}
