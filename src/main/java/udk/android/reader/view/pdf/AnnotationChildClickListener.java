/*
 * Click listener tied to one annotation. Whichever view it is attached to, a click passes the
 * stored annotation to the parent adapter's callback through onResult. The clicked view itself is
 * not used.
 */
package udk.android.reader.view.pdf;

import android.view.View;

import udk.android.reader.pdf.annotation.Annotation;

final class AnnotationChildClickListener implements View.OnClickListener {

	private GroupedAnnotationListAdapter parent;
	private Annotation annotation;
	
	AnnotationChildClickListener(GroupedAnnotationListAdapter parent, Annotation annotation){
		this.parent = parent;
		this.annotation = annotation;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view){
		parent.callback.onResult(annotation);
	}
	
}
