/*
 * Clicking the header's close label runs the list view's extraAction, the action passed to its
 * constructor.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private GroupedAnnotationListView v;

    ActionClickListener(GroupedAnnotationListView v) {
        this.v = v;
    }

    @Override
    public final void onClick(View v) {
    	this.v.extraAction.run();
    }
}
