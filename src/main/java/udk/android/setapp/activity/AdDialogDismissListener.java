/*
 * Refreshes the main screen after BuyClickListener's download dialog closes: it reruns onResume,
 * redraws the first index thumbnails in the current edit mode, then updates the compass.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class AdDialogDismissListener implements DialogInterface.OnDismissListener {
    private final BuyClickListener parent;

    AdDialogDismissListener(BuyClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        parent.activity.onResume();

        // index is a count here, so index 3 refreshes tags "00", "01" and "02".
        for (int i = 0; i < parent.index; i++) {
            String fmt = String.format("%02d", i);
            // 각 아이템의 상태를 갱신
            parent.activity.setAppLayout.refreshThumbnail(fmt);
            parent.activity.setAppLayout.applyEditMode(parent.activity.editMode);
        }

        parent.activity.updateCompass();
    }
}
