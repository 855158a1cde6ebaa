package libs.amp.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Always measures with the largest AT_MOST height, so the parent's height spec is ignored and the
 * content height wins.
 */
public class ResizeLinearLayout extends LinearLayout {

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLinearLayout(Context context) {
		super(context);
	}

	public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate entire height by providing a very large height hint.
        // But do not use the highest 2 bits of this integer; those are
        // reserved for the MeasureSpec mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(   View.MEASURED_SIZE_MASK, 
                                                        MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        // getLayoutParams() must be non-null, so the view needs a parent that gave it params.
        // Every measure also requests another layout.
        getLayoutParams().height = getMeasuredHeight();
        requestLayout();
    }
}
