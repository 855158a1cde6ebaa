package udk.android.widget.media.imageslide;

/**
 * The transition running between two slides, null when none; also the lock that keeps slide
 * changes one at a time.
 */
final class TransitionState {

	volatile Transition transition;
}
