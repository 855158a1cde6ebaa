/*
 * Adapts a Runnable to a click listener: each click runs it directly on the calling thread.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class RunClickListener
  implements View.OnClickListener
{
  RunClickListener(AnnotationEditView owner, Runnable runnable)
  {
    this.owner = owner;
    this.runnable = runnable;
  }

  @Override
  public final void onClick(View v) {
    this.runnable.run();
  }

  private AnnotationEditView owner;
  private Runnable runnable;
}
