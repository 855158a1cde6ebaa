package udk.android.reader.view.pdf;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private AnnotationListView3 v;

    ActionClickListener(AnnotationListView3 v) {
        this.v = v;
    }

    @Override
    public final void onClick(View v) {
    	// This listener is attached only when extraAction is non-null.
    	this.v.extraAction.run();
    }
}
