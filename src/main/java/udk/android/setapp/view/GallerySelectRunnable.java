/*
 * Selects the gallery item that shows a page, converting the page to a position with
 * ThumbnailCache.toPdfPageIndex.
 */
package udk.android.setapp.view;

import udk.android.setapp.core.ThumbnailCache;

final class GallerySelectRunnable
  implements Runnable
{
  final ContentsGallery gallery;

  final int page;

  GallerySelectRunnable(ContentsGallery gallery, int page)
  {
    this.gallery = gallery;
    this.page = page;
  }

  @Override
  public final void run()
  {
    int i = ThumbnailCache.toPdfPageIndex(this.page);
    // The item is already selected, so no selection change will follow and thumbnails are loaded
    // directly instead.
    if (this.gallery.getSelectedItemPosition() == i)
    {
      this.gallery.loadThumbnails();
      return;
    }
    this.gallery.setSelection(i);
  }
}
