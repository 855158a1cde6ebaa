/*
 * Calls refresh on the owner's owner only when its needsRefresh returns true; otherwise it does
 * nothing.
 */
package udk.android.reader.view.pdf;

final class RefreshIfNeededRunnable implements Runnable {

	private OwnerRefreshRunnable owner;

	RefreshIfNeededRunnable(OwnerRefreshRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (this.owner.owner.needsRefresh()) {
			this.owner.owner.refresh();
		}
	}
}
