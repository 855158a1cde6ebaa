/*
 * Records each gallery selection and schedules a thumbnail load 500 ms later;
 * GallerySelectionRunnable skips that load if the selection has changed by then.
 */
package udk.android.setapp.view;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener
  implements AdapterView.OnItemSelectedListener
{
  final ContentsGallery gallery;

  GallerySelectionListener(ContentsGallery gallery)
  {
    this.gallery = gallery;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // Selections reported without a view are ignored.
    if (view != null)
    {
      this.gallery.selectedPosition = position;
      view.postDelayed(new GallerySelectionRunnable(this, position), 500L);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
