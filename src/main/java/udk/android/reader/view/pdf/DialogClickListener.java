/*
 * A click on the header's search label opens an input dialog prefilled with the adapter's current
 * keyword. The entered text comes back through DialogCallback and CallbackRunnable, which store it
 * as the new keyword.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.DialogUtil;

final class DialogClickListener implements View.OnClickListener {

	final GroupedAnnotationListView owner;

	private Context context;

	DialogClickListener(GroupedAnnotationListView owner, Context c) {
		super();
		this.owner = owner;
		this.context = c;
	}

	@Override
	public final void onClick(View v) {
	    // The adapter is read at click time, so the list must be activated: adapter is null before
	    // activate and after detach.
	    DialogUtil.showInputDialog(this.context, this.owner.adapter.getKeyword(),
	            new DialogCallback(this),
	            ResourceStrings.searchWordHint,
	            ResourceStrings.okLabel,
	            ResourceStrings.cancelLabel);
	}

}
