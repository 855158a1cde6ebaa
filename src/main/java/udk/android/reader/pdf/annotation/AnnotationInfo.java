package udk.android.reader.pdf.annotation;

/**
 * The messaged, locked and changed flags are one-way: they can be set but never cleared.
 */
public final class AnnotationInfo {
	private int score;
	private String message;
	private boolean messaged;
	private boolean locked;
	private boolean changed;

	public final int getScore() {
		return score;
	}

	/**
	 * Stored as given, with no range check.
	 */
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

	public final void lock() {
		this.locked = true;
	}

	public final boolean isChanged() {
		return changed;
	}

	public final void markChanged() {
		this.changed = true;
	}
	
}
