/*
 * Answers the single-page delete dialog: confirm deletes the cached page keyed by tag and resets
 * the thumbnail layout, and cancel does nothing.
 */
package udk.android.setapp.view;

import udk.android.setapp.core.PageFiles;
import udk.android.setapp.dialog.ConfirmListener;

final class DeleteConfirmCallback
  implements ConfirmListener
{
  final ThumbnailClickListener parent;

  /**
   * Page index string taken from the delete button's tag.
   */
  final String tag;

  DeleteConfirmCallback(ThumbnailClickListener parent, String tag)
  {
    this.parent = parent;
    this.tag = tag;
  }

  @Override
  public final void onNegative(Boolean result)
  {
  }

  @Override
  public final void onPositive(Boolean result)
  {
    PageFiles.deleteCachedPage(this.parent.layout.context, this.tag);
    this.parent.layout.setFilePath(null);
    this.parent.layout.refreshDeleteState();
  }
}
