package udk.android.widget.media.imageslide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows a list of image slides one at a time, with stripe transitions between them; a click moves
 * to the next slide, and in auto play each slide stays its duration before the next one.
 */
public class ImageSlideViewEx extends View {

	final SlideLoader loader = new SlideLoader();
	final List slides = new ArrayList();
	final List pendingSlides = new ArrayList();
	final TransitionState transitionState = new TransitionState();
	final Set autoPlayThreads = new HashSet();
	volatile int currentIndex = -1;
	boolean autoPlay;
	boolean manualMode;
	boolean looping;
	int repeatCount;
	SlideCallback slideCallback;
	private volatile boolean closed;

	public ImageSlideViewEx(Context context) {
		super(context);
		setOnClickListener(new NextSlideClickListener(this));
	}

	/**
	 * Adds a slide that stays the duration (ms) in auto play.
	 */
	public final void addSlide(Bitmap bitmap, long duration) {
		Slide slide = new Slide();
		slide.bitmap = bitmap;
		slide.duration = duration;
		synchronized (slides) {
			slides.add(slide);
		}
	}

	/**
	 * Shows the first slide: in auto play the slides follow once through and the callback hears
	 * the end; in manual mode a click shows the next.
	 */
	public final void start(boolean autoPlay, boolean manualMode, SlideCallback callback) {
		this.autoPlay = autoPlay;
		this.manualMode = manualMode;
		this.slideCallback = callback;
		slideTo(0, autoPlay);
	}

	public final boolean isPlaying() {
		return autoPlay && !closed;
	}

	/**
	 * Shows the slide at once, stopping the auto play waits that are running; with repeat, auto
	 * play goes on from that slide.
	 */
	final void showSlide(int index, boolean repeat) {
		synchronized (autoPlayThreads) {
			autoPlayThreads.clear();
		}
		slideTo(index, repeat);
	}

	/**
	 * Changes to the slide on a background thread, through its transition.
	 */
	final void slideTo(int index, boolean repeat) {
		Thread thread = new Thread(new SlideChangeTask(this, index, repeat));
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Stops auto play and clears the view; slide callbacks no longer come.
	 */
	public final void close() {
		closed = true;
		slideCallback = null;
		synchronized (autoPlayThreads) {
			autoPlayThreads.clear();
		}
		synchronized (pendingSlides) {
			pendingSlides.clear();
		}
		currentIndex = -1;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		SlideDrawTask drawCurrent = new SlideDrawTask(this, getWidth(), getHeight(), canvas);
		Transition transition = transitionState.transition;
		if (transition != null) {
			transition.drawTransition(canvas, getWidth(), getHeight(), drawCurrent);
		} else {
			drawCurrent.run();
		}
	}
}
