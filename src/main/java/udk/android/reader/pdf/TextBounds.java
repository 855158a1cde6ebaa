package udk.android.reader.pdf;

/**
 * A caret in a page's text: the text block and the character within it.
 */
public final class TextBounds {

	public int blockIndex;
	public int charIndex;

	public TextBounds(int blockIndex, int charIndex) {
		this.blockIndex = blockIndex;
		this.charIndex = charIndex;
	}

}
