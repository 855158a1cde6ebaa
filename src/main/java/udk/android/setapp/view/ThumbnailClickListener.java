/*
 * Click handler for a main-screen thumbnail and its delete button. In normal mode a thumbnail tap
 * goes to the layout's selection listener. In edit mode, for a page that has a file, the tap
 * toggles its delete mark. The delete button opens a confirm dialog whose callback removes the
 * cached page.
 */
package udk.android.setapp.view;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.activity.MainActivity;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.dialog.MessageDialog;

final class ThumbnailClickListener
  implements View.OnClickListener
{
  final MainContentsThumbnailLayout layout;

  ThumbnailClickListener(MainContentsThumbnailLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view)
  {
    // The page index is set as the tag before the switch, so the listeners and the delete dialog
    // read it from the view.
    view.setTag(this.layout.pageIndex);
    switch (view.getId())
    {
    case R.id.img_thumbnail:
      if (this.layout.editMode == MainActivity.EDIT_MODE.NORMAL)
      {
        this.layout.selectionListener.onClick(view);
        break;
      }
      if ((this.layout.filePath != null) && (this.layout.editMode == MainActivity.EDIT_MODE.EDIT))
      {
        SoundPlayer.getInstance().playSound(this.layout.context, R.raw.e172203_fins_menu_button);
        // toggle the delete mark of this thumbnail
        if (this.layout.deleteCheck.getVisibility() == View.VISIBLE)
        {
          // The delete button is enabled while the page is unmarked and disabled while it is
          // marked.
          this.layout.deleteCheck.setVisibility(View.GONE);
          this.layout.host.onSelectionChanged(view, false);
          this.layout.deleteButton.setEnabled(true);
          break;
        }
        this.layout.deleteCheck.setVisibility(View.VISIBLE);
        this.layout.host.onSelectionChanged(view, true);
        this.layout.deleteButton.setEnabled(false);
      }
      break;
    case R.id.btn_delete:
      if (this.layout.filePath != null)
      {
        SoundPlayer.getInstance().playSound(this.layout.context, R.raw.e172203_fins_menu_button);
        // Only one dialog at a time; DeleteDialogDismissListener clears the field again.
        if (this.layout.dialog == null)
        {
          // The cast requires pageIndex to be a String.
          String tag = (String)view.getTag();
          this.layout.dialog = new MessageDialog(this.layout.context, R.string.string_key_270, R.string.string_key_610, R.string.string_key_600, new DeleteConfirmCallback(this, tag));
          this.layout.dialog.setOnDismissListener(new DeleteDialogDismissListener(this));
          this.layout.dialog.show();
        }
      }
      break;
    default:
      break;
    }
  }
}
