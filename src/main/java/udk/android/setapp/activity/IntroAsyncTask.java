/*
 * Empty background task used as a gate, since doInBackground does nothing. onPostExecute marks it
 * finished. From then on, the activity's scheduleNext runs whenever ready is false, both at that
 * moment and on each later setReady(false) call.
 */
package udk.android.setapp.activity;

import android.os.AsyncTask;

final class IntroAsyncTask extends AsyncTask {
	private boolean finished = false;
	private boolean ready;

	final IntroActivity activity;

	private IntroAsyncTask(IntroActivity activity) {
		this.activity = activity;
	}

	IntroAsyncTask(IntroActivity activity, byte ignored) {
		this(activity);
	}

	private void notifyIfReady() {
		if (!this.ready)
			this.activity.scheduleNext();
	}

	public final void setReady(boolean ready) {
		this.ready = ready;

		if (this.finished)
			notifyIfReady();
	}

	protected final Object doInBackground(Object[] params) {
		return null;
	}

	protected final void onPostExecute(Object result) {
		this.finished = true;
		notifyIfReady();
	}

	protected final void onPreExecute() {
	}
}
