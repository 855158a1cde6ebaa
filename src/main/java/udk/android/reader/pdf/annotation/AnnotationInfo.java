/*
 * Holds mutable per-annotation state: a score, a message, a label, an option index and four flags.
 * Each flag mutator only sets its flag to true, and nothing here clears one. A flag that has been
 * marked therefore stays set for the life of the instance.
 */
package udk.android.reader.pdf.annotation;

public final class AnnotationInfo {
	private int score;
	private String message;
	private boolean messaged;
	private boolean locked;
	private boolean changed;
	private boolean selected;
	private int index = -1;
	private String label;

	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final boolean isMessaged() {
		return messaged;
	}

	public final void markMessaged() {
		this.messaged = true;
	}

	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Locking only flips this flag; no setter in this class checks it, so setScore, setMessage and
	 * the others still change values afterwards.
	 */
	public final void lock() {
		this.locked = true;
	}

	public final boolean isChanged() {
		return changed;
	}

	public final void markChanged() {
		this.changed = true;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void select() {
		this.selected = true;
	}

	/** The option a line quiz points to, -1 for none. */
	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/** The text shown over the annotation, such as the right answer. */
	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}
	
}
