/*
 * Cancel-button listener of the login dialog opened by syncDocument; it keeps the session, but a
 * click runs no code.
 */
package udk.android.reader.pdf.collaboration;

import android.content.DialogInterface;

final class CancelLoginClickListener implements android.content.DialogInterface.OnClickListener {
	private CollaborationSession manager;

	CancelLoginClickListener(CollaborationSession collaborationsession) {
		manager = collaborationsession;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		
	}
}
