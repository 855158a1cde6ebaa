/*
 * Shows the helper's dialog on click; createDialog installs it only after it has assigned that
 * dialog.
 */
package libs.amp.android.helper;

import android.view.View;

final class CreateDialogClickListener
implements View.OnClickListener {

	final DateDialogHelper helper;

	CreateDialogClickListener(DateDialogHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public final void onClick(View v) {
		helper.dialog.show();
	}

}
