/*
 * Action of ColorMenuCommand: opens the color picker dialog with picker settings from
 * LibConfiguration. The color field is set only in the constructor, so each run opens at that
 * initial color.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;
import udk.android.widget.ColorPickerDialog;

final class ColorPickerRunnable implements Runnable {
	/**
	 * Package-visible so ColorPickerListener can update this command's icon and reach the
	 * callback.
	 */
	final ColorMenuCommand menuCommand;
	private Context context;
	private int color;
	final ResultCallback callback;

	ColorPickerRunnable(ColorMenuCommand menuCommand, Context context, int color, ResultCallback callback) {
		this.menuCommand = menuCommand;
		this.context = context;
		this.color = color;
		this.callback = callback;
	}

	public final void run() {
		// Whether alpha can be edited follows the annotation alpha setting in LibConfiguration.
		ColorPickerDialog.showColorPicker(this.context, this.color, new ColorPickerListener(this), ResourceStrings.chooseColorLabel, ResourceStrings.okLabel, 
				LibConfiguration.getColorPickerConfigurationFile(this.context), LibConfiguration.USE_ANNOTATION_ALPHA_IN_COLORPICKER);
	}
}
