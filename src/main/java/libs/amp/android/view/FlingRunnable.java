/*
 * Flings the TouchImageView's image. The constructor sets the FLING state and starts a scroller
 * from the matrix's current translation, within bounds that keep a larger image covering the view.
 * Each run applies the scroller's step as a relative matrix translation and reposts itself while
 * the scroller reports more motion. cancelFling forces the scroller to finish and sets the view's
 * state to NONE.
 */
package libs.amp.android.view;

import android.graphics.Matrix;

final class FlingRunnable implements Runnable {

	final TouchImageView view;
	ScrollerCompat scrollerHolder;
	int lastX;
	int lastY;

	FlingRunnable(TouchImageView view, int velocityX, int velocityY) {
		this.view = view;
		
		this.view.setState(TouchImageView.State.FLING);
        this.scrollerHolder = new ScrollerCompat(this.view, this.view.context);
        this.view.matrix.getValues(this.view.m);

        int startX = (int) this.view.m[Matrix.MTRANS_X];
        int startY = (int) this.view.m[Matrix.MTRANS_Y];
        int minX, maxX, minY, maxY;

        // For an image wider than the view, the translation may range from view width minus image
        // width up to 0; a 400 px image in a 300 px view allows -100 to 0. Otherwise both bounds
        // equal the start, so there is no horizontal motion.
        if (this.view.getImageWidth() > this.view.viewWidth) {
            minX = this.view.viewWidth - (int) this.view.getImageWidth();
            maxX = 0;

        } else {
            minX = maxX = startX;
        }

        if (this.view.getImageHeight() > this.view.viewHeight) {
            minY = this.view.viewHeight - (int) this.view.getImageHeight();
            maxY = 0;

        } else {
            minY = maxY = startY;
        }

        if (this.scrollerHolder.useLegacyScroller) {
            this.scrollerHolder.scroller.fling(startX, startY, velocityX, velocityY, minX,
            		maxX, minY, maxY);
        }
        else{
        	this.scrollerHolder.overScroller.fling(startX, startY,velocityX, velocityY, minX,
            		maxX, minY, maxY);
        }

        // The last scroller position is kept so that run applies only the change since the
        // previous frame, because postTranslate is relative.
        lastX = startX;
        lastY = startY;
	}

	public final void cancelFling() {
    	if (this.scrollerHolder != null) {
    		this.view.setState(TouchImageView.State.NONE);
    		if (this.scrollerHolder.useLegacyScroller){
    			this.scrollerHolder.scroller.forceFinished(true);
    		}
    		else{
    			this.scrollerHolder.overScroller.forceFinished(true);
    		}
    	}
    }

    @Override
    public final void run() {

        if (this.view.touchImageViewListener != null){
            this.view.touchImageViewListener.onMove();
        }

        boolean finished;
        if (scrollerHolder.useLegacyScroller) {
            finished = scrollerHolder.scroller.isFinished();
        } else {
            finished = scrollerHolder.overScroller.isFinished();
        }

        if (finished){
            // Once the scroller is done, clearing it turns any later cancelFling into a no-op.
            scrollerHolder = null;
            return;
        }

        boolean more;
        if (scrollerHolder.useLegacyScroller) {
            more = scrollerHolder.scroller.computeScrollOffset();
        } else {
            more = scrollerHolder.overScroller.computeScrollOffset();
        }

        if (more) {
            int newX;
            if (scrollerHolder.useLegacyScroller) {
                newX = scrollerHolder.scroller.getCurrX();
            } else {
                newX = scrollerHolder.overScroller.getCurrX();
            }
            int newY;
            if (scrollerHolder.useLegacyScroller) {
                newY = scrollerHolder.scroller.getCurrY();
            } else {
                newY = scrollerHolder.overScroller.getCurrY();
            }
            int transX = newX - lastX;
            int transY = newY - lastY;
            lastX = newX;
            lastY = newY;
            this.view.matrix.postTranslate(transX, transY);
            this.view.fixTrans();
            this.view.setImageMatrix(this.view.matrix);
            this.view.compatPostOnAnimation(this);
        }
    }
}
