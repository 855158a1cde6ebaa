/*
 * Pairs a text string with a RectF bounds and offers no setters. AnnotationBitmapCache reads the
 * text as drawing operators and the bounds as the icon size.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.RectF;

public final class NamedRect {
	private String text;
	private RectF bounds;
	
	public NamedRect(String text, RectF bounds) {
		this.text = text;
		this.bounds = bounds;
	}

	public final String getText() {
		return text;
	}

	public final RectF getBounds() {
		return bounds;
	}
}
