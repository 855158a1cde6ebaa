/*
 * Handles the main screen's buttons by view id. Start opens the banner items in order when at
 * least two are present and otherwise calls onPreview. Trash empties the banner and greys both
 * buttons, while setting and more-apps start their activities. Buy-all opens a DownloadDialog of
 * redeem keys once anything is purchased or redeemed, and starts a purchase otherwise. Edit and
 * back switch the layouts and setAppLayout between EDIT and NORMAL, and move toggles the bottom
 * container against the title screen through initFlag.
 */
package udk.android.setapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.dialog.DownloadDialog;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.core.SoundPlayer;

final class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_start :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                // One item is not enough to start, the same threshold DragListener uses for the
                // start button image.
                if (activity.dropTarget.getChildCount() > 1) {

                    ArrayList<String> files = new ArrayList<String>();
                    // 배너에 추가된 순서대로 파일들을 추출
                    for (int i = 0; i < activity.dropTarget.getChildCount(); i++) {
                        String pageToken = (String) activity.dropTarget.getChildAt(i).getTag();
                        files.add(PageFiles.getPageFileName(activity.context, pageToken));
                    }
                    // activity.initialized is passed as the second argument, where the single-file
                    // paths pass a fixed true or false.
                    activity.openContents(files, activity.initialized, false, null);

                    // 버튼 감춤
                    activity.hideButtons();

                } else {

                    activity.onPreview();

                }
                break;
            case R.id.btn_trash :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                // After clearing, both buttons get their disabled images; DragListener switches
                // them back on as items are dropped again.
                activity.dropTarget.removeAllViews();
                ((ImageButton) activity.findViewById(R.id.btn_start)).setBackgroundResource(R.drawable.main_btn_start_dis);
                ((ImageButton) activity.findViewById(R.id.btn_trash)).setBackgroundResource(R.drawable.main_btn_del_dis);
                break;
            case R.id.btn_setting :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                Intent settingIntent = new Intent(activity.context, SettingsActivity.class);
                activity.startActivity(settingIntent);
                break;
            case R.id.btn_moreapps :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e191593_fins_menu_button);

                Intent moreAppsIntent = new Intent(activity.context, MoreAppActivity.class);
                activity.startActivity(moreAppsIntent);
                break;
            case R.id.btn_buyall :
                // Any one of the three purchase or redeem states leads to the key dialog; only
                // when none holds does the click start a purchase.
                if (AppConfig.fullPurchased || AppConfig.partPurchased || RedeemCodeActivity.redeemed) {

                    // With pageCountPadded set, the last page gets no key: pageCount 10 gives 9
                    // keys, redeemcode_key00 to redeemcode_key08.
                    int itemSize = MainActivity.pageCountPadded ? AppConfig.pageCount - 1 : AppConfig.pageCount;
                    ArrayList<String> keys = new ArrayList<String>();
                    for (int i = 0; i < itemSize; i++) {
                        String fmt = String.format("%02d", i);
                        keys.add(activity.context.getString(activity.context.getResources().getIdentifier("redeemcode_key" + fmt, "string", activity.context.getPackageName())));
                    }
                    // infoDialog keeps the key dialog from opening twice; RedeemDismissListener
                    // clears it and refreshes itemSize thumbnails.
                    if (activity.infoDialog == null) {
                        activity.infoDialog = new DownloadDialog(activity.context, keys);
                        activity.infoDialog.setOnDismissListener(new RedeemDismissListener(this, itemSize));
                        activity.infoDialog.show();
                    }

                } else {

                    SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                    // 0 is passed as the item number here, while InAppClickListener passes
                    // one-based numbers.
                    activity.purchaseAndOpen(0);
                }
                break;
            case R.id.btn_edit :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                // The select-delete button starts disabled on every switch between modes.
                activity.selDeleteButton.setEnabled(false);

                activity.normalModeLayout.setVisibility(View.GONE);
                activity.editModeLayout.setVisibility(View.VISIBLE);

                activity.setAppLayout.applyEditMode(MainActivity.EDIT_MODE.EDIT);
                // Both the layout and its extraListener are told of the new mode, in this order,
                // for each switch.
                activity.setAppLayout.extraListener.onEditModeChanged(MainActivity.EDIT_MODE.EDIT);

                break;
            case R.id.btn_back :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                activity.selDeleteButton.setEnabled(false);

                activity.normalModeLayout.setVisibility(View.VISIBLE);
                activity.editModeLayout.setVisibility(View.GONE);

                activity.setAppLayout.applyEditMode(MainActivity.EDIT_MODE.NORMAL);
                activity.setAppLayout.extraListener.onEditModeChanged(MainActivity.EDIT_MODE.NORMAL);

                // Only leaving edit mode calls updateEditButton.
                activity.updateEditButton();

                break;
            case R.id.btn_seldel :
                activity.setAppLayout.showLimitDialog();
                break;
            case R.id.btn_move :
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e9614_noisecollector_cyberride);

                // initFlag true means the bottom container is showing. This branch hides it, shows
                // the title and normal layout, shows buy-all unless AppConfig.allHidden is set,
                // and then clears the flag.
                if (activity.initFlag) {

                    activity.bottomContainer.setVisibility(View.GONE);
                    activity.titleBackground.setVisibility(View.VISIBLE);
                    if (AppConfig.allHidden)
                        activity.buyAllButton.setVisibility(View.GONE);
                    else activity.buyAllButton.setVisibility(View.VISIBLE);
                    activity.normalModeLayout.setVisibility(View.VISIBLE);
                    activity.updateCompass();
                    activity.initFlag = false;

                } else {

                    // The other branch shows the bottom container, hides the title, buy-all,
                    // normal layout and top menu, and sets initFlag so the next click reverses it.
                    activity.bottomContainer.setVisibility(View.VISIBLE);
                    activity.titleBackground.setVisibility(View.GONE);
                    activity.buyAllButton.setVisibility(View.GONE);
                    activity.normalModeLayout.setVisibility(View.GONE);
                    activity.topMenuLayout.setVisibility(View.GONE);
                    activity.initFlag = true;

                }

                break;

        }
    }
}
