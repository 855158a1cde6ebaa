/*
 * Marks a [start, end) range of a shared string together with the horizontal position x where
 * TextLine places it, measured from the row start.
 */
package udk.android.reader.text.layout;

public final class TextSpan {
	
	//******************************************************************************
	// Instance Variables
	//******************************************************************************
	private String text;
	private int start;
	private int end;
	/**
	 * Starts as the width of the row text before start and changes only through offset.
	 */
	private float x;
	
	
	
	//******************************************************************************
	// Constructors
	//******************************************************************************
	public TextSpan(String text, int start, int end, float x) {
		this.text = text;
		this.start = start;
		this.end = end;
		this.x = x;
	}
	
	
	
	//******************************************************************************
	// Public Methods
	//******************************************************************************
	public final String getText() {
		return this.text;
	}
	/**
	 * Package-private, so only classes in this package, such as TextLine.align, can shift a span.
	 * The value is added, so a negative offset moves the span left.
	 */
	final void offset(float offset) {
		this.x += offset;
	}
	
	
	
	//******************************************************************************
	// Getters
	//******************************************************************************
	public final int getStart() {
		return this.start;
	}
	public final int getEnd() {
		return this.end;
	}
	public final float getX() {
		return this.x;
	}
}
