package udk.android.reader.view.pdf;

final class OwnerRefreshRunnable2 implements Runnable {

	private OwnerRefreshRunnable owner;

	OwnerRefreshRunnable2(OwnerRefreshRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Refresh is skipped unless the wrapped runnable's owner reports needsRefresh.
		if (this.owner.owner.needsRefresh()) {
			this.owner.owner.refresh();
		}
	}
}
