/*
 * Handles a click that closes overlays. If the button container is visible it is hidden through
 * hideButtons; otherwise the guide overlay is cleared and hidden.
 */
package udk.android.setapp.activity;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.SoundPlayer;

final class ReadClickListener implements View.OnClickListener {

    private final MainActivity activity;

    ReadClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // null이면 그냥 리턴.
        if (activity.dimmLayout == null) return;

        SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

        // 버튼 컨테이너가 보여지고 있는 상태면 감춤.
        // 그렇지 않으면 dimm, guideview를 감춤
        if (activity.buttonContainer != null &&
                (activity.buttonContainer.getVisibility() == View.VISIBLE)) {

            activity.hideButtons();

        } else {

            // This path drops the drawable without calling stop on it, as
            // StopAnimationClickListener does.
            activity.guideView.setImageDrawable(null);
            activity.guideView.setVisibility(View.GONE);
            activity.dimmLayout.setVisibility(View.GONE);

        }

    }
}
