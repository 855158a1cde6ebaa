/*
 * Runs on its own thread after the Done key is pressed, repeating the prompt's openDocument call.
 * The typed text fills both password slots after the original password, and the attempt count goes
 * up by one.
 */
package udk.android.reader.view.pdf;

final class PasswordRetryThread extends Thread {
    private String password;
    private PasswordEditorActionListener owner;

    PasswordRetryThread(PasswordEditorActionListener passwordEditorActionListener, String str) {
        this.owner = passwordEditorActionListener;
        this.password = str;
    }

    @Override
    public final void run() {
        this.owner.owner.view.openDocument(this.owner.owner.filePath, this.owner.owner.inputStream, this.owner.owner.password, this.owner.owner.fileSize, this.password, this.password, this.owner.owner.startPage, this.owner.owner.zoom, this.owner.owner.fitToWidth, this.owner.owner.minZoom, this.owner.owner.maxZoom, this.owner.owner.rotation, this.owner.owner.openOptions, this.owner.owner.attempt + 1, this.owner.owner.callback);
    }
}
