/*
 * Switches the slide view to a new index. When a slide is already shown and the target slide's
 * type is 5 or 6, it first runs a stripe transition, advancing it and requesting a redraw about
 * every 16 ms until it finishes; 5 and 6 choose the stripe orientation. Then it sets currentIndex
 * and redraws. If repeat is set and the view is playing, it registers and starts a daemon
 * AutoPlayThread that schedules the next change.
 */
package udk.android.widget.media.imageslide;

import app.android.util.ThreadUtil;

final class SlideChangeTask implements Runnable{

	final ImageSlideViewEx view;
	final int index;
	final boolean repeat;

	SlideChangeTask(ImageSlideViewEx slideView, int index, boolean repeat) {
		this.view = slideView;
		this.index = index;
		this.repeat = repeat;
	}

	@Override
	public final void run() {
		synchronized (view.transitionState) {
			view.transitionState.transition = null;
			// No transition runs for the first slide shown, while currentIndex is still negative.
			if (view.currentIndex >= 0) {
				int type = ((Slide) view.slides.get(index)).type;
				if (type == 5) {
					view.transitionState.transition = new StripeTransition(((Slide) view.slides.get(view.currentIndex)).bitmap, ((Slide) view.slides.get(index)).bitmap, false);
				}
				else if (type == 6) {
					view.transitionState.transition = new StripeTransition(((Slide) view.slides.get(view.currentIndex)).bitmap, ((Slide) view.slides.get(index)).bitmap, true);
				}
				if (view.transitionState.transition != null) {
					while (!view.transitionState.transition.isFinished()) {
						view.transitionState.transition.advance();
						view.postInvalidate();
						ThreadUtil.sleepQuietly(16);
					}
					view.transitionState.transition = null;
				}
			}
		}
		view.currentIndex = index;
		view.postInvalidate();
		if (repeat && view.isPlaying()) {
			AutoPlayThread thread = new AutoPlayThread(this);
			thread.setDaemon(true);
			synchronized (view.autoPlayThreads) {
				view.autoPlayThreads.add(thread);
			}
			thread.start();
		}
	}
}
