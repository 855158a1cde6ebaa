/*
 * Holds one wrapped row of a shared string, the range [start, end), and breaks it into TextSpan
 * pieces. Each span's x is the measured width of the text from the row start. TextParagraph uses
 * the static measureFit to decide how many characters fit and so picks row ends. The constructor
 * then builds the spans. TextParagraph calls align once all rows exist, which shifts every span a
 * single time for right or centre alignment.
 */
package udk.android.reader.text.layout;

import android.graphics.Paint;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import app.android.util.GeometryUtil;
import com.draledex.commonlib.util.RegexUtil;
import app.android.util.ValueChecker;

public final class TextLine {
	
	//**************************************************************************************
	// Flag Definition
	//**************************************************************************************
	private static boolean useGlyphBreaks = true;
	
	
	
	//**************************************************************************************
	// Instance Variables
	//**************************************************************************************
	private float width;
	private String text;
	private List spans;
	private boolean aligned;
	
	private int start;
	private int end;
	
	
	
	//**************************************************************************************
	// Instantiation
	//**************************************************************************************
	public TextLine(String text, Paint paint, float maxWidth, int start, int end) {
		this.text = text;
		// Stores the full available width, not the text width; align measures its shift against
		// it.
		this.width = maxWidth;
		this.start = start;
		this.end = end;
		
		this.buildSpans(paint);
		this.aligned = false;
	}
	
	
	
	//**************************************************************************************
	// Line Building
	//**************************************************************************************
	public static int measureFit(Paint paint, String text, int textStart, int textEnd, float maxWidth) {
		float len=0;
		float charWidth;
		int j=0;
		
		for(j = textStart; j < textEnd; j++) {
			charWidth = paint.measureText(text, j, j+1);
			
			if((len + charWidth) > maxWidth) {
				return --j - textStart + 1;
			}
			
			len+= charWidth;
		}
		
		return textEnd - textStart;
	}
	
	private void buildSpans(Paint paint) {
		this.spans = new ArrayList();
		
		if(TextLine.useGlyphBreaks) {
			int prevb = this.start;
			int cb = this.start;
			float width = 0;
			
			// Because next is always cb + 1, each span covers one character. The width of the
			// character just passed, [prevb, cb), is added before the span at cb is created.
			for(int next = cb + 1; cb < this.end; cb = next++) {
				if(prevb != cb) {
					// 문자별 크기 측정
					float[] widths = new float[cb - prevb];
					GeometryUtil.measureTextWidths(paint, this.text, prevb, cb, widths);
					
					for(float f : widths) {
						width += f;
					}
				}
				// x is the sum of the widths before cb; for example, character widths 5 and 7 give
				// span x values 0, 5 and 12.
				this.spans.add(new TextSpan(this.text, cb, next, width));
				prevb = cb;
			}
			
		} else {
			int prevb = this.start;
			float width = 0;
			
			Matcher matcher = RegexUtil.getMatcher("[^\\s]+", this.text);
			// The region limits matching to this row's [start, end) even though the matcher runs
			// over the whole string.
			matcher.region(this.start, this.end);
			
			while(matcher.find()) {
				int mstart = matcher.start();
				int mend = matcher.end();
				
				// Measures from the previous word's start to this word's start, covering that word
				// and the gap after it, so x stays cumulative from the row start.
				if(prevb != mstart) {
					float[] widths = new float[mstart - prevb];
					GeometryUtil.measureTextWidths(paint, this.text, prevb, mstart, widths);
					
					for(float f : widths) {
						width += f;
					}
				}
				this.spans.add(new TextSpan(this.text, mstart, mend, width));
                prevb = mstart;
			}
			
			RegexUtil.recycleMatcher(matcher);
		}
	}
	
	
	
	//**************************************************************************************
	// Internal Methods
	//**************************************************************************************
	public final float measure(Paint paint) {
		float width = 0;
		
		// Sums the widths of characters measured one at a time, the same way measureFit and the
		// spans count them.
		for(int i = this.start; i < this.end; i++) {
			width+= paint.measureText(this.text, i, i+1);
		}
		
		return width;
	}
	
	
	
	//**************************************************************************************
	// Getters
	//**************************************************************************************
	public final String getText() {
		return this.text;
	}
	public final int getStart() {
		return this.start;
	}
	public final int getEnd() {
		return this.end;
	}
	public final List getSpans() {
		return this.spans;
	}
	
	
	
	//**************************************************************************************
	// 라인 정렬 처리
	//**************************************************************************************
	final void align(Align align, Paint paint) {
		// The aligned flag stops a second call from shifting the spans again. Left alignment and
		// an empty row keep the x values as built.
		if((!this.aligned) && align != Align.LEFT) {
			if(!ValueChecker.isEmpty(this.spans)) {
				// 마지막 Span의 끝 위치를 기준으로 offset을 계산한다.
				TextSpan span = (TextSpan)this.spans.get(this.spans.size()-1);
				
				// The right edge of the content is the last span's x plus the widths of that
				// span's own characters.
				float[] widths = new float[span.getEnd()-span.getStart()];
				GeometryUtil.measureTextWidths(paint, this.text, span.getStart(), span.getEnd(), widths);
				float width = span.getX();
				
				for(int i=0; i<widths.length; i++) {
					width+= widths[i];
				}
				
				float offset = 0;
				// For example, a row width of 100 with content ending at 60 shifts every span by
				// 40 for right alignment and by 20 for centre. Content wider than the row gives a
				// negative shift.
				if(align == Align.RIGHT) {
					offset = this.width - width;
					
				} else if(align == Align.CENTER) {
					offset = (this.width - width) / 2;
				}
				
				// 계산된 offset만큼 span을 이동시킨다.
				for(Iterator iter=this.spans.iterator(); iter.hasNext();) {
					((TextSpan)iter.next()).offset(offset);
				}
				
				this.aligned = true;
			}
		}
	}
}
