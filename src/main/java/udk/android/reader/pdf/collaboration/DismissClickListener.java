/*
 * Cancel-button listener of the login dialog opened by saveDocument; it keeps the session, but a
 * click runs no code.
 */
package udk.android.reader.pdf.collaboration;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
	private CollaborationSession manager;

	DismissClickListener(CollaborationSession collaborationsession) {
		manager = collaborationsession;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		
	}
}
