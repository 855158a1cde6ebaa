/*
 * After the download dialog closes, frees the activity's sampleDialog slot and opens one page for
 * the tag stored on buttonContainer.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

import udk.android.setapp.core.PageFiles;

final class ContentsDialogDismissListener implements DialogInterface.OnDismissListener {
    private final ContentsDialogCallback parent;

    ContentsDialogDismissListener(ContentsDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        parent.activity.sampleDialog = null;

        ArrayList<String> files = new ArrayList<String>();
        // showCancel chooses the file: the sample page for a sample download, the full page file
        // otherwise.
        if (parent.showCancel) {
            files.add(PageFiles.getSamplePagePath(parent.activity.context, (String) parent.activity.buttonContainer.getTag()));
        } else {
            files.add(PageFiles.getPageFileName(parent.activity.context, (String) parent.activity.buttonContainer.getTag()));
        }

        // The same tag goes to openContents together with showCancel, which marks the sample case.
        parent.activity.openContents(files, true, parent.showCancel, (String) parent.activity.buttonContainer.getTag());
    }
}
