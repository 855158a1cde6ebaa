package udk.android.reader.view.pdf;

/**
 * The end of a scroll animation: Am1 when a scroll reached its target, Am2 when a fling ran out.
 */
public final class AnimationEvent {

	public enum Type {
		Am1, Am2
	}

	public Type type;
}
