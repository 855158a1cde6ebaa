/*
 * Posted when a document opens: refreshes the gallery items so they match the new page count, then
 * scrolls to the current page.
 */
package udk.android.setapp.view;

final class GalleryRefreshRunnable
  implements Runnable
{
  final ContentsGallery gallery;

  GalleryRefreshRunnable(ContentsGallery gallery)
  {
    this.gallery = gallery;
  }

  @Override
  public final void run()
  {
    this.gallery.adapter.notifyDataSetChanged();
    this.gallery.scrollToPage(this.gallery.pdfView.getCurrentPage());
  }
}
