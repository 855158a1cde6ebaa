/*
 * Media annotation that supplies "RichMedia" as both type name and icon key and inherits
 * everything else from MediaAnnotation.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;

public final class RichMediaAnnotation extends MediaAnnotation {

	public RichMediaAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
	}

	@Override
	public final String getTypeName() {
		return "RichMedia";
	}

	@Override
	public final String getIconKey() {
		return "RichMedia";
	}
}
