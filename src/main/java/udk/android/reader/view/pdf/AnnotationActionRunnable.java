/*
 * Task that asks the handler's launcher to open the stored path with the stored context, passing a
 * callback whose run does nothing.
 */
package udk.android.reader.view.pdf;

import android.content.Context;

final class AnnotationActionRunnable implements Runnable {

	private AnnotationActionHandler parent;
	private Context context;
	private String path;

	AnnotationActionRunnable(AnnotationActionHandler parent, Context context, String path) {
		this.parent = parent;
		this.context = context;
		this.path = path;
	}

	@Override
	public final void run() {
		parent.launcher.launch(context, path, new NoOpCallback(this));
	}
}
