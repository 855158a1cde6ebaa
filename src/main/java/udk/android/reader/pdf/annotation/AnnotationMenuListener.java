/*
 * Dialog click callback for an annotation's menu. It looks up the label of the chosen entry and
 * either opens the reply dialog or removes the annotation from the owner's PDF.
 */
package udk.android.reader.pdf.annotation;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;

final class AnnotationMenuListener implements DialogInterface.OnClickListener {
	private AnnotationService owner;
	private ReplyAnnotation annotation;
	private Context context;
	private List items;
	private Runnable action;
	
	AnnotationMenuListener(AnnotationService owner, List items, Context context, ReplyAnnotation annotation, Runnable action) {
		this.owner = owner;
		this.items = items;
		this.context = context;
		this.annotation = annotation;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is used as an index into items, so items must hold the labels in the same order
		// the dialog shows them.
		String text = (String) items.get(which);
		
		if (text.equals(ResourceStrings.replyLabel)) {
			// The cast requires the ReplyAnnotation to also be an Annotation. On this path the
			// action is passed on to the reply dialog instead of being run here.
			owner.showReplyDialog(context, (Annotation) annotation, action);
		} else if(text.equals(ResourceStrings.deleteLabel)) {
			owner.pdf.removeAnnotation(annotation);
			
			if (LibConfiguration.SAVE_ANNOTATION_IMMEDIATELY) {
				// Saves right away only when the configuration asks for immediate saves.
				owner.saveAnnotations();
			}
			
			if (action != null) {
				// Runs after removal and any save.
				action.run();
			}
		}
	}
}
