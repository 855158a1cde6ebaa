package libs.amp.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that, when expanded, measures its height against the largest size a MeasureSpec can
 * carry. This lets it report the height of all rows.
 */
public class ResizeGridView extends GridView {

	/**
	 * Measures like a plain GridView until setExpanded(true).
	 */
	private boolean expanded = false;

	public ResizeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeGridView(Context context) {
		super(context);
	}
	
	public ResizeGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isExpanded() {
		return expanded;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isExpanded()) {
			// Calculate entire height by providing a very large height hint.
			// But do not use the highest 2 bits of this integer; those are
			// reserved for the MeasureSpec mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					View.MEASURED_SIZE_MASK, 
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Read only during measurement. This setter requests no layout, so the change shows on the
	 * next pass.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}



}
