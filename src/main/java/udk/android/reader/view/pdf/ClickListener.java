/*
 * Switches the given AnnotationNoteView into editing mode whenever the view this listener is
 * registered on is clicked.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class ClickListener implements View.OnClickListener {

	private AnnotationNoteView noteView;

    ClickListener(AnnotationNoteView noteView) {
        this.noteView = noteView;
    }

    @Override
    public final void onClick(View v) {
        this.noteView.enableEditing();
    }
}
