/*
 * After the redeem key dialog closes, frees the infoDialog slot and reruns onResume. It then
 * refreshes the first itemCount thumbnails in the current edit mode and updates the edit button.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class RedeemDismissListener implements DialogInterface.OnDismissListener {
    private final MainClickListener parent;
    private final int itemCount;

    RedeemDismissListener(MainClickListener parent, int itemCount) {
        this.parent = parent;
        this.itemCount = itemCount;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        parent.activity.infoDialog = null;

        parent.activity.onResume();

        // itemCount 3 refreshes "00", "01" and "02".
        for (int i = 0; i < itemCount; i++) {

            String fmt = String.format("%02d", i);

            // 각 아이템의 상태를 갱신
            parent.activity.setAppLayout.refreshThumbnail(fmt);

            parent.activity.setAppLayout.applyEditMode(parent.activity.editMode);

        }

        parent.activity.updateEditButton();
    }
}
