/*
 * Click handler for one reply annotation in the annotation list. Each click asks the owning
 * adapter's PDF annotation service to open that reply, passing the context and callback given at
 * construction.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import udk.android.reader.pdf.annotation.ReplyAnnotation;

final class AnnotationClickListener implements View.OnClickListener {
	private AnnotationListAdapter owner;
	private Context context;
	private ReplyAnnotation annotation;
	private Runnable callback;

	AnnotationClickListener(AnnotationListAdapter owner, Context context, ReplyAnnotation annotation, Runnable callback) {
		this.owner = owner;
		this.context = context;
		this.annotation = annotation;
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		owner.pdf.getAnnotationService().openReply(context, annotation, callback);
	}
}
