/*
 * Negative-button listener of the sync question that VersionMismatchRunnable shows; a click runs
 * no code, so no sync starts.
 */
package udk.android.reader.pdf.collaboration;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	private VersionMismatchRunnable parent;

	CancelClickListener(VersionMismatchRunnable versionmismatchrunnable) {
		parent = versionmismatchrunnable;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		
	}
}
