/*
 * Long-press handler that, in normal mode and for a page that has a file, passes the thumbnail to
 * the content listener.
 */
package udk.android.setapp.view;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.activity.MainActivity;

final class ThumbnailLongClickListener
  implements View.OnLongClickListener
{
  final MainContentsThumbnailLayout layout;

  ThumbnailLongClickListener(MainContentsThumbnailLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    view.setTag(this.layout.pageIndex);
    switch (view.getId())
    {
    case R.id.img_thumbnail:
      if ((this.layout.filePath != null) && (this.layout.editMode == MainActivity.EDIT_MODE.NORMAL))
        this.layout.contentListener.onLongSelect(view);
      break;
    default:
      break;
    }
    // Returning false leaves the long press unconsumed, so the click listener can still fire on
    // release.
    return false;
  }
}
