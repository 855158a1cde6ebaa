/*
 * Sets up a ColorBrush with its starting width and a translucent color.
 */
package udk.android.reader.view.pdf.draw;

import android.content.Context;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;

/**
 * 반투명한 굵은 선의 형광펜 브러시 (굵기는 고정, 색상만 고름)
 */
public final class HighlighterBrush extends ColorBrush {

	public HighlighterBrush(Context context) {
		setWidth(20);
		// The alpha 0x60 is 96 of 255, a bit over a third opaque, so the page shows through; the
		// picker starts at this alpha.
		setColor(GeometryUtil.withAlpha(LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT, 0x60));
	}

	@Override
	public String getName() {
		return ResourceStrings.highlightLabel;
	}
}
