/*
 * Media annotation that supplies "Movie" as both type name and icon key and inherits everything
 * else from MediaAnnotation.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;

public final class MovieAnnotation extends MediaAnnotation {

	public MovieAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
	}

	@Override
	public final String getTypeName() {
		return "Movie";
	}

	@Override
	public final String getIconKey() {
		return "Movie";
	}
}
