package udk.android.reader.view.pdf;

import android.view.ViewGroup;

final class RefreshRunnable2 implements Runnable {
	private AnnotationListAdapter owner;
	private ViewGroup group;

	RefreshRunnable2(AnnotationListAdapter owner, ViewGroup group) {
		this.owner = owner;
		this.group = group;
	}

	@Override
	public final void run() {
		// Wraps owner.refresh(group) so it can be posted to run later.
		owner.refresh(group);
	}
}
