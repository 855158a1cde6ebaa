/*
 * Deletes the recorded file held by its RecordFileConfirmListener. It is passed to insertAudio
 * along with that file's path.
 */
package udk.android.reader.view.pdf.annotation;

final class DeleteFileRunnable implements Runnable {

    private RecordFileConfirmListener parent;

    DeleteFileRunnable(RecordFileConfirmListener recordFileConfirmListener) {
        this.parent = recordFileConfirmListener;
    }

    @Override
    public final void run() {
        parent.file.delete();
    }
}
