package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;

public final class SoundAnnotation extends MediaAnnotation {

	public SoundAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
	}

	@Override
	public final String getTypeName() {
		return "Sound";
	}

	@Override
	public final String getIconKey() {
		return "Sound";
	}
}
