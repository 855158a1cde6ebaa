/*
 * Records the document's current annotations as the next local version in the syncDocument path.
 * Every outcome goes through a SaveVersionCallback, which closes the spinner and reports to the
 * caller.
 */
package udk.android.reader.pdf.collaboration;

import java.io.StringWriter;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultListener;

final class SaveVersionRunnable implements Runnable {

	final ServerVersionCheckCallback parent;

	SaveVersionRunnable(ServerVersionCheckCallback serverversioncheckcallback) {
		parent = serverversioncheckcallback;
	}

	@Override
	public final void run() {
		CollaborationSession manager = parent.parent.manager;
		ResultListener resultlistener = new SaveVersionCallback(this);

		if (manager.listener == null) {
			resultlistener.accept(new Exception(ResourceStrings.processFailureMessage));
		} else {
			String s = manager.getDocumentId();
			if (s == null) {
				resultlistener.accept(new Exception("PDF ID IS NULL"));
				return;
			}
			// 현재 문서 내용을 다음 버전으로 기록한다.
			if (!manager.offlineMode) {
				// Online, the next number comes from the database, so a stored maximum of 4 gives
				// 5; offline, the in-memory counter is raised by one.
				manager.localVersion = manager.dbHelper.getLastVersion(s) + 1;
			} else {
				manager.localVersion++;
			}
			try {
				StringWriter writer = new StringWriter();
				manager.pdf.getUserDataService().exportXfdf(writer);
				String xfdf = writer.toString();
				CollaborationRecord record = new CollaborationRecord();
				record.setDocSeq(s);
				record.setVersion(manager.localVersion);
				record.setXfdf(xfdf);
				if (!manager.offlineMode) {
					manager.dbHelper.saveRecord(record);
				}
			} catch (Exception exception) {
				resultlistener.accept(exception);
				return;
			}
			new ForwardingCallback(manager, resultlistener);
		}
	}
}
