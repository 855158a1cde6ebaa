/*
 * Checks that createMenuText joins the items' labels with the separator and puts a clickable
 * MenuCommandSpan only over enabled items, and that clicking the span runs the item's action.
 */
package udk.android.util.vo.menu;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.text.Spanned;

import app.android.util.ValueHolder;

@RunWith(RobolectricTestRunner.class)
public class MenuCommandSpanTest {

	@Test
	public void enabledItemsBecomeClickableCommands() {
		ValueHolder clicked = new ValueHolder(null);
		BaseMenuItem ok = new BaseMenuItem("OK", () -> clicked.value = "OK");
		// Overriding isEnabled to false makes Reply a disabled item: its label still appears in
		// the text but gets no span.
		BaseMenuItem reply = new BaseMenuItem("Reply", () -> clicked.value = "Reply") {
			@Override
			public boolean isEnabled() {
				return false;
			}
		};

		Spanned text = (Spanned) MenuCommandSpan.createMenuText(Arrays.asList(ok, reply), "  .  ", 0xFF888888, 0xFFFFFFFF);

		assertEquals("OK  .  Reply", text.toString());
		MenuCommandSpan[] spans = text.getSpans(0, text.length(), MenuCommandSpan.class);
		assertEquals(1, spans.length);
		assertEquals(0, text.getSpanStart(spans[0]));
		// The span covers "OK", characters 0 to 2, and none of the separator.
		assertEquals(2, text.getSpanEnd(spans[0]));
		// onClick is called with a null view, so the span must not need one.
		spans[0].onClick(null);
		assertEquals("OK", clicked.value);
	}
}
