/*
 * Opens the annotation type filter: every default class is listed, labelled through toIconIds, and
 * checked if the adapter's current filter contains it.
 */
package udk.android.reader.view.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.resource.ResourceStrings;

final class ShowMultiChoiceDialogListener
  implements View.OnClickListener
{
  ShowMultiChoiceDialogListener(GroupedAnnotationListView owner, Context context)
  {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    List annotationClasses = GroupedAnnotationListAdapter.getDefaultAnnotationClasses();
    List icons = GroupedAnnotationListAdapter.toIconIds(annotationClasses);
    List selected = new ArrayList();
    // A copy, so ticking boxes leaves the adapter untouched until ConfirmListener commits it on
    // OK.
    selected.addAll(this.owner.adapter.getAnnotationClasses());

    boolean[] checked = new boolean[annotationClasses.size()];
    for (int i = 0; i < checked.length; i++) {
      checked[i] = selected.contains(annotationClasses.get(i));
    }
    // Labels and checked flags rely on icons matching annotationClasses in size and order.
    new AlertDialog.Builder(this.context)
      .setMultiChoiceItems((CharSequence[])icons.toArray(
      new String[0]), checked, new MultiChoiceListener(this, selected, annotationClasses))
      .setPositiveButton(ResourceStrings.okLabel, new ConfirmListener(this, selected)).show();
  }

  final GroupedAnnotationListView owner;
  private Context context;
}
