/*
 * Clears the layout's confirmDialog reference on dismiss, so the field never points at a dismissed
 * dialog.
 */
package udk.android.setapp.view;

import android.content.DialogInterface;

final class SetAppLayoutDismissHandler implements DialogInterface.OnDismissListener
{
  final SetAppLayout layout;

  SetAppLayoutDismissHandler(SetAppLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    this.layout.confirmDialog = null;
  }
}
