/*
 * Derives a page number from the last stored content name, decodes the matching coverimage
 * drawable, blurs it with StackBlur and writes it as PNG to the given file. It then posts
 * CoverImageSaveUiRunnable via runOnUiThread to apply the pattern background for coverIndex. That
 * UI step is posted even when the file is null or writing fails.
 */
package udk.android.setapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import udk.android.setapp.params.ContentsViewParams;
import udk.android.setapp.core.StackBlur;

final class CoverImageSaveRunnable implements Runnable {

	final MainActivity activity;
	final File file;
	final int coverIndex;

	CoverImageSaveRunnable(MainActivity activity, File file, int coverIndex) {
		this.activity = activity;
		this.file = file;
		this.coverIndex = coverIndex;
	}

	public final void run() {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 0;
		options.inDither = false;

		String lastContent = ContentsViewParams
				.getLastContent(this.activity.context);
		// Page defaults to 1 when no last content is stored, which selects coverimage01.
		int page = 1;

		if (lastContent != null) {

			String pageStr = lastContent.substring(lastContent.lastIndexOf("_c0"));
			// The two characters after "_c0" are the page: "book_c007_x" gives "_c007_x", then
			// "07", so page 7 and coverimage07.
			page = Integer.parseInt(pageStr.substring(3, 5));
		}

		String pageText = String.format("%02d", new Object[] { Integer
				.valueOf(page) });

		Bitmap bm1 = BitmapFactory.decodeResource(this.activity.getResources(),
				this.activity.getResources().getIdentifier(
						"coverimage" + pageText, "drawable",
						this.activity.getPackageName()), options);

		Bitmap bm2 = StackBlur.blur(bm1);

		if (this.file == null) {
			Log.d("ImageUtils", "Error creating media file, check storage permissions: ");
		} else {

			try {
				FileOutputStream fos = new FileOutputStream(this.file);
				// PNG is lossless, so the quality value of 90 does not change the output.
				bm2.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				Log.d("ImageUtils", "File not found: " + e.getMessage());
			} catch (IOException e) {
				Log.d("ImageUtils", "Error accessing file: " + e.getMessage());
			}
		}

		this.activity.runOnUiThread(new CoverImageSaveUiRunnable(this));
	}
}
