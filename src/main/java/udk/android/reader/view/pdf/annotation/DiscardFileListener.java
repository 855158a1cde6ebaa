/*
 * Cancel handler of the recording dialog. It deletes the recorded file so that a declined
 * recording is not kept on disk.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

import java.io.File;

final class DiscardFileListener implements DialogInterface.OnClickListener {
    private AudioFileCallback parent;

    private File file;

    DiscardFileListener(AudioFileCallback audioFileCallback, File file) {
        this.parent = audioFileCallback;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        file.delete();
    }
}
