package udk.android.reader.view.pdf.annotation;

import android.view.View;

/**
 * A row of the annotation toolbar that is shown or hidden as one.
 */
final class ToolbarSection {

	final View contentView;

	ToolbarSection(View contentView) {
		this.contentView = contentView;
	}

	final void setVisible(boolean visible) {
		new VisibilityRunnable(this, visible).run();
	}
}
