/*
 * On a dialog button click, runs PageTransformRunnable in the background behind a progress dialog
 * labelled processingLabel. That runnable punches the current page using the two text bounds kept
 * here.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.content.DialogInterface;

import udk.android.reader.pdf.TextBounds;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ThreadUtil;

final class BackgroundProgressClickListener implements DialogInterface.OnClickListener {
    final PDFView view;
    /**
     * first and second are package-visible so PageTransformRunnable can read them back through
     * this owner.
     */
    final TextBounds first;
    final TextBounds second;
    private Context context;

    BackgroundProgressClickListener(PDFView pDFView, Context context, TextBounds textBounds, TextBounds textBounds2) {
        this.view = pDFView;
        this.context = context;
        this.first = textBounds;
        this.second = textBounds2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ThreadUtil.backgroundExecuteWithProgressDialog(this.context, ResourceStrings.processingLabel, new PageTransformRunnable(this), null);
    }
}
