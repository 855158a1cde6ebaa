/*
 * As the animation starts, makes the whole frame layout visible and hides the image view.
 * HideLayoutAnimationListener does the reverse when an animation ends.
 */
package udk.android.setapp.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 애니메이션 시작 시 레이아웃을 보이고 이미지 뷰를 숨긴다.
 */
final class ShowLayoutAnimationListener implements Animation.AnimationListener {

    /**
     * None of the callbacks reads this field.
     */
    private final ContentsThumbnailRunnable owner;

    private final FrameLayout layout;
    private final ImageView view;

    ShowLayoutAnimationListener(ContentsThumbnailRunnable owner, FrameLayout layout, ImageView view) {
        this.owner = owner;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // 시작할 때는 전체 레이아웃을 켜고, 이미지 뷰를 숨김
        this.layout.setVisibility(View.VISIBLE);
        this.view.setVisibility(View.GONE);
    }

    /**
     * Nothing happens at the end, so the layout stays visible until another listener or call hides
     * it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
