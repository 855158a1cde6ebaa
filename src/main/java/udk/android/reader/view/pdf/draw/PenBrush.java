/*
 * A StrokeBrush whose starting width and color come from the library configuration; StrokeBrush's
 * slider shows that width less one, cut to a whole number.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;

/**
 * 가는 선의 펜 브러시
 */
public final class PenBrush extends StrokeBrush {

	public PenBrush(Context context) {
		setWidth(LibConfiguration.ANNOTATION_BORDERWIDTH_FREEHAND);
		setColor(LibConfiguration.ANNOTATION_COLOR_FREEHAND);
	}

	@Override
	public String getName() {
		return ResourceStrings.penLabel;
	}
}
