/*
 * List view for annotations, driven by the given adapter and shown without dividers and with a
 * zero cache color hint. refreshView asks that same adapter to refresh this list.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.widget.ListView;

public final class AnnotationListView extends ListView {
	private AnnotationListAdapter adapter;

	public AnnotationListView(Context context, AnnotationListAdapter annotationlistadapter) {
		super(context);
		adapter = annotationlistadapter;
		setDivider(null);
		setCacheColorHint(0);
		setAdapter(annotationlistadapter);
	}

	public final void refreshView() {
		adapter.refresh(this);
	}
}
