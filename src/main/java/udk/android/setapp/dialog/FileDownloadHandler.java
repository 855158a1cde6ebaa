/*
 * Turns download messages, chosen by arg1, into changes to a FileDownloadDialog: 0 carries a
 * percent for the bar and label and, at 100, moves the finished file into place; 1 carries an
 * error text shown in a MessageDialog. Other values are ignored.
 */
package udk.android.setapp.dialog;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import udk.android.setapp.core.PageFiles;

final class FileDownloadHandler extends Handler {

	final FileDownloadDialog dialog;

	FileDownloadHandler(FileDownloadDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		String dirPath;
		String savePath;
		String tempDir;
		String message;
		int progress;
		int width;

		switch (msg.arg1) {
		case 0:
			// obj must be the percent as a decimal string; anything else throws
			// NumberFormatException.
			progress = Integer.parseInt((String) msg.obj);
			width = this.dialog.progressBar.getLayoutParams().width;

			this.dialog.progressBar.setProgress(progress);
			this.dialog.percentText.setText(String.valueOf(progress) + "%");
			// Integer maths moves the label along the bar: width 300 at 45% puts it at x 135.
			this.dialog.percentText.setX(width * progress / 100);

			if (progress == 100) {
				this.dialog.dismiss();

				// dirPath here holds the file name from the file_name resource, used both to find
				// the folders and as the file name.
				dirPath = this.dialog.context.getString(this.dialog.context.getResources().getIdentifier("file_name" + this.dialog.productCode, "string", this.dialog.context.getPackageName()));

				// The same purchased flag that chose the folder in startDownload picks sample or
				// full folders; the temp copy is copied to the final path.
				if(this.dialog.purchased) {
					tempDir = PageFiles.getSampleTempPartDir(this.dialog.context, dirPath) + File.separator + dirPath + ".pdf";
					savePath = PageFiles.getSamplePartDirFromName(this.dialog.context, dirPath) + File.separator + dirPath + ".pdf";
					PageFiles.copyFile(tempDir, savePath);
				} else {

					tempDir = PageFiles.getTempPartDir(this.dialog.context, dirPath) + File.separator + dirPath + ".pdf";
					savePath = PageFiles.getPartDirFromName(this.dialog.context, dirPath) + File.separator + dirPath + ".pdf";
					PageFiles.copyFile(tempDir, savePath);
				}

				File temp = new File(tempDir);
				if (temp.exists()) temp.delete();

				// Only downloads started with a fileKey delete the cached file, located by digits
				// parsed from the product code.
				if (this.dialog.fileKey != null)
					PageFiles.deleteCachedFile(this.dialog.context, PageFiles.parseFirstDigit(this.dialog.productCode), PageFiles.parseSecondDigit(this.dialog.productCode));
			}
			break;

		case 1:
			// While messageDialog is set, later error messages are dropped, so only one dialog
			// shows.
			if (this.dialog.messageDialog == null) {
				message = (String) msg.obj;
				this.dialog.messageDialog = new MessageDialog(this.dialog.context, message);
				this.dialog.messageDialog.setOnDismissListener(new DismissListener(this.dialog));
				this.dialog.messageDialog.show();
			}
			break;

		default:
			break;
		}
	}
}
