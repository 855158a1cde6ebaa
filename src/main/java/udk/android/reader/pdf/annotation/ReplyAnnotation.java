/*
 * Reply annotation that records the id of the annotation it answers and keeps a list of nested
 * replies. It passes a null rectangle to the base and draws nothing. writeXml adds an inreplyto
 * attribute after the inherited content. Replies can only be appended, and getReplies hands out
 * the live list, so a caller's changes to it affect this object.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import app.android.util.ValueChecker;
import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;

public final class ReplyAnnotation extends Annotation {
	/**
	 * Raw list whose entries are the ReplyAnnotation objects added through addReply.
	 */
	private List          replies = new ArrayList();
	private String inReplyTo;

	public ReplyAnnotation(PDF pdf, int pageIndex) {		
        super(pdf, pageIndex, null);
	}
	
    @Override
    public final void draw(Canvas canvas, float scale) {
    }

	public final void setInReplyTo(String inReplyTo) {
		this.inReplyTo = inReplyTo;
	}
	
	public final void addReply(ReplyAnnotation reply) {
		replies.add(reply);
	}
	
	@Override
	public final void writeXml(AnnotationService annotationService, Element elemContent) {
		super.writeXml(annotationService, elemContent);
		// Written after the base class has filled in its own attributes on the same element.
		elemContent.setAttribute("inreplyto", inReplyTo);
	}
	
	public final boolean hasReplies() {
		return ValueChecker.hasItems(replies);
	}
	
	public final List getReplies() {
		return replies;
	}
	
	@Override
	public final String getTypeName() {
		return "Reply";
	}

	@Override
	public final String getIconKey() {
		// The icon key is a label string from ResourceStrings rather than the "Reply" type name.
		return ResourceStrings.replyLabel;
	}
}
