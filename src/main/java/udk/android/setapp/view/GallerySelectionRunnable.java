package udk.android.setapp.view;

/**
 * Delayed thumbnail load for one selection. It does nothing once selectedPosition differs.
 */
final class GallerySelectionRunnable
  implements Runnable
{
  final GallerySelectionListener parent;

  final int position;

  GallerySelectionRunnable(GallerySelectionListener parent, int position)
  {
    this.parent = parent;
    this.position = position;
  }

  @Override
  public final void run()
  {
    // load only if the selection has not moved on meanwhile
    if (this.parent.gallery.selectedPosition == this.position)
      this.parent.gallery.loadThumbnails();
  }
}
