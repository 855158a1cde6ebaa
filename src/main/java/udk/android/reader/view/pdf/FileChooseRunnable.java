package udk.android.reader.view.pdf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import java.io.File;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.FileChooserDialog;

/**
 * Asks for a file (from the book folder) and puts it on the current page: an image as an image
 * annotation centred in the view, placed behind a progress dialog (ProgressDialogRunnable), any
 * other file as an attachment at the page's top left corner.
 */
final class FileChooseRunnable implements Runnable, DialogInterface.OnClickListener {

	private PDFView view;
	private boolean image;
	private FileChooserDialog dialog;

	FileChooseRunnable(PDFView view, boolean image) {
		this.view = view;
		this.image = image;
	}

	@Override
	public final void run() {
		File dir = LibConfiguration.getBookDir(this.view.getContext());
		this.dialog = new FileChooserDialog(this.view.getContext(), dir, dir, this.image ? new String[] { "png", "jpg", "jpeg" } : null, true);
		this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, ResourceStrings.okLabel, this);
		this.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, ResourceStrings.cancelLabel, (DialogInterface.OnClickListener) null);
		this.dialog.show();
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		File file = new File(this.dialog.getInput());
		if (!file.isFile()) {
			return;
		}
		if (this.image) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				float left = (this.view.getWidth() - bitmap.getWidth()) / 2f;
				float top = (this.view.getHeight() - bitmap.getHeight()) / 2f;
				new ProgressDialogRunnable(this.view, this.view.getContext(), bitmap, new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight())).run();
			}
		} else {
			float size = 24 * this.view.getZoom();
			this.view.getAnnotationService().createFileAttachment(this.view.getCurrentPage(), this.view.getZoom(), new RectF(0, 0, size, size), file);
			this.view.refresh();
		}
	}
}
