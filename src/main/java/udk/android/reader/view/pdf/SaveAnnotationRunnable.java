/*
 * Exports annotations from the grouped list. It snapshots the adapter's invert flag, checked and
 * unchecked lists, class filter and keyword, then hands them all to the user data service's
 * exportAnnotations.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import java.util.List;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ValueChecker;

final class SaveAnnotationRunnable
  implements Runnable
{
  SaveAnnotationRunnable(MenuClickListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    boolean invertSelection = this.owner.owner.adapter.isInvertSelection();
    List checked = this.owner.owner.adapter.getCheckedAnnotations();
    List unchecked = this.owner.owner.adapter.getUncheckedAnnotations();
    List annotationClasses = this.owner.owner.adapter.getAnnotationClasses();
    String s = this.owner.owner.adapter.getKeyword();

    // In invert mode saving goes ahead even with nothing checked. Otherwise an empty checked list
    // only shows a short toast.
    if ((invertSelection) || (ValueChecker.hasItems(checked))) {
      // Both lists go along with the flag, leaving the choice between them to exportAnnotations.
      this.owner.owner.pdf.getUserDataService().exportAnnotations(this.owner.context, this.owner.owner.adapter.isInvertSelection(), checked, unchecked, annotationClasses, s);
    }
    else
      Toast.makeText(this.owner.context, ResourceStrings.noItemSelectedMessage, Toast.LENGTH_SHORT).show();
  }

  private MenuClickListener owner;
}
