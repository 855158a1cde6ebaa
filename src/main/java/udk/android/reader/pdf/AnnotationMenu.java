package udk.android.reader.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.android.util.StatusResult;
import app.android.util.ThreadUtil;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.widget.FileChooserDialog;

/**
 * The annotation menu of a document: lists its annotations (the one set, else all), exports them
 * as text, XFDF or FDF, imports them from XFDF, deletes them and shares them as text.
 */
public class AnnotationMenu {

	PDF pdf;
	/** The document whose annotation service the exports read. */
	PDF host;
	private Annotation annotation;
	/** The view whose chooser asks for the file that the import reads (PDFView.importAnnotations). */
	public PDFView view;

	public AnnotationMenu(PDF pdf) {
		this.pdf = pdf;
		this.host = pdf;
	}

	/** The annotation the menu works on; null for all of the document's. */
	public final void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
	}

	/** The set annotation, else the annotations of every page that the list shows. */
	final List getTargets() {
		if (this.annotation != null) {
			return Collections.singletonList(this.annotation);
		}
		List list = new ArrayList();
		AnnotationService service = this.pdf.getAnnotationService();
		for (int page = 1; page <= this.pdf.getPageCount(); page++) {
			for (Iterator it = service.getPageAnnotations(page).iterator(); it.hasNext();) {
				Annotation a = (Annotation) it.next();
				if (!service.isIgnored(a) && !a.isWidget()) {
					list.add(a);
				}
			}
		}
		return list;
	}

	public final void show(View anchor) {
		Context context = anchor.getContext();
		String exportFdf = ResourceStrings.exportLabel + " FDF";
		String[] items = { ResourceStrings.annotationListLabel, ResourceStrings.exportLabel, ResourceStrings.importLabel, exportFdf,
				ResourceStrings.deleteLabel, ResourceStrings.shareLabel };
		new AlertDialog.Builder(context).setTitle(ResourceStrings.annotationLabel)
				.setItems(items, new MenuItemClickListener(this, items, ResourceStrings.annotationListLabel, context, getTargets(),
						ResourceStrings.exportLabel, ResourceStrings.importLabel, exportFdf, ResourceStrings.deleteLabel, ResourceStrings.shareLabel))
				.show();
	}

	/** Reads the annotations anew in the background, then lists them. */
	final void showAnnotations(Context context, List list) {
		List target = new ArrayList();
		ThreadUtil.uiBackgroundExecuteWithProgressDialog(context, ResourceStrings.processingLabel,
				new LoadAnnotationsDelayedRunnable(this, target, null, list, null), new ShowListRunnable(this, context, target));
	}

	/** A dialog with a line for each annotation: its page, kind and text. */
	final void showAnnotationList(Context context, List list) {
		String[] lines = this.pdf.getAnnotationService().buildShareText(list).split("\n");
		new AlertDialog.Builder(context).setTitle(ResourceStrings.annotationListLabel).setItems(list.isEmpty() ? new String[0] : lines, null)
				.setNegativeButton(ResourceStrings.closeLabel, null).show();
	}

	private FileChooserDialog chooser(Context context, String extension) {
		File dir = new File(LibConfiguration.getTempDir(context));
		FileChooserDialog dialog = new FileChooserDialog(context, dir, dir, new String[] { extension }, true);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.cancelLabel, (DialogInterface.OnClickListener) null);
		return dialog;
	}

	/** Asks for a file: the annotations go there as text, or as XFDF. */
	final void exportAnnotations(Context context, List list) {
		FileChooserDialog dialog = chooser(context, "txt");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.exportLabel, new ExportConfirmListener(this, context, list, dialog));
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "XFDF", new AnnotationExportListener(this, context, list, dialog));
		dialog.show();
	}

	/** Writes the annotations as text to the path in the background, then opens the file. */
	final void exportAnnotations(Context context, List list, String path, Runnable done) {
		ThreadUtil.uiBackgroundExecuteWithProgressDialog(context, ResourceStrings.processingLabel, new FileWriteTask(this, path, list),
				done != null ? done : new OpenFileRunnable(this, context, path));
	}

	/** Writes the annotations as FDF to the path in the background, then opens the file when it was written. */
	final void exportAnnotationsTo(Context context, List list, String path, Runnable done) {
		StatusResult status = new StatusResult();
		ThreadUtil.uiBackgroundExecuteWithProgressDialog(context, ResourceStrings.processingLabel, new ExportFdfRunnable(this, status, list, path),
				new ConditionalRunnable(this, status, done != null ? done : new OpenFileTaskRunnable(this, context, path)));
	}

	final void exportFdf(Context context, List list) {
		FileChooserDialog dialog = chooser(context, "fdf");
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.exportLabel, new ExportChoiceListener(this, context, list, dialog));
		dialog.show();
	}

	/** Asks for an XFDF file in the view's chooser, which adds its annotations, then lists them. */
	final void importAnnotations(Context context, List list) {
		this.view.importAnnotations(new ImportedListCallback(this, context));
	}

	/** Deletes the annotations. */
	final void clearAnnotations(Context context, List list) {
		AnnotationService service = this.pdf.getAnnotationService();
		for (Iterator it = new ArrayList(list).iterator(); it.hasNext();) {
			service.deleteAnnotation((Annotation) it.next());
		}
	}

	final void writeAnnotations(FileWriter writer, List list) throws IOException {
		writer.write(this.pdf.getAnnotationService().buildShareText(list));
	}
}
