/*
 * Receives the recorded file after a recording ends, syncs the record item's highlight, and asks
 * whether to insert the recording. Save goes to RecordFileConfirmListener and cancel goes to
 * DiscardFileListener.
 */
package udk.android.reader.view.pdf.annotation;

import android.app.AlertDialog;

import java.io.File;

import app.android.util.ResultCallback;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.AudioRecorder;

final class AudioFileCallback implements ResultCallback {

    final AudioRecordRunnable parent;

    final AudioRecorder recorder;

    AudioFileCallback(AudioRecordRunnable audioRecordRunnable, AudioRecorder audio) {
        this.parent = audioRecordRunnable;
        this.recorder = audio;
    }

    @Override
    public final void onResult(Object o) {
        File file = (File) o;
        // Runs before the file check, so the highlight follows the recorder state even when no
        // file, or a missing file, comes back.
        parent.menuItem.setHighlighted(recorder.isRecording());

        if (file != null && file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parent.context);
            builder.setTitle(ResourceStrings.audioRecordingLabel);
            builder.setMessage(ResourceStrings.insertMediaQuestion);
            // The dialog cannot be dismissed by back or an outside touch, so it closes only
            // through Save or Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(ResourceStrings.saveLabel, new RecordFileConfirmListener(this, file));
            builder.setNegativeButton(ResourceStrings.cancelLabel, new DiscardFileListener(this, file));
            builder.show();
        }
    }
}
