package udk.android.reader.view.pdf;

import android.text.TextUtils;

import udk.android.reader.pdf.action.ActionExecutor;

/**
 * The view's side of an annotation's action: a launch action's file is opened through the launcher
 * (AnnotationActionRunnable), lines typed are entered into the text being typed, and after an
 * action its state is cleared and the view drawn again (ActionFinishRunnable).
 */
final class AnnotationActionHandler {

	/** Opens a launch action's file. */
	final ImageSlideHost launcher;
	private PDFView view;
	private ActionExecutor executor;

	AnnotationActionHandler(ImageSlideHost launcher, PDFView view, ActionExecutor executor) {
		this.launcher = launcher;
		this.view = view;
		this.executor = executor;
	}

	/** The action ends: its sound stops and the regions still to play are dropped. */
	final void finishAction() {
		this.view.stopPlaying();
	}

	/** The action's session is forgotten: a task still running from it does nothing. */
	final void resetAction() {
		this.executor.reset();
	}

	final void refreshView() {
		this.view.refresh();
	}

	/** The lines typed (null for none) go into the annotation or field being typed, one a line. */
	final void applyInput(String[] lines) {
		if (lines != null) {
			this.view.inputController.commitText(TextUtils.join("\n", lines), 1);
		}
	}
}
