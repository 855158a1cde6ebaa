/*
 * Dialog without a title bar whose content is the given view, built on that view's context. The
 * no-title feature is requested before setContentView, as Android requires.
 */
package udk.android.reader.view.pdf;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public final class ViewDialog extends Dialog {

	public ViewDialog(View view) {
		super(view.getContext());
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

}
