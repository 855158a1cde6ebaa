/*
 * Applies an icon picked in the icon list dialog. The index is read from IconAnnotation.iconNames,
 * the same array the dialog shows, and the icon preview is tinted with the editor's current
 * colour.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

import udk.android.reader.pdf.annotation.AnnotationBitmapCache;
import udk.android.reader.pdf.annotation.IconAnnotation;

final class ItemClickListener
  implements DialogInterface.OnClickListener
{
  ItemClickListener(ShowItemsRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    String selectedItem = IconAnnotation.iconNames[which];
    this.owner.owner.iconNameText.setText(selectedItem);
    this.owner.owner.iconImage.setImageBitmap(
      AnnotationBitmapCache.getInstance().getTintedBitmap(selectedItem, this.owner.owner.colorPaint.getColor()));
  }

  private ShowItemsRunnable owner;
}
