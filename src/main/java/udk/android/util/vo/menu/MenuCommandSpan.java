package udk.android.util.vo.menu;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.Iterator;
import java.util.List;

/**
 * A menu item inside a text: drawn in the deactivated colour, in the activated colour while
 * pressed; a click runs the item's action.
 */
public class MenuCommandSpan extends ClickableSpan {
    private BaseMenuItem item;
    private int deactivatedColor;
    private int activatedColor;
    private boolean pressed;

    public MenuCommandSpan(final BaseMenuItem item, final int deactivatedColor, final int activatedColor) {
        this.item = item;
        this.deactivatedColor = deactivatedColor;
        this.activatedColor = activatedColor;
    }

    /**
     * Joins the titles with the separator; only enabled items get a span, so a disabled one
     * shows as plain text and can't be clicked.
     */
    public static CharSequence createMenuText(final List items, final String separator,
            final int deactivatedColor, final int activatedColor) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            BaseMenuItem item = (BaseMenuItem) iterator.next();
            int start = text.length();
            text.append(item.getTitle());
            if (item.isEnabled()) {
                text.setSpan(new MenuCommandSpan(item, deactivatedColor, activatedColor), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (iterator.hasNext()) {
                text.append(separator);
            }
        }
        return text;
    }

    public final void setPressed(final boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        paint.setColor(pressed ? activatedColor : deactivatedColor);
        paint.setUnderlineText(false);
    }

    @Override
    public void onClick(final View widget) {
        Runnable action = item.getAction();
        if (action != null) {
            action.run();
        }
    }
}
