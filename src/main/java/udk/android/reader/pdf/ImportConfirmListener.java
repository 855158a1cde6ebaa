package udk.android.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import udk.android.widget.FileChooserDialog;

/**
 * Imports the annotations of the XFDF file chosen in the dialog.
 */
final class ImportConfirmListener implements DialogInterface.OnClickListener {
	private AnnotationMenu menu;
	private Context context;
	private List list;
	private FileChooserDialog fileChooserDialog;

	ImportConfirmListener(AnnotationMenu menu, Context context, List list, FileChooserDialog fileChooserDialog) {
		this.menu = menu;
		this.context = context;
		this.list = list;
		this.fileChooserDialog = fileChooserDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.menu.importAnnotations(this.context, this.list, this.fileChooserDialog.getInput());
	}
}
