/*
 * Hides the soft keyboard for the annotation editor's inputView, which is looked up at the moment
 * this runs.
 */
package udk.android.reader.view.pdf;

import app.android.util.SystemUtil;

final class HideKeyboardRunnable
  implements Runnable
{
  HideKeyboardRunnable(AnnotationEditView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    SystemUtil.hideSoftInput(this.owner.inputView, null);
  }

  private AnnotationEditView owner;
}
