package com.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * Stand-in for a particle-effect library, under the names the app calls it by. It shows the given
 * number of plain dots flying out from a point over the given time; the builder calls that set up
 * the real library's look keep the stand-in as it is.
 */
public class d {
	private final Activity activity;
	private final int count;
	private final long duration;

	public d(Activity activity, int count, long duration, byte flags) {
		this.activity = activity;
		this.count = count;
		this.duration = duration;
	}

	public d a() { return this; }

	public d b() { return this; }

	public d c() { return this; }

	public d d() { return this; }

	public d e() { return this; }

	public d f() { return this; }

	/** Emits from the view's centre. */
	public void a(View view, Interpolator interpolator) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		a(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, interpolator);
	}

	/** Emits from the point x, y of the window. */
	public void a(int x, int y, Interpolator interpolator) {
		ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < count; i++) {
			View dot = new View(activity);
			dot.setBackgroundColor(Color.YELLOW);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(12, 12);
			params.leftMargin = x - 6;
			params.topMargin = y - 6;
			root.addView(dot, params);
			double angle = 2 * Math.PI * i / count;
			dot.animate().translationX((float) (Math.cos(angle) * 200)).translationY((float) (Math.sin(angle) * 200)).alpha(0)
					.setDuration(duration).setInterpolator(interpolator).withEndAction(() -> root.removeView(dot));
		}
	}
}
