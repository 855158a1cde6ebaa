/*
 * Runnable that makes the owning adapter refresh the view group captured at construction, once for
 * each run.
 */
package udk.android.reader.view.pdf;

import android.view.ViewGroup;

final class AnnotationListRefreshRunnable implements Runnable {
	private AnnotationListAdapter owner;
	private ViewGroup group;

	AnnotationListRefreshRunnable(AnnotationListAdapter owner, ViewGroup group) {
		this.owner = owner;
		this.group = group;
	}

	@Override
	public final void run() {
		owner.refresh(group);
	}
}
