/*
 * Dismisses the dialog held in the shared DialogHolder; the holder must already contain a dialog
 * when this runs.
 */
package udk.android.reader.view.pdf;

final class DismissDialogTask implements Runnable {

    private DialogHolder holder;

    DismissDialogTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.dialog.dismiss();
    }
}
