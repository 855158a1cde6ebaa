/*
 * Runs the handler's finish, reset and view refresh steps in that order, then the optional
 * follow-up callback, which is skipped when null.
 */
package udk.android.reader.view.pdf;

final class ActionFinishRunnable implements Runnable {

	private AnnotationActionHandler parent;
	private Runnable onFinish;

	ActionFinishRunnable(AnnotationActionHandler parent, Runnable onFinish) {
		this.parent = parent;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		parent.finishAction();
		parent.resetAction();
		parent.refreshView();

		if ((onFinish != null)) {
			onFinish.run();
		}
	}
}
