/*
 * Click listener for ContentsGallery that reports the tapped page to the PageSelectListener 300 ms
 * after the tap.
 */
package udk.android.setapp.view;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContentsGallery gallery;

  final PageSelectListener listener;

  GalleryItemClickListener(ContentsGallery gallery, PageSelectListener listener)
  {
    this.gallery = gallery;
    this.listener = listener;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Only the position is captured here; the page is looked up from the adapter when the runnable
    // runs.
    this.gallery.postDelayed(new GalleryItemClickRunnable(this, parent, position), 300L);
  }
}
