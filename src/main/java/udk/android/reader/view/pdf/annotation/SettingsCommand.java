/*
 * Opens a two-entry list dialog, undo and edit, and passes the choice to ChoiceDialogListener.
 * That listener receives the same list, the undo label, an undo runnable over the annotation
 * service, and a runnable built on the annotation toolbar.
 */
package udk.android.reader.view.pdf.annotation;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;

/**
 * The toolbar's edit item: a list of undo (the last annotation change) and edit (which tools the
 * toolbar shows).
 */
final class SettingsCommand implements Runnable {
	private PDFView pdfView;
	private Context context;

	SettingsCommand(PDFView pdfView, Context context) {
		this.pdfView = pdfView;
		this.context = context;
	}

	public final void run() {
		List items = new ArrayList();
		items.add(ResourceStrings.undoLabel);
		items.add(ResourceStrings.editLabel);
		// The String[] from toArray is accepted where setItems takes CharSequence[], because
		// String implements CharSequence.
		new AlertDialog.Builder(this.context).setItems((CharSequence[]) items.toArray(new String[] {}),
				new ChoiceDialogListener(this, items, ResourceStrings.undoLabel, new UndoHighlightRunnable(this.pdfView.getAnnotationService()),
						new ToolbarItemsDialogRunnable(this.pdfView.getAnnotationToolbar()))).show();
	}
}
