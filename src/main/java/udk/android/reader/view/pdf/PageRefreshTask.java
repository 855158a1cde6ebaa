/*
 * Refreshes the given AnnotationNoteView when run, so the refresh can be posted as a Runnable.
 */
package udk.android.reader.view.pdf;

/**
 * 주석 | 화면 변경 처리 task
 */
final class PageRefreshTask implements Runnable {

    private AnnotationNoteView noteView;

    PageRefreshTask(AnnotationNoteView noteView) {
        this.noteView = noteView;
    }

    @Override
	public final void run() {
        this.noteView.refresh();
	}
}
