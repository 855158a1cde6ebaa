package libs.amp.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * ImageView that repeats the adjustViewBounds measuring on local copies of its settings. It can
 * push its measured size onto another view.
 */
public class GridImageView extends ImageView {

	/**
	 * Mirrors of ImageView's private settings, kept in step by the overridden setters, because
	 * onMeasure below reads these and not the parent's fields.
	 */
	private boolean mAdjustViewBoundsL;
	private int mMaxWidthL = Integer.MAX_VALUE;
	private int mMaxHeightL = Integer.MAX_VALUE;
	
    private int mDrawableWidth;
    private int mDrawableHeight;
    private View relatedView;

    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // These field initializers run only after the ImageView constructor returns, overwriting
        // whatever the setters stored during it. So the values ImageView took from XML are copied
        // again here. On failure the defaults stay: false and Integer.MAX_VALUE. The one-argument
        // constructor skips this step.
        try {
            Field f1  = ImageView.class.getDeclaredField("mAdjustViewBounds");
            f1.setAccessible(true);
            setAdjustViewBounds((Boolean) f1.get(this));

            Field f2 = ImageView.class.getDeclaredField("mMaxWidth");
            f2.setAccessible(true);
            setMaxWidth((Integer) f2.get(this));

            Field f3 = ImageView.class.getDeclaredField("mMaxHeight");
            f3.setAccessible(true);
            setMaxHeight((Integer) f3.get(this));

        } catch (Exception e) {
        	Log.e("error","Access to parent private field failed");
        }
    }
    

    /**
     * Example with desired 300 and max 250: UNSPECIFIED gives 250, AT_MOST 200 gives 200, and
     * EXACTLY 400 gives 400 even above the max.
     */
    private int resolveAdjustedSize(int desiredSize, int maxSize,
            int measureSpec) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /*
                 * Parent says we can be as big as we want. Just don't be larger
                 * than max size imposed on ourselves.
                 */
                result = Math.min(desiredSize, maxSize);
                break;

            case MeasureSpec.AT_MOST:
                // Parent says we can be as big as we want, up to specSize.
                // Don't be larger than specSize, and don't be larger than
                // the max size imposed on ourselves.
                result = Math.min(Math.min(desiredSize, specSize), maxSize);
                break;

            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
    		int bottom) {

    	super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no drawable the view collapses to 0x0 whatever the parent asked, and relatedView is
        // left unchanged.
        if (getDrawable() == null) {
            setMeasuredDimension(0, 0);
            return;
		}

        mDrawableWidth = getDrawable().getIntrinsicWidth();
        mDrawableHeight = getDrawable().getIntrinsicHeight();

        int w = 0;
        int h = 0;

        // Desired aspect ratio of the view's contents (not including padding)
        float desiredAspect = 0.0f;

        // We are allowed to change the view's width
        boolean resizeWidth = false;

        // We are allowed to change the view's height
        boolean resizeHeight = false;

        // A drawable without an intrinsic width is measured as empty content
        if (mDrawableWidth > 0) {
            w = mDrawableWidth;
            h = mDrawableHeight;
            // mDrawableWidth is positive here, so only h can need this. Clamping it to 1 keeps the
            // aspect division finite.
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;

            if (mAdjustViewBoundsL) {
                int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
                int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

                // A side may be resized unless the parent fixed it exactly. For example, a 200x100
                // drawable gives desiredAspect 2.0.
                resizeWidth = modeWidth != MeasureSpec.EXACTLY;
                resizeHeight = modeHeight != MeasureSpec.EXACTLY;

                desiredAspect = (float)w/(float)h;
            }
        }

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        // Also reached when adjustViewBounds is off or both specs are EXACTLY. Max width and
        // height are not applied on this path.
        if (!resizeWidth && !resizeHeight) {
            // If we get here, it means we want to resolve both the width and
            // height to their natural size plus padding. We just need to
            // make sure we're not larger than the parent's size.

            w += pleft + pright;
            h += ptop + pbottom;

            w = Math.max(w, getSuggestedMinimumWidth());
            h = Math.max(h, getSuggestedMinimumHeight());

            widthSize = resolveSize(w, widthMeasureSpec);
            heightSize = resolveSize(h, heightMeasureSpec);
           
            
        } else {
        	int desiredWidth = w + pleft + pright;
        	int desiredHeight = h + ptop + pbottom;
            /*
             * If we get here, it means at most one (but not both) of the
             * dimensions was specified (ie. set to a concrete number or to
             * WRAP_CONTENT) and the aspect ratio was set (via the
             * android:adjustViewBounds attribute). So we need to scale
             * both the width and height by the same factor.
             */
            widthSize = resolveAdjustedSize(desiredWidth, mMaxWidthL, widthMeasureSpec);
            heightSize = resolveAdjustedSize(desiredHeight, mMaxHeightL, heightMeasureSpec);

            if (desiredAspect != 0.0f) {
            	float actualAspect = (float)(widthSize - pleft - pright) /
            	(heightSize - ptop - pbottom);
            	
            	// Example: 200x100 drawable, no padding, width EXACTLY 400, height AT_MOST 1000.
            	// The first sizes are 400x100, an aspect of 4 against 2. The height pass then
            	// makes it 400x200.
            	if (Math.abs(actualAspect - desiredAspect) > 0.0000001) {
            		// Try adjusting width to be proportional to height
            		if (resizeWidth) {
            			// When both sides are resizable, the height pass below runs afterwards and
            			// can overwrite this result.
            			int newWidth = (int)(desiredAspect *
            					(heightSize - ptop - pbottom)) +
            					pleft + pright;
            			if (newWidth > 0) {
            				// Clamping to the max and the parent's bound first, then deriving the
            				// other side from it, keeps the ratio within the limit.
            				widthSize = resolveAdjustedSize(newWidth, mMaxWidthL, widthMeasureSpec);
            				heightSize = (int)((widthSize -
            						pleft - pright) / desiredAspect) +
                            ptop + pbottom;
            			}
            		}

            		// Try adjusting height to be proportional to width
            		if (resizeHeight) {
            			int newHeight = (int)((widthSize -
                                pleft - pright) / desiredAspect) +
                                ptop + pbottom;
            			if (newHeight > 0) {
            				heightSize = Math.min(newHeight, mMaxHeightL);
            				widthSize = (int)(desiredAspect *
                                (heightSize - ptop - pbottom)) +
                                pleft + pright;
            			}
            		}
            	}
            }
        }

        setMeasuredDimension(widthSize, heightSize);
        // relatedView must already have layout params. Only their fields are changed, and no
        // layout is requested for it.
        if (relatedView != null) {
        	relatedView.getLayoutParams().width = widthSize;
        	relatedView.getLayoutParams().height = heightSize;
		}
        
    }
    
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
    	super.onSizeChanged(w, h, oldw, oldh);
	}



	/**
	 * Each setter forwards to ImageView and records the value so onMeasure sees it.
	 */
	@Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
		super.setAdjustViewBounds(adjustViewBounds);
        mAdjustViewBoundsL = adjustViewBounds;
	}



	@Override
	public void setMaxHeight(int maxHeight) {
		super.setMaxHeight(maxHeight);
		mMaxHeightL = maxHeight;
	}



	@Override
	public void setMaxWidth(int maxWidth) {
		super.setMaxWidth(maxWidth);
		mMaxWidthL = maxWidth;
	}



	/**
	 * Passing null stops the size mirroring.
	 */
	public void setRelatedView(View target) {
		relatedView = target;
	}



	
}
