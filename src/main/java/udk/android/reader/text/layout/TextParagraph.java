package udk.android.reader.text.layout;

import android.graphics.Paint;
import android.graphics.Paint.Align;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.ValueChecker;

/**
 * Lays out the text range [start, end) of one paragraph as TextLine rows no wider than maxWidth.
 */
public final class TextParagraph {
	
	//**************************************************************************************
	// Instance Variables
	//**************************************************************************************
	private String text;
	private List segments;
	private int start;
	private int end;
	
	
	
	//**************************************************************************************
	// Instantiation
	//**************************************************************************************
	public TextParagraph(String text, Paint paint, float maxWidth, Align align, int start, int end) {
		this.text = text;
		this.start = start;
		this.end = end;
		
		this.layout(paint, maxWidth, align);
	}
	
	
	
	//**************************************************************************************
	// Paragraph Size Layout
	//**************************************************************************************
	private void layout(Paint paint, float maxWidth, Align align) {
		int i;
		int fit;
		boolean nextToEol;
		char prevc;
		char c;
		
		this.segments = new ArrayList();
		
		// An empty range still yields one empty line, so a blank paragraph keeps its row. That
		// line is never aligned.
		if(this.start == this.end) {
			// 개행문자 2개를 만나 공백문단인 경우
			this.segments.add(new TextLine(this.text, paint, maxWidth, this.start, this.end));
			
			
		} else {
			i = this.start;
			
			while(i < this.end) {
				// 현재 라인에 맞는 글자수를 구하고
				fit = TextLine.measureFit(paint, this.text, i, this.end, maxWidth);
				
				// fit is 0 when the first character alone is wider than maxWidth. The rest of the
				// range then gets no lines.
				if(fit <= 0) {
					// 한 글자도 들어가지 않으면 더 이상 라인을 만들지 않는다.
					break;
				}
				
				// fit never exceeds end - i, so this holds only when the whole remainder fits.
				if((i + fit) >= this.end) {
					// 문장의 마지막까지 처리되면 해당 문장을 추가하고 종료
					this.segments.add(new TextLine(this.text, paint, maxWidth, i, i + fit));
					i += fit;
					
					
					
				} else {
					// 문장의 마지막이 아니라면 단어의 경계를 찾아가며 라인을 추가한다.
					for(int fe = i + fit; fe >= i; fe--) {
						// No break point was found between i and the fit limit, so the line is cut
						// after exactly fit characters.
						if(fe == i) {
							// 한줄을 span으로 구성할 수 없다. glyph로 분해해서 출력한다.
							this.segments.add(new TextLine(this.text, paint, maxWidth, i, i + fit));
							i += fit;
							break;
						}
						
						prevc = this.text.charAt(fe - 1);
						// fe is below end on every pass that reaches here, so charAt(fe) stays in
						// range.
						c = this.text.charAt(fe);
						
						if(prevc == ' ' || c == ' ') {
							nextToEol = true;
							
						} else {
							switch(c) {
								// 닫는 기호나 문장부호 앞에서는 줄을 나누지 않는다.
								case '"':
								case '\'':
								case ')':
								case ',':
								case '.':
								case ':':
								case ';':
								case '>':
								case ']':
								case '}': {
									nextToEol = false;
									break;
								}
								
								// 여는 괄호 앞에서는 줄을 나눌 수 있다.
								case '(':
								case '<':
								case '[':
								case '{': {
									nextToEol = true;
									break;
								}
								
								default: {
									switch(prevc) {
										// 여는 기호 바로 뒤에서는 줄을 나누지 않는다.
										case '"':
										case '\'':
										case '(':
										case '<':
										case '[':
										case '{': {
											nextToEol = false;
											break;
										}
										
										// 닫는 괄호 뒤에서는 줄을 나눌 수 있다.
										case ')':
										case '>':
										case ']':
										case '}': {
											nextToEol = true;
											break;
										}
										
										default: {
											// 두 글자 모두 0x00~0xFF 범위이면 단어 중간이므로 나누지 않는다.
											nextToEol = (prevc & 0xff00) != 0 || (c & 0xff00) != 0;
											break;
										}
									}
									break;
								}
							}
						}
						
						if(nextToEol) {
							this.segments.add(new TextLine(this.text, paint, maxWidth, i, fe));
							i = fe;
							break;
						}
					}
				}
			}
			
			// 생성된 각 라인별로 정렬 조절
			for(Iterator iter=this.segments.iterator(); iter.hasNext();) {
				((TextLine)iter.next()).align(align, paint);
			}
		}
	}
	
	
	
	//**************************************************************************************
	// Internal Methods
	//**************************************************************************************
	public final float measure(Paint paint) {
		float maxWidth = 0;
		float width;
		
		if(ValueChecker.hasItems(this.segments)) {
			for(Iterator iter=this.segments.iterator(); iter.hasNext();) {
				width = ((TextLine)iter.next()).measure(paint);
				maxWidth = width > maxWidth ? width : maxWidth;
			}
			
		}
		
		return maxWidth;
	}
	
	
	
	//**************************************************************************************
	// Getters
	//**************************************************************************************
	public final List getSegments() {
		return this.segments;
	}
}
