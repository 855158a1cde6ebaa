/*
 * Asks the system to show the soft keyboard for the parent note view's edit text, passing null as
 * the second argument.
 */
package udk.android.reader.view.pdf;

import app.android.util.SystemUtil;

final class ShowSoftKeyboard implements Runnable {
    private AnnotationNoteView parent;

    ShowSoftKeyboard(AnnotationNoteView parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        SystemUtil.showSoftInput(this.parent.editText, null);
    }
}
