package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

/**
 * The Class ScrollCheckCallback.
 */
final class ScrollCheckCallback implements ResultCallback {

	/** The owner. */
	private ContinuousScrollThread owner;

	/**
	 * Instantiates a new scroll check callback.
	 * 
	 * @param owner the owner
	 */
	ScrollCheckCallback(ContinuousScrollThread owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object obj) {
		// obj must be a non-null Boolean, or unboxing throws.
		if (!(Boolean) obj) this.owner.controller.scrollHelper.prepareScroll();
	}
}
