/*
 * Splits a string into paragraphs at line breaks, all inside the constructor. Each TextParagraph
 * then wraps its range into TextLine rows for the given paint, width and alignment. The paint's
 * text size at construction serves as the line height for vertical sizing. Widths are measured
 * again from whatever paint is passed to measure. getLines flattens the rows of every paragraph,
 * in order, for drawing.
 */
package udk.android.reader.text.layout;

import android.graphics.Paint;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.ValueChecker;

public final class TextBlock {
	
	//******************************************************************************
	// Instance Variables
	//******************************************************************************
	private String text;
	private float textSize;
	private List paragraphs;
	
	
	
	//******************************************************************************
	// Constructor
	//******************************************************************************
	public TextBlock(String text, Paint paint, float maxWidth, Align align) {
		this.text = text;
		
		// 기본 textSize 보존하기
		this.textSize = paint.getTextSize();
		
		// 텍스트 Layout작업 수행
		this.layout(paint, maxWidth, align);
	}
	
	
	
	//******************************************************************************
	// Block Size Layout
	//******************************************************************************
	private void layout(Paint paint, float maxWidth, Align align) {
		char c;
		boolean isEol;
		// Start index of the paragraph being collected, or -1 while no non-break character has
		// been seen since the last break.
		int ps = -1;
		int len;
		
		this.paragraphs = new ArrayList();
		
		if(this.text != null) {
			len = this.text.length();
			
			for(int i = 0; i < len; i++) {
				c = this.text.charAt(i);
				isEol = false;
				
				if(c == '\n') {
					isEol = true;
					
				} else if(c == '\r' && (i + 1) < this.text.length()) {
					if(this.text.charAt(i+1) != '\n') {
						isEol = true;
					}
				}
				
				if(isEol) {
					if(ps >= 0) {
						this.paragraphs.add(new TextParagraph(this.text, paint, maxWidth, align, ps, i));
						
					} else {
						// Two breaks in a row, or a break at index 0, give an empty paragraph
						// whose start and end are both i; it still yields one blank row.
						this.paragraphs.add(new TextParagraph(this.text, paint, maxWidth, align, i, i));
					}
					ps = -1;
					
				} else {
					if(ps < 0) {
						ps = i;
					}
				}
			}
			
			if(ps >= 0) {
				this.paragraphs.add(new TextParagraph(this.text, paint, maxWidth, align, ps, len));
				
			} else {
				// Text that ends in a break, or empty text, gets a final empty paragraph at len;
				// for example, "a\n" gives [0,1) and [2,2). A null text gives no paragraphs at
				// all.
				this.paragraphs.add(new TextParagraph(this.text, paint, maxWidth, align, len, len));
			}
		}
	}
	
	
	
	//******************************************************************************
	// Internal Methods
	//******************************************************************************
	public final float getHeight(float screenRatio) {
		float height = 0;
		
		for(Iterator iter=this.paragraphs.iterator(); iter.hasNext();) {
			height += ((TextParagraph)iter.next()).getSegments().size();
		}
		
		// Total row count across paragraphs times the scaled line height; for example, 3 rows with
		// textSize 10 and ratio 1.5 give 45.
		return this.textSize * screenRatio * height;
	}
	public final float getLineOffset(int row, float screenRatio) {
		// Equals textSize*screenRatio*row + textSize, the baseline of the given row. With textSize
		// 10 and ratio 1.5, row 0 sits at 10 and row 2 at 40.
		return (this.textSize * screenRatio - this.textSize) * row + (this.textSize * (row + 1)); 
	}
	public final float measure(Paint paint) {
		float maxWidth = 0;
		float width;
		
		// Returns 0 when there are no paragraphs, as with null text.
		if(ValueChecker.hasItems(this.paragraphs)) {
			for(Iterator iter=this.paragraphs.iterator(); iter.hasNext();) {
				width = ((TextParagraph)iter.next()).measure(paint);
				maxWidth = width > maxWidth ? width : maxWidth;
			}
			
		}
		
		return maxWidth;
	}
	public final List getLines() {
		List lines = new ArrayList();
		
		for(Iterator iter=this.paragraphs.iterator(); iter.hasNext();) {
			lines.addAll(((TextParagraph)iter.next()).getSegments());
		}
		
		return lines;
	}
	
	
	
	//******************************************************************************
	// Getters
	//******************************************************************************
	public final String getText() {
		return this.text;
	}
}
