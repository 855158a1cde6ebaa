/*
 * Exports the annotation list through the menu to the path currently typed in the file chooser
 * dialog when this dialog is clicked, passing null as the final argument.
 */
package udk.android.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import udk.android.widget.FileChooserDialog;

/**
 * 선택 내보내기를 수행하기 위한 리스너
 */
final class ExportChoiceListener implements DialogInterface.OnClickListener {
	
	private AnnotationMenu menu;
	private Context context;
	private List list;
	private FileChooserDialog fileChooserDialog;
	
	ExportChoiceListener( AnnotationMenu menu, Context context, List list, FileChooserDialog fileChooserDialog ){
		this.menu = menu;
		this.context = context;
		this.list = list;
		this.fileChooserDialog = fileChooserDialog;
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick( DialogInterface dialog, int item ){
		// The item index is not consulted, so any button wired to this listener starts the same
		// export. The chooser input is read at click time, so edits made before the click are
		// included.
		this.menu.exportAnnotationsTo( this.context, this.list, this.fileChooserDialog.getInput(), null );
	}
	
}
