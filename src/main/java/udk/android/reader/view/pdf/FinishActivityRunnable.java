/*
 * Closes the memo activity when run; it is used as the note view's callback.
 */
package udk.android.reader.view.pdf;

final class FinishActivityRunnable
  implements Runnable
{
  FinishActivityRunnable(AnnotationMemoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.finish();
  }

  private AnnotationMemoActivity activity;
}
