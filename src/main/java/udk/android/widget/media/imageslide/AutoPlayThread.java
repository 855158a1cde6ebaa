/*
 * Sleeps for the current slide's duration, then advances the view if it is still playing and this
 * thread is still registered. At the end of the list it wraps to 0 when looping, or while
 * repeatCount exceeds 1; otherwise it stops and calls slideCallback. The thread removes itself
 * from autoPlayThreads on every path.
 */
package udk.android.widget.media.imageslide;

import app.android.util.ThreadUtil;

final class AutoPlayThread extends Thread {

	private SlideChangeTask task;

	AutoPlayThread(SlideChangeTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		long duration;
		boolean completed = false;
		synchronized (task.view.slides) {
			if (task.index > task.view.slides.size() - 1) {
				synchronized (task.view.autoPlayThreads) {
					task.view.autoPlayThreads.remove(this);
				}
				return;
			}
			duration = ((Slide) task.view.slides.get(task.index)).duration;
		}

		ThreadUtil.sleepQuietly(duration);
		synchronized (task.view.slides) {
			// Removing a thread from autoPlayThreads cancels its pending advance.
			if (task.view.isPlaying() && task.view.autoPlayThreads.contains(this)) {
				int index = task.index + 1;
				if (index > task.view.slides.size() - 1) {
					if (task.view.looping) {
						index = 0;
					}
					else {
						// With repeatCount 3 the slides play three times: two wraps bring the
						// count to 1, and the next end completes.
						if (task.view.repeatCount > 1) {
							index = 0;
							task.view.repeatCount--;
						}
						else {
							completed = true;
						}
					}
				}
				if (!completed) {
					task.view.slideTo(index, task.repeat);
				}
			}
		}
		synchronized (task.view.autoPlayThreads) {
			task.view.autoPlayThreads.remove(this);
		}
		if (completed && task.view.slideCallback != null) {
			task.view.slideCallback.onSlide();
		}
	}
}
