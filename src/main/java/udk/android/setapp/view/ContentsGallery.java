/*
 * Horizontal strip of page thumbnails tied to a PDFView and filled by ThumbnailAdapter. A settled
 * selection is stored in selectedPosition and, after a delay, runs loadThumbnails, which
 * highlights the current spread and starts a ThumbnailLoaderThread for each visible item missing
 * an image. Clicks reach the PageSelectListener after a delay. While attached, the gallery listens
 * to the PDFView's status and refreshes when a document opens; on detach it recycles the visible
 * thumbnail bitmaps.
 */
package udk.android.setapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.RenderOptions;
import udk.android.reader.view.pdf.PDFView;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.core.ThumbnailCache;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

public final class ContentsGallery extends Gallery
  implements DocumentStatusListener
{
  ThumbnailAdapter adapter;

  PDFView pdfView;

  private PageSelectListener pageListener;

  /**
   * Written by GallerySelectionListener and compared by the delayed GallerySelectionRunnable, so
   * only a selection that stayed put loads thumbnails.
   */
  int selectedPosition;

  public ContentsGallery(Context context, PDFView pdfView, PageSelectListener listener)
  {
    super(context);
    // Selection callbacks fire only when a fling settles, not for each item passed on the way.
    setCallbackDuringFling(false);
    // 14 dp spacing.
    int spacing = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, context.getResources().getDisplayMetrics());
    setSpacing(spacing);
    setUnselectedAlpha(1.0F);
    this.pdfView = pdfView;
    this.pageListener = listener;
    this.adapter = new ThumbnailAdapter(context, pdfView);
    setAdapter(this.adapter);
    setOnItemClickListener(new GalleryItemClickListener(this, listener));
    setOnItemSelectedListener(new GallerySelectionListener(this));
  }

  final void scrollToPage(int page)
  {
    // Posted to run later on the UI thread, where GallerySelectRunnable maps the page to an item
    // position.
    post(new GallerySelectRunnable(this, page));
  }

  public final void refresh()
  {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  public final void loadThumbnails()
  {
    String filePath = this.pdfView.getFilePath();
    // Requires a file path in local-file mode, or a non-blank source path otherwise; if neither
    // holds, nothing is loaded.
    if ((!AppConfig.localFileMode || filePath != null) && (AppConfig.localFileMode || !ValueChecker.isBlank(this.pdfView.getSourcePath())))
    {
      float itemWidth = getContext().getResources().getDimension(R.dimen.contents_thumbnail_item_width);
      float padding = getContext().getResources().getDimension(R.dimen.contents_thumbnail_item_padding) * 2.0F;
      try
      {
        // The padding dimension is doubled for both sides. Example: an item width of 100 with
        // padding 8 gives 100 - 16 = 84, which each loader uses as its render size.
        float thumbnailWidth = itemWidth - padding;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
          View child = getChildAt(i);
          int position = getPositionForView(child);
          int page = ((Integer)getItemAtPosition(position)).intValue();
          int currentPage = ThumbnailCache.alignToSpread(this.pdfView.getCurrentPage());
          FrameLayout background = (FrameLayout)child.findViewById(R.id.thumbnail_background);
          if (page == currentPage)
            background.setBackgroundColor(Color.YELLOW);
          else
            background.setBackgroundColor(Color.WHITE);
          ImageView leftView = (ImageView)child.findViewById(R.id.thumbnail_left);
          ImageView rightView = (ImageView)child.findViewById(R.id.thumbnail_right);
          ImageView loadingView = (ImageView)child.findViewById(R.id.thumbnail_loding);
          // A loader thread starts only when either side still lacks an image; the thread checks
          // again after its own delay.
          if ((leftView.getDrawable() == null) || (rightView.getDrawable() == null))
            new ThumbnailLoaderThread(this, position, leftView, rightView, filePath, page, thumbnailWidth, loadingView).start();
        }
      }
      catch (Exception e)
      {
        // A failure is logged and ends the loop, so the remaining children are skipped.
        LogUtil.e(e.getMessage(), e);
      }
    }
  }

  @Override
  public final void onClose(RenderOptions options)
  {
  }

  @Override
  public final void onMemoryLack(RenderOptions options)
  {
  }

  @Override
  public final void onOpen(RenderOptions options)
  {
    // Posted so the adapter refresh and the scroll to the current page run on the UI thread.
    post(new GalleryRefreshRunnable(this));
  }

  @Override
  public final void onPDFReady(RenderOptions options)
  {
  }

  @Override
  public final void onStatusChanged(RenderOptions options)
  {
    if (options.antialias)
      scrollToPage(options.rotation);
  }

  @Override
  public final void onStatusChanging(RenderOptions options)
  {
  }

  @Override
  protected final void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    this.pdfView.addStatusListener(this);
  }

  @Override
  protected final void onDetachedFromWindow()
  {
    // Unregistered first, so no status callback reaches the gallery while its bitmaps are being
    // recycled.
    this.pdfView.removeStatusListener(this);
    int childCount = getChildCount();
    int i = 0;
    while (i < childCount)
    {
      View child = getChildAt(i);
      if (child != null)
      {
        ImageView leftView = (ImageView)child.findViewById(R.id.thumbnail_left);
        ImageView rightView = (ImageView)child.findViewById(R.id.thumbnail_right);
        Drawable leftDrawable = leftView.getDrawable();
        // A recycled bitmap can no longer be drawn, which is why this happens only as the gallery
        // leaves the window.
        if ((leftDrawable != null) && ((leftDrawable instanceof BitmapDrawable)))
          ((BitmapDrawable)leftDrawable).getBitmap().recycle();
        Drawable rightDrawable = rightView.getDrawable();
        if ((rightDrawable != null) && ((rightDrawable instanceof BitmapDrawable)))
          ((BitmapDrawable)rightDrawable).getBitmap().recycle();
      }
      i += 1;
    }
    super.onDetachedFromWindow();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Returning false without calling super stops Gallery's own key handling from moving the
    // selection, and the key is left unconsumed.
    return false;
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return false;
  }
}
