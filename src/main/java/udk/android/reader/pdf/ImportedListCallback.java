package udk.android.reader.pdf;

import android.content.Context;

import java.util.List;

import app.android.util.ResultCallback;

/**
 * The annotations imported from the file chosen in the view's chooser are drawn on their pages
 * (the page's image held them as they were) and listed.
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
		this.menu.view.renderAgain();
		this.menu.showAnnotationList(this.context, (List) result);
	}
}
