/*
 * Passes the checkbox state straight to the grouped list adapter's setInvertSelection, so a
 * checked box means invert mode.
 */
package udk.android.reader.view.pdf;

import android.widget.CompoundButton;

final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  CheckedChangeListener(GroupedAnnotationListView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.owner.adapter.setInvertSelection(isChecked);
  }

  private GroupedAnnotationListView owner;
}
