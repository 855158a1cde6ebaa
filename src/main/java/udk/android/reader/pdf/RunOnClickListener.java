/*
 * Click listener that runs the given Runnable when any view it is set on is clicked; the clicked
 * view is ignored.
 */
package udk.android.reader.pdf;

import android.view.View;

final class RunOnClickListener implements View.OnClickListener {

	private ReaderView owner;
	private Runnable action;

	RunOnClickListener(ReaderView owner, Runnable action) {
		this.owner = owner;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {

		this.action.run();

	}

}
