/*
 * Routes touches on this view. Each ACTION_DOWN is first offered to the touch handler, and when
 * the handler returns true, the gesture detector is skipped until the next ACTION_UP. Every event
 * also triggers an effect at its coordinates, and the view always consumes the event.
 */
package udk.android.setapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 이미지 컨텐트의 오버레이 터치를 위한 뷰
 */
public class ContentsViewOverlay extends View {
    OverlayTouchHandler touchHandler;

    private boolean gestureBlocked = false;
    private GestureDetector gestureDetector;

    public ContentsViewOverlay(Context context) {
        super(context);
        setupGestures(context);
    }

    public ContentsViewOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGestures(context);
    }

    public ContentsViewOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures(context);
    }

    private void setupGestures(Context context) {
        gestureDetector = new GestureDetector(context, new ContentsFlingListener(this, (byte) 0));
    }

    public final void setTouchHandler(OverlayTouchHandler handler) {
        touchHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // setTouchHandler must be called before the first touch. The handler's answer on
                // ACTION_DOWN decides blocking for the whole gesture.
                gestureBlocked = touchHandler.onTouch(event);
                break;

            case MotionEvent.ACTION_UP:
                gestureBlocked = false;
                break;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        // 터치 좌표에 효과를 표시한다.
        new com.b.a.d((Activity) getContext(), 1, 500L, (byte) 0).a().e().b().d().f().c().a(x, y, new LinearInterpolator());

        // On ACTION_UP the flag is already cleared, so the up event reaches the detector even when
        // the down event did not.
        if (!gestureBlocked) gestureDetector.onTouchEvent(event);

        return true;
    }

}
