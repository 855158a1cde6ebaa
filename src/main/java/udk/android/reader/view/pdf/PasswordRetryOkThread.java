/*
 * Runs on its own thread after the OK button is pressed. It reopens the document with every
 * setting from the prompt and the attempt count raised by one. The original password stays in its
 * slot, and the typed text fills both slots after it.
 */
package udk.android.reader.view.pdf;

final class PasswordRetryOkThread extends Thread {
    private String password;
    private PasswordConfirmClickListener owner;

    PasswordRetryOkThread(PasswordConfirmClickListener passwordConfirmClickListener, String str) {
        this.owner = passwordConfirmClickListener;
        this.password = str;
    }

    @Override
    public final void run() {
        this.owner.owner.view.openDocument(this.owner.owner.filePath, this.owner.owner.inputStream, this.owner.owner.password, this.owner.owner.fileSize, this.password, this.password, this.owner.owner.startPage, this.owner.owner.zoom, this.owner.owner.fitToWidth, this.owner.owner.minZoom, this.owner.owner.maxZoom, this.owner.owner.rotation, this.owner.owner.openOptions, this.owner.owner.attempt + 1, this.owner.owner.callback);
    }
}
