/*
 * Supplies the ContentsGallery items: one per page, or one per two-page spread in double-page
 * viewing, with page numbers taken from ThumbnailCache.toViewPageIndex. getView reuses rows,
 * highlights the current spread and fills empty image views by calling
 * ThumbnailCache.loadThumbnail on the calling thread. Views left empty are filled later by
 * ThumbnailLoaderThread.
 */
package udk.android.setapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import udk.android.reader.view.pdf.PDFView;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.ThumbnailCache;

final class ThumbnailAdapter extends BaseAdapter
{
  private Context context;

  private PDFView pdfView;

  public ThumbnailAdapter(Context context, PDFView pdfView)
  {
    this.context = context;
    this.pdfView = pdfView;
  }

  @Override
  public final int getCount()
  {
    int count = this.pdfView.getPageCount();
    // in two-page mode every item shows a spread of two pages
    if (PDFView.isDoublePageViewing())
      if (PDFView.isCoverPageSingle())
      {
        // A single cover page takes a spread of its own: 10 pages become 11, and 11 / 2 = 5.5
        // rounds to 6 items.
        count += 1;
        count = Math.round(count / 2.0F);
      }
      else
      {
        // Rounding keeps an odd last page: 11 pages give 5.5, which rounds to 6.
        count = Math.round(count / 2.0F);
      }
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    return Integer.valueOf(ThumbnailCache.toViewPageIndex(position));
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Only image views that have no drawable yet are loaded below. A recycled row keeps its
    // existing bitmaps only if it already showed the same page.
    if (convertView == null)
      convertView = View.inflate(this.context, R.layout.contents_thumbnail_item, null);
    ImageView leftView = (ImageView)convertView.findViewById(R.id.thumbnail_left);
    ImageView rightView = (ImageView)convertView.findViewById(R.id.thumbnail_right);
    ImageView loadingView = (ImageView)convertView.findViewById(R.id.thumbnail_loding);
    int page = ThumbnailCache.toViewPageIndex(position);
    // The row's tag holds its page number and is updated here, so this comparison is correct the
    // next time the row is reused.
    if (!Integer.valueOf(page).equals(convertView.getTag()))
    {
      leftView.setImageDrawable(null);
      rightView.setImageDrawable(null);
      convertView.setTag(Integer.valueOf(page));
    }
    // Uses the same highlight test as ContentsGallery.loadThumbnails, so both agree on which item
    // is current.
    int currentPage = ThumbnailCache.alignToSpread(this.pdfView.getCurrentPage());
    FrameLayout background = (FrameLayout)convertView.findViewById(R.id.thumbnail_background);
    if (page == currentPage)
      background.setBackgroundColor(Color.YELLOW);
    else
      background.setBackgroundColor(Color.WHITE);
    if ((leftView.getDrawable() == null) || (rightView.getDrawable() == null))
    {
      try
      {
        boolean leftShown;
        if (leftView.getDrawable() == null)
        {
          // Page 0 gets no left image; its view is hidden and counts as not shown.
          if (page > 0)
          {
            leftView.setVisibility(View.VISIBLE);
            // A null bitmap leaves the view empty but visible, and it still counts as shown.
            Bitmap bitmap = ThumbnailCache.loadThumbnail(this.context, this.pdfView, page);
            if (bitmap != null)
              leftView.setImageBitmap(bitmap);
            leftShown = true;
          }
          else
          {
            leftView.setVisibility(View.GONE);
            leftShown = false;
          }
        }
        else
        {
          leftShown = true;
        }
        boolean rightShown;
        if (rightView.getDrawable() == null)
        {
          // Example: with 10 pages, the item for page 10 hides its right side because 11 exceeds
          // the page count. Outside double-page viewing the right side is always hidden.
          if ((PDFView.isDoublePageViewing()) && (page + 1 <= this.pdfView.getPageCount()))
          {
            rightView.setVisibility(View.VISIBLE);
            Bitmap bitmap = ThumbnailCache.loadThumbnail(this.context, this.pdfView, page + 1);
            if (bitmap != null)
              rightView.setImageBitmap(bitmap);
            rightShown = true;
          }
          else
          {
            rightView.setVisibility(View.GONE);
            rightShown = false;
          }
        }
        else
        {
          rightShown = true;
        }
        // 8 is View.GONE and 0 is View.VISIBLE: the loading indicator is hidden when either side
        // is shown.
        loadingView.setVisibility((leftShown || rightShown) ? 8 : 0);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return convertView;
  }
}
