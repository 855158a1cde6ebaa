/*
 * While the service's search task reports running, refreshes the search progress about once a
 * second.
 */
package udk.android.reader.view.pdf.ui.navigation;

import app.android.util.LogUtil;

final class PollingThread extends Thread {
	private NavigationService service;

	PollingThread(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		while (service.searchTask.isRunning()) {
			service.refreshSearchProgress();
			try {
				Thread.sleep(1000L);
			} catch (Exception exception) {
				LogUtil.e(exception);
			}
		}
	}
}
