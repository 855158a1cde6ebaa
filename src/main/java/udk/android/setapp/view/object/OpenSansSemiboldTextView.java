/*
 * All three constructors end in the three-argument one with defStyle 0, which applies a single
 * Typeface shared by every instance.
 */
package udk.android.setapp.view.object;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in Open Sans Semibold, the font under assets/fonts.
 */
public class OpenSansSemiboldTextView extends TextView {

	private static Typeface typeface;

	public OpenSansSemiboldTextView(Context context) {
		this(context, null);
	}

	public OpenSansSemiboldTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OpenSansSemiboldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The font is read from the assets only the first time a view is built; later views reuse
		// it.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
		}
		setTypeface(typeface);
	}
}
