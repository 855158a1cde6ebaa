package app.android.util;

import android.graphics.drawable.Drawable;
import android.view.View;

final class ViewBackgroundRestoreRunnable implements Runnable {

	private View view;
	private Drawable background;

	ViewBackgroundRestoreRunnable(View view, Drawable background) {
		this.view = view;
		this.background = background;
	}

	@Override
	public final void run() {
		view.setBackgroundDrawable(background);
	}

} // ViewBackgroundRestoreRunnable
