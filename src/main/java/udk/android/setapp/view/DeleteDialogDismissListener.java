/*
 * Clears the layout's dialog reference on dismiss; ThumbnailClickListener opens a new delete
 * dialog only while that reference is null.
 */
package udk.android.setapp.view;

import android.content.DialogInterface;

final class DeleteDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final ThumbnailClickListener parent;

  DeleteDialogDismissListener(ThumbnailClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.parent.layout.dialog = null;
  }
}
