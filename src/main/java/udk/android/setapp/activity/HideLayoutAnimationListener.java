/*
 * Once the animation ends, hides the whole frame layout and shows the single image view.
 * ShowLayoutAnimationListener does the reverse when an animation starts.
 */
package udk.android.setapp.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 애니메이션 종료 시 레이아웃을 숨기고 이미지 뷰를 보인다.
 */
final class HideLayoutAnimationListener implements Animation.AnimationListener {

    /**
     * None of the callbacks reads this field.
     */
    private final ContentsThumbnailRunnable owner;

    private final FrameLayout layout;
    private final ImageView view;

    HideLayoutAnimationListener(ContentsThumbnailRunnable owner, FrameLayout layout, ImageView view) {
        this.owner = owner;
        this.layout = layout;
        this.view = view;
    }

    /**
     * Start and repeat do nothing, so both views keep their current visibility while the animation
     * runs.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // 애니메이션 종료 후에는 전체 레이아웃을 꺼주고, 이미지 뷰를 보임
        this.layout.setVisibility(View.GONE);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
