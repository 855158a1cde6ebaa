/*
 * Shows or hides a toolbar section's content view; as a Runnable, it can be posted to the UI
 * thread.
 */
package udk.android.reader.view.pdf.annotation;

import android.view.View;

final class VisibilityRunnable implements Runnable {
	private ToolbarSection section;
	private boolean visible;

	VisibilityRunnable(ToolbarSection section, boolean visible) {
		this.section = section;
		this.visible = visible;
	}

	public final void run() {
		View view = this.section.contentView;
		// 0 is View.VISIBLE and 8 is View.GONE, so hiding also frees the section's layout space.
		int i = this.visible ? 0 : 8;
		view.setVisibility(i);
	}
}
