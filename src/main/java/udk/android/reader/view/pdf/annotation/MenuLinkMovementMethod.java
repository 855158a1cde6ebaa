/*
 * Touch handling for the context menu's command text. A touch maps to a nearby MenuCommandSpan,
 * which is shown pressed on down and clicked on an up over the same span. One shared instance
 * keeps the pressed span between events.
 */
package udk.android.reader.view.pdf.annotation;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import udk.android.util.vo.menu.MenuCommandSpan;

public final class MenuLinkMovementMethod extends LinkMovementMethod {
	private static MenuLinkMovementMethod instance;
	
	private MenuCommandSpan pressedSpan;

	public static MenuLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new MenuLinkMovementMethod();
		}
		return instance;
	}

	public final boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
		int action = event.getAction();
		// Only down and up are handled; moves and all other actions are consumed with true and do
		// nothing.
		if(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
			return true;
		}
		
		// located from left
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		// remove padding value
		x -= textView.getTotalPaddingLeft();
		y -= textView.getTotalPaddingTop();
		
		// apply scrollposition (scroll might exist)
		x += textView.getScrollX();
		y += textView.getScrollY();
		
		Layout layout = textView.getLayout();
		int line = layout.getLineForVertical(y);
		
		// character index calculated based on x
		int characterIndex  = layout.getOffsetForHorizontal(line, x);
		// The scan moves toward the text's middle: touches in the first half look forward, those
		// in the second half look backward. With 40 characters, a touch at index 30 checks 30, 29,
		// 28 and so on.
		int increment = (characterIndex < textView.length() / 2) ? 1 : -1;
		{
			MenuCommandSpan linkSpan = null;
			// find nearest link located around clicked point
			for(int i = characterIndex; i >= 0 && i <= textView.length(); i += increment) {
				ClickableSpan[] links = spannable.getSpans(i, i, ClickableSpan.class);
				if (links != null && links.length > 0) {
					// Every clickable span in this text is cast to MenuCommandSpan, as built by
					// createMenuText.
					linkSpan = (MenuCommandSpan) links[0];
					
					break;
				}
			}
			
			// No span in the scanned direction: the touch is consumed and nothing is pressed.
			if(linkSpan == null) {
				return true;
			}
			
			if(action == MotionEvent.ACTION_UP) {
				if(linkSpan == this.pressedSpan) {
					this.pressedSpan.onClick(textView);
					
					// keep the pressed highlight for 0.2 seconds
					textView.postDelayed(new HighlightResetRunnable(this, linkSpan, textView), 200);
					
					return true;
				}

				// Released over a different span: the one pressed earlier is reset without a
				// click.
				if(this.pressedSpan != null) {
					this.pressedSpan.setPressed(false);
					textView.invalidate();
				}
				return true;
			} else if(action == MotionEvent.ACTION_DOWN) {
				this.pressedSpan = linkSpan;
				
				linkSpan.setPressed(true);
				
				textView.invalidate();
				
				return true;
			}
		}
		return true;
	}
}
