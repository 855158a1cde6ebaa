/*
 * Delayed part of a gallery click: looks up the page number for the clicked position and passes it
 * to the page listener.
 */
package udk.android.setapp.view;

import android.widget.AdapterView;

final class GalleryItemClickRunnable
  implements Runnable
{
  final GalleryItemClickListener parent;

  final AdapterView view;

  final int position;

  GalleryItemClickRunnable(GalleryItemClickListener parent, AdapterView view, int position)
  {
    this.parent = parent;
    this.view = view;
    this.position = position;
  }

  @Override
  public final void run()
  {
    // The adapter must return an Integer page here, as ThumbnailAdapter does.
    Integer page = (Integer)this.view.getAdapter().getItem(this.position);
    this.parent.listener.onPageSelected(page.intValue());
  }
}
