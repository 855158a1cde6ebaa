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
        if(AppConfig.sharedMode){
            SettingsActivity.access$2500();
        }else{
            SettingsActivity.access$2600(activity);
        }

        String thumbnailDir = PageFiles.getThumbnailDir(activity);
        if (!TextUtils.isEmpty(thumbnailDir)) {
            FileUtil.deleteRecursive(thumbnailDir);
        }
    }

    @Override
    public void onNegative(Boolean forced) {

    }
}
