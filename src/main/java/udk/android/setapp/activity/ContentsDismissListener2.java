package udk.android.setapp.activity;

import android.content.DialogInterface;

final class ContentsDismissListener2 implements DialogInterface.OnDismissListener {

    private final ContentsViewerActivity activity;

    ContentsDismissListener2(ContentsViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.clearSampleBuyDialog();
    }
}
