/*
 * Answers the delete-all confirm dialog: cancel only plays a button sound, and confirm deletes
 * every selected page's cached file and resets that page's thumbnail.
 */
package udk.android.setapp.view;

import java.util.Set;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.dialog.ConfirmListener;

final class ClearAllCallback
  implements ConfirmListener
{
  final SetAppLayout layout;

  ClearAllCallback(SetAppLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onNegative(Boolean result)
  {
    SoundPlayer.getInstance().playSound(this.layout.context, R.raw.e146717_fins_button);
  }

  @Override
  public final void onPositive(Boolean result)
  {
    for (String key : (Set<String>)this.layout.selectedItems.keySet())
    {
      PageFiles.deleteCachedPage(this.layout.context, (String)this.layout.selectedItems.get(key));
      // Each value in selectedItems is both the cache key and the thumbnails index, so it must be
      // a numeric string within the array's bounds.
      int i = Integer.parseInt((String)this.layout.selectedItems.get(key));
      this.layout.thumbnails[i].setFilePath(null);
      this.layout.thumbnails[i].refreshDeleteState();
    }
    // Cleared after the loop so the next delete-all starts with no selection.
    this.layout.selectedItems.clear();
  }
}
