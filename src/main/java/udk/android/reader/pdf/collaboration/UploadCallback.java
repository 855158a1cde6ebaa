/*
 * Imports the server's XFDF text into the open PDF under the version number given at construction,
 * then reports success so the wrapped save step runs. Import or storage errors are reported as
 * failures.
 */
package udk.android.reader.pdf.collaboration;

import app.android.util.ResultListener;

final class UploadCallback implements ResultListener {

	private DocumentIdCallback parent;
	private Integer version;

	UploadCallback(DocumentIdCallback documentidcallback, Integer integer) {
		parent = documentidcallback;
		version = integer;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		parent.callback.accept(exception);
	}

	@Override
	public final void reject(Object obj) {
		String s = (String) obj;
		try {
			parent.manager.pdf.getUserDataService().importXfdf(s, "UTF-8");
			CollaborationRecord record = new CollaborationRecord();
			record.setDocSeq(parent.documentId);
			record.setVersion(version.intValue());
			record.setXfdf(s);
			// Offline, only the in-memory counter moves; online, the stored row becomes the new
			// database maximum that later reads return.
			if (parent.manager.offlineMode) {
				parent.manager.localVersion = version;
			} else {
				parent.manager.dbHelper.saveRecord(record);
			}
			parent.callback.reject(null);
		} catch (Exception exception) {
			parent.callback.accept(exception);
		}
	}
}
