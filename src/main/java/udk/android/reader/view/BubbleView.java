package udk.android.reader.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import app.android.util.SystemUtil;

/**
 * A speech bubble around a view: a rounded white box with a shadow (BubbleDrawable) whose arrow
 * points out of its left or right side, the side padded for the arrow.
 */
public final class BubbleView extends FrameLayout {

	int cornerSize;
	int leftPadding;
	int rightPadding;
	Paint shadowPaint;
	Paint fillPaint;

	public BubbleView(Context context, View view, boolean arrowOnRight) {
		super(context);
		this.cornerSize = SystemUtil.dipToPixel(context, 5);
		this.leftPadding = arrowOnRight ? 0 : this.cornerSize * 2;
		this.rightPadding = arrowOnRight ? this.cornerSize * 2 : 0;

		this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.shadowPaint.setColor(0xaa000000);
		this.shadowPaint.setMaskFilter(new BlurMaskFilter(this.cornerSize / 2 + 1, BlurMaskFilter.Blur.NORMAL));
		this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.fillPaint.setColor(0xffffffff);

		// The view stands inside the box, which is a corner inside the paddings.
		setPadding(this.leftPadding + this.cornerSize * 2, this.cornerSize * 2, this.rightPadding + this.cornerSize * 2, this.cornerSize * 2);
		addView(view);
		setBackground(new BubbleDrawable(this, view, arrowOnRight));
	}
}
