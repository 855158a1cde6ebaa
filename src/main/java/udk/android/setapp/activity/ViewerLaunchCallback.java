/*
 * Answers the confirm prompt shown before a viewer opens. Either answer plays the same sound,
 * saves whether the prompt stays enabled and starts the viewer class chosen by getViewerClass for
 * the files. The viewer starts at index 0 with request code 101. The two answers differ only in
 * the fourth ContentsViewParams argument, true for positive and false for negative.
 */
package udk.android.setapp.activity;

import android.content.Intent;

import java.util.ArrayList;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.dialog.ConfirmListener;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.params.ContentsViewParams;

final class ViewerLaunchCallback implements ConfirmListener {
    private final MainActivity activity;
    private final ArrayList items;
    private final boolean readAloud;
    private final boolean withFillBlank;
    private final String tag;

    ViewerLaunchCallback(MainActivity activity, ArrayList items, boolean readAloud, boolean withFillBlank, String tag) {
        this.activity = activity;
        this.items = items;
        this.readAloud = readAloud;
        this.withFillBlank = withFillBlank;
        this.tag = tag;
    }

    @Override
    public void onPositive(Boolean mDontShowAgain) {

        SoundPlayer.getInstance().playSound(activity.context, R.raw.e172203_fins_menu_button);

        // Ticking don't-show-again stores false, which turns the prompt off for later launches.
        SettingsActivity.setContinueDialogEnabled(
                activity.context, mDontShowAgain == false);

        Intent intent = new Intent(activity.context, MainActivity.getViewerClass(items));
        ContentsViewParams params = new ContentsViewParams(items, 0, readAloud, true, withFillBlank, tag);
        intent.putExtra("EXTRA_DATA_FILES", params);
        // Both answers use request code 101, so the returned result cannot tell them apart by
        // code.
        activity.startActivityForResult(intent, 101);

    }

    @Override
    public void onNegative(Boolean mDontShowAgain) {

        SoundPlayer.getInstance().playSound(activity.context, R.raw.e172203_fins_menu_button);

        // Same setting as the positive answer, so either answer saves the checkbox.
        SettingsActivity.setContinueDialogEnabled(
                activity.context, mDontShowAgain == false);

        Intent intent = new Intent(activity.context, MainActivity.getViewerClass(items));
        ContentsViewParams params = new ContentsViewParams(items, 0, readAloud, false, withFillBlank, tag);
        intent.putExtra("EXTRA_DATA_FILES", params);
        activity.startActivityForResult(intent, 101);

    }
}
