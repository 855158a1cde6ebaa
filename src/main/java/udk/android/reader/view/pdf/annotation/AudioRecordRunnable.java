/*
 * Toggles audio recording from the toolbar. When idle it starts the view's recorder with an
 * AudioFileCallback and shows a toast; when recording it stops the recorder. Either way it then
 * updates the menu item's highlight and refreshes the toolbar.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;

import udk.android.util.vo.menu.ViewMenuItem;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.AudioRecorder;
import udk.android.reader.view.pdf.PDFView;
import udk.android.widget.ToastUtil;

final class AudioRecordRunnable implements Runnable {
    /**
     * These fields are package-visible because AudioFileCallback and RecordFileConfirmListener
     * reach the view, item and context through this object.
     */
    final PDFView view;

    final ViewMenuItem menuItem;

    final Context context;

    AudioRecordRunnable(PDFView view, ViewMenuItem menuItem, Context context) {
        this.view = view;
        this.menuItem = menuItem;
        this.context = context;
    }

    @Override
    public final void run() {

        AudioRecorder audio = view.getAudioRecorder();
        if (!audio.isRecording()) {
            audio.startRecording(new AudioFileCallback(this, audio));
            ToastUtil.showToast(context, ResourceStrings.nowRecordingLabel);
        } else {
            audio.stopRecording(true);
        }
        menuItem.setHighlighted(audio.isRecording());

        view.refreshToolbar();
    }
}
