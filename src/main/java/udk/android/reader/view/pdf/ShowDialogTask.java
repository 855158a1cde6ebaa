/*
 * Shows the dialog held in the shared DialogHolder; the holder must already contain a dialog.
 */
package udk.android.reader.view.pdf;

final class ShowDialogTask implements Runnable {

    private DialogHolder holder;

    ShowDialogTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.dialog.show();
    }
}
