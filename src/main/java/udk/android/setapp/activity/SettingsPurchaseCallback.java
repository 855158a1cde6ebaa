/*
 * On confirmation, calls refreshAmazonPurchases in shared mode or requestPurchasedItems otherwise.
 * It then deletes the thumbnail directory recursively when its path is set. A negative answer does
 * nothing.
 */
package udk.android.setapp.activity;

import android.text.TextUtils;

import udk.android.setapp.AppConfig;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.dialog.ConfirmListener;
import com.draledex.commonlib.util.FileUtil;

final class SettingsPurchaseCallback implements ConfirmListener {

    private final SettingsActivity activity;

    SettingsPurchaseCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Boolean forced) {
        // The forced flag is never consulted; every confirmation takes the same path.
        if(AppConfig.sharedMode){
            SettingsActivity.refreshAmazonPurchases();
        }else{
            SettingsActivity.requestPurchasedItems(activity);
        }

        String thumbnailDir = PageFiles.getThumbnailDir(activity);
        // TextUtils.isEmpty treats null and empty alike, so either one skips the deletion.
        if (!TextUtils.isEmpty(thumbnailDir)) {
            FileUtil.deleteRecursive(thumbnailDir);
        }
    }

    @Override
    public void onNegative(Boolean forced) {

    }
}
