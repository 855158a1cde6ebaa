/*
 * Receives the outcome of a key request. accept reports a key failure to the stored callback.
 * reject takes the key text, appends it as a query part to the URL, and starts a UrlFetchThread on
 * the result.
 */
package udk.android.setapp.dialog;

import app.android.util.ResultListener;

final class PkCallback implements ResultListener {

	final FileDownloadDialog dialog;
	final String url;
	final ResultListener callback;
	final String filePath;

	PkCallback(FileDownloadDialog dialog, String url, ResultListener callback, String filePath) {
		this.dialog = dialog;
		this.url = url;
		this.callback = callback;
		this.filePath = filePath;
	}

	@Override
	public final void accept(Object result) {
		this.callback.accept(new Exception("보안키 취득에 실패하였습니다."));
		return;
	}

	@Override
	public final void reject(Object result) {
		String enc = (String) result;
		// Uses & when the URL already contains ?, and ? otherwise. For example, a URL ending in
		// ?a=1 with key text k becomes ?a=1&k.
		String url = this.url + (this.url.indexOf('?') >= 0 ? "&" : "?") + enc;

		UrlFetchThread thread = new UrlFetchThread(this, url);
		thread.start();

		return;
	}

}
