/*
 * Save handler of the recording dialog. It inserts the file into the document as audio, using the
 * recorder's MIME type.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

import java.io.File;

import udk.android.reader.view.pdf.AudioRecorder;

final class RecordFileConfirmListener implements DialogInterface.OnClickListener {

    private AudioFileCallback parent;

    final File file;

    RecordFileConfirmListener(AudioFileCallback audioFileCallback, File file) {
        this.parent = audioFileCallback;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The DeleteFileRunnable passed along lets insertAudio remove the recorded file; the file
        // field is package-visible for that runnable.
        parent.parent.view.insertAudio(file.getAbsolutePath(), AudioRecorder.getMimeType(), new DeleteFileRunnable(this));
    }
}
