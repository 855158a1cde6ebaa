package app.android.util;

import android.view.View;

final class ViewAlphaRunnable implements Runnable {

	private View view;
	private float alpha;

	ViewAlphaRunnable(View view, float alpha) {
		this.view = view;
		this.alpha = alpha;
	}

	@Override
	public final void run() {
		view.setAlpha(alpha);
	}

} // ViewAlphaRunnable
