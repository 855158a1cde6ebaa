/*
 * Dismisses the progress dialog kept in a DialogHolder, which must already hold a dialog when this
 * runs.
 */
package udk.android.reader.view.pdf;

final class DismissProgressTask implements Runnable {

    private DialogHolder holder;

    DismissProgressTask(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.dialog.dismiss();
    }
}
