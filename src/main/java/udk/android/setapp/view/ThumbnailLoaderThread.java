/*
 * Background thread that fills in missing thumbnails for one gallery item. After a 300 ms wait it
 * checks that the item is still shown and incomplete and that the same idle document is open. It
 * then renders and caches each missing side and posts the bitmaps and visibility changes to the
 * item's views. Last, it posts the loading indicator update.
 */
package udk.android.setapp.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import udk.android.reader.view.pdf.PDFView;
import udk.android.setapp.core.ThumbnailCache;
import app.android.util.ThreadUtil;

final class ThumbnailLoaderThread extends Thread
{
  final ContentsGallery gallery;

  final int position;

  final ImageView leftView;

  final ImageView rightView;

  final String filePath;

  final int pageIndex;

  /**
   * The thumbnail width from ContentsGallery, truncated to int when passed to renderThumbnail.
   */
  final float scale;

  final ImageView loadingView;

  ThumbnailLoaderThread(ContentsGallery gallery, int position, ImageView leftView, ImageView rightView, String filePath, int pageIndex, float scale, ImageView loadingView)
  {
    this.gallery = gallery;
    this.position = position;
    this.leftView = leftView;
    this.rightView = rightView;
    this.filePath = filePath;
    this.pageIndex = pageIndex;
    this.scale = scale;
    this.loadingView = loadingView;
  }

  @Override
  public final void run()
  {
    // The checks run after this wait, so an item scrolled away during it is skipped without
    // rendering.
    ThreadUtil.sleepQuietly(300L);
    // skip if the item scrolled away or another document was opened meanwhile
    if ((this.gallery.isShown()) && (this.gallery.getFirstVisiblePosition() <= this.position) && (this.gallery.getLastVisiblePosition() >= this.position) && ((this.leftView.getDrawable() == null) || (this.rightView.getDrawable() == null)) && (this.gallery.pdfView.getFilePath().equals(this.filePath)) && (!this.gallery.pdfView.isBusy()))
    {
      boolean leftShown;
      boolean rightShown;
      Bitmap bitmap;
      if (this.leftView.getDrawable() == null)
      {
        // Page 0 has no left image, as in ThumbnailAdapter.
        if (this.pageIndex > 0)
        {
          // Rendering and saving happen only when the cache has no thumbnail for this page; the
          // side counts as shown either way.
          if (!ThumbnailCache.hasThumbnail(this.gallery.getContext(), this.gallery.pdfView, this.pageIndex))
          {
            bitmap = this.gallery.pdfView.renderThumbnail(this.pageIndex, (int)this.scale);
            ThumbnailCache.saveThumbnail(this.gallery.getContext(), this.gallery.pdfView, bitmap, this.pageIndex);
            // Bitmap and visibility are posted to the same view, so they run in that order.
            this.leftView.post(new LeftBitmapRunnable(this, bitmap));
            this.leftView.post(new ViewVisibilityRunnable(this.leftView, View.VISIBLE));
          }
          leftShown = true;
        }
        else
        {
          this.leftView.post(new ViewVisibilityRunnable(this.leftView, View.GONE));
          leftShown = false;
        }
      }
      else
      {
        leftShown = true;
      }
      if (this.rightView.getDrawable() == null)
      {
        // Same right-side rule as ThumbnailAdapter: only in double-page viewing, and only when the
        // next page is within the page count.
        if ((PDFView.isDoublePageViewing()) && (this.pageIndex + 1 <= this.gallery.pdfView.getPageCount()))
        {
          if (!ThumbnailCache.hasThumbnail(this.gallery.getContext(), this.gallery.pdfView, this.pageIndex + 1))
          {
            bitmap = this.gallery.pdfView.renderThumbnail(this.pageIndex + 1, (int)this.scale);
            ThumbnailCache.saveThumbnail(this.gallery.getContext(), this.gallery.pdfView, bitmap, this.pageIndex + 1);
            this.rightView.post(new RightBitmapRunnable(this, bitmap));
            this.rightView.post(new ViewVisibilityRunnable(this.rightView, View.VISIBLE));
          }
          rightShown = true;
        }
        else
        {
          this.rightView.post(new ViewVisibilityRunnable(this.rightView, View.GONE));
          rightShown = false;
        }
      }
      else
      {
        rightShown = true;
      }
      // Posted, as every view change here, because this thread is not the UI thread. Either side
      // counting as shown hides the loading indicator.
      this.loadingView.post(new LoadingVisibilityRunnable(this, leftShown || rightShown));
    }
  }
}
