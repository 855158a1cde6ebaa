package udk.android.reader.view.pdf;

import android.app.Dialog;

/**
 * Holds a dialog that ShowDialogTask shows and DismissDialogTask or DismissProgressTask closes,
 * posted to the view's thread from another.
 */
final class DialogHolder {
	Dialog dialog;
}
