package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.ReplyAnnotation;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;

/**
 * The list under a note (AnnotationNoteView, through AnnotationListView): a row for each
 * annotation, its author and text. A tap on a reply offers reply and delete for it; after that the
 * page's annotations are read again.
 */
public final class AnnotationListAdapter extends BaseAdapter {

	PDF pdf;
	int page;
	List annotations;

	AnnotationListAdapter(PDF pdf, Annotation annotation, List annotations) {
		this.pdf = pdf;
		this.page = annotation.getPage();
		this.annotations = annotations;
	}

	@Override
	public final int getCount() {
		return this.annotations.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.annotations.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = SystemUtil.dipToPixel(context, 5);
		row.setPadding(padding, padding, padding, padding);
		Annotation annotation = (Annotation) getItem(position);
		String author = ValueChecker.isBlank(annotation.getAuthor()) ? ResourceStrings.noAuthorLabel : annotation.getAuthor();
		row.setText(author + " : " + (annotation.getContents() == null ? "" : annotation.getContents()));
		row.setOnClickListener(annotation instanceof ReplyAnnotation
				? new AnnotationClickListener(this, context, (ReplyAnnotation) annotation, new AnnotationListRefreshRunnable(this, parent)) : null);
		return row;
	}

	/** Reads the page's annotations again, on the list's thread. */
	final void refresh(ViewGroup group) {
		group.post(new AnnotationUpdateRunnable(this));
	}
}
