package udk.android.widget.media.imageslide;

/**
 * The source whose slides are being loaded, null when no load runs; clicks wait until it is.
 */
final class SlideLoader {

	volatile Object source;
}
