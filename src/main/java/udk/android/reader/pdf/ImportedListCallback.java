package udk.android.reader.pdf;

import android.content.Context;

import java.util.List;

import app.android.util.ResultCallback;

/**
 * Lists the annotations imported from the file chosen in the view's chooser.
 */
final class ImportedListCallback implements ResultCallback {
	private AnnotationMenu menu;
	private Context context;

	ImportedListCallback(AnnotationMenu menu, Context context) {
		this.menu = menu;
		this.context = context;
	}

	@Override
	public final void onResult(Object result) {
		this.menu.showAnnotationList(this.context, (List) result);
	}
}
