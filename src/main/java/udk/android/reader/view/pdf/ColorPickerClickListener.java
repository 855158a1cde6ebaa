/*
 * On click, opens the color picker dialog with alpha support. The dialog starts from the owner's
 * current interior paint color and its alpha, and uses the key given at construction and the
 * configured picker file. Chosen colors come back through a ColorPickerCallback, which writes that
 * same paint.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;
import udk.android.widget.ColorPickerDialog;

final class ColorPickerClickListener implements View.OnClickListener {
	private Context context;
	private String key;
	final AnnotationEditView owner;

	ColorPickerClickListener(AnnotationEditView owner, Context context, String key) {
		this.owner = owner;
		this.context = context;
		this.key = key;
	}

	@Override
	public final void onClick(View view) {
		ColorPickerDialog.showColorPickerWithAlpha(context, owner.interiorColorPaint.getColor(), new ColorPickerCallback(this), key, ResourceStrings.okLabel, LibConfiguration.getColorPickerConfigurationFile(context), false, GeometryUtil.alpha(owner.interiorColorPaint.getColor()));
	}
}
