/*
 * Records each checkbox toggle of the toolbar-items dialog into a boolean array that
 * ToolbarItemsConfirmListener also receives.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

final class CheckedItemListener implements DialogInterface.OnMultiChoiceClickListener {
	private ToolbarItemsDialogRunnable owner;
	private boolean[] checkedItems;

	CheckedItemListener(ToolbarItemsDialogRunnable owner, boolean[] checkedItems) {
		this.owner = owner;
		this.checkedItems = checkedItems;
	}

	public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
		// which is the dialog row index, which is also the index into the array.
		this.checkedItems[which] = isChecked;
	}
}
