/*
 * OK-button listener of the sync question. It starts syncDocument with the view and listener of
 * the originating LocalVersionRunnable, so the saveDocument caller gets the sync result.
 */
package udk.android.reader.pdf.collaboration;

import android.content.DialogInterface;

final class ReloadClickListener implements android.content.DialogInterface.OnClickListener {
	private VersionMismatchRunnable parent;

	ReloadClickListener(VersionMismatchRunnable versionmismatchrunnable) {
		parent = versionmismatchrunnable;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		parent.parent.parent.manager.syncDocument(parent.parent.parent.view, parent.parent.parent.callback);
	}
}
