/*
 * Shows an untitled list dialog of IconAnnotation.iconNames with no buttons; tapping an entry
 * hands the choice to ItemClickListener, which applies that icon to the owner editor.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;

import udk.android.reader.pdf.annotation.IconAnnotation;

final class ShowItemsRunnable
  implements Runnable
{
  ShowItemsRunnable(AnnotationEditView owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void run() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setItems(IconAnnotation.iconNames, new ItemClickListener(this));
    builder.create().show();
  }

  final AnnotationEditView owner;
  private Context context;
}
