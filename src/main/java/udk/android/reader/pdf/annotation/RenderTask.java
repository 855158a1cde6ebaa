/*
 * Runnable that holds text-rendering arguments and, when run, stores owner.renderText's result in
 * the shared ValueHolder. Callers read target.value once the task has run.
 */
package udk.android.reader.pdf.annotation;

import app.android.util.ValueHolder;

final class RenderTask implements Runnable {
	private AnnotationService owner;
	private ValueHolder target;
	private String text;
	private int orientation;
	private float pdfMargin;
	private int lineSpacing;
	private int fontSize;
	
	RenderTask(AnnotationService owner, ValueHolder target, String text, int orientation, float pdfMargin, int lineSpacing, int fontSize) {
		this.owner = owner;
		this.target = target;
		this.text = text;
		this.orientation = orientation;
		this.pdfMargin = pdfMargin;
		this.lineSpacing = lineSpacing;
		this.fontSize = fontSize;
	}

	@Override
	public final void run() {
		ValueHolder target = this.target;
		
		// This overwrites any earlier value in the holder.
		target.value = owner.renderText(text, orientation, pdfMargin, lineSpacing, fontSize);
	}
}
