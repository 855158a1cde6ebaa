/*
 * Handles the clicks on the per-item buttons in the activity's button container. Each case works
 * on the item whose two-digit zero-based tag is stored on buttonContainer; itemNum is that index
 * plus one. Read buttons open the page file through openContents, and the word-block button starts
 * FillBlankActivity. Purchase buttons call purchaseAndOpen, and the sample button opens a local
 * sample or asks to buy one. The down button opens a FileDownloadDialog, and the WB start button
 * sets the viewer's toolbar and double-page flags before passing the file name to the activity's
 * handler.
 */
package udk.android.setapp.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import udk.android.reader.env.LibConfiguration;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.dialog.FileDownloadDialog;
import udk.android.setapp.core.ConnectivityChecker;
import udk.android.setapp.core.PageFiles;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.params.ContentsViewParams;

final class InAppClickListener implements View.OnClickListener {

    final MainActivity activity;

    InAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Every click hides the button container first, whichever button was pressed.
        activity.hideButtons();

        String tag = (String) activity.buttonContainer.getTag();
        int itemNum = Integer.parseInt(tag);
        // Tag "02" gives itemNum 3, the one-based number that purchaseAndOpen, isToolbarOn and
        // isDuplex take.
        itemNum++;

        switch (v.getId()) {
            case R.id.btn_inapp_touch_read:
            case R.id.btn_inapp_touch_read_edubest:
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                ArrayList<String> files = new ArrayList<String>();
                files.add(PageFiles.getPageFileName(activity.context, (String) activity.buttonContainer.getTag()));
                // Touch read passes false as the second argument; the auto read case below passes
                // true and is otherwise the same.
                activity.openContents(files, false, false, null);
                break;
            case R.id.btn_inapp_word_block:
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                Intent fillBlankIntent = new Intent(activity.context, FillBlankActivity.class);
                ArrayList<String> files2 = new ArrayList<String>();
                files2.add(PageFiles.getPageFileName(activity.context, (String) activity.buttonContainer.getTag()));

                // The single file goes to FillBlankActivity under the same EXTRA_DATA_FILES key
                // the viewers use, starting at index 0 with every flag false and no tag.
                ContentsViewParams params = new ContentsViewParams(files2, 0, false, false, false, null);
                fillBlankIntent.putExtra("EXTRA_DATA_FILES", params);
                activity.startActivity(fillBlankIntent);
                break;
            case R.id.btn_inapp_auto_read_edubest:
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                ArrayList<String> files3 = new ArrayList<String>();
                files3.add(PageFiles.getPageFileName(activity.context, (String) activity.buttonContainer.getTag()));
                activity.openContents(files3, true, false, null);
                break;
            case R.id.btn_sample_purchase:
            case R.id.btn_purchase:
                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                activity.purchaseAndOpen(itemNum);
                break;
            case R.id.btn_sample_view:

                SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                String tag2 = (String) activity.buttonContainer.getTag();
                // 로컬에 존재하면 바로 실행.
                String foundSample = PageFiles.findSampleFileName(
                        activity.context, Integer.parseInt(tag2.substring(0, 1)), Integer.parseInt(tag2.substring(1, 2)));
                // A sample already on the device opens at once; if there is none, the purchase
                // dialog is shown with true, and only when a network is available.
                if (foundSample != null) {
                    ArrayList<String> files22 = new ArrayList<String>();
                    files22.add(PageFiles.getSamplePagePath(activity.context, (String) activity.buttonContainer.getTag()));
                    activity.openContents(files22, true, true, (String) activity.buttonContainer.getTag());
                } else {
                    SoundPlayer.getInstance().playSound(activity.context, R.raw.e146717_fins_button);

                    if (ConnectivityChecker.isNetworkAvailable(activity.context)) {
                        activity.showPurchaseDialog(tag2, true);
                    } else {
                        activity.showNetworkError();
                    }
                }

                break;
            case R.id.btn_down:
                // The null check allows one download dialog at a time; ContentsDismissListener
                // sets sampleDialog back to null.
                if (activity.sampleDialog == null) {

                    // Rebuilds the zero-based two-digit tag, so itemNum 3 gives "02";
                    // ContentsDismissListener receives both this tag and the one-based itemNum.
                    String purchaseTag = String.format("%02d", itemNum - 1);
                    activity.sampleDialog = new FileDownloadDialog(activity.context, purchaseTag, false);
                    activity.sampleDialog.setOnDismissListener(new ContentsDismissListener(this, purchaseTag, itemNum));
                    activity.sampleDialog.show();

                }
                break;
            case R.id.btn_start_wb:

                final String fileName = PageFiles.getPageFileName(activity.context, (String) activity.buttonContainer.getTag());

                // LibConfiguration flags are static, so they are set before sendHandlerMessage.
                // Both branches assign, so no value from an earlier item carries over.
                if (MainActivity.isToolbarOn(activity.context, itemNum)) {
                    LibConfiguration.USE_TOOLBAR = true;
                } else {
                    LibConfiguration.USE_TOOLBAR = false;
                }

                if (MainActivity.isDuplex(activity.context, itemNum)) {
                    LibConfiguration.DOUBLE_PAGE_VIEWING = true;
                } else {
                    LibConfiguration.DOUBLE_PAGE_VIEWING = false;
                }

                activity.sendHandlerMessage(fileName);
                break;
        }
    }

}
