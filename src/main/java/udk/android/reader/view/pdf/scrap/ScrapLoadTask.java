/*
 * Loads the scraps for a page into the result holder, after first handing any current scrap on the
 * host over to lastScrap.
 */
package udk.android.reader.view.pdf.scrap;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;

/**
 * Scrap 목록을 로드하기 위한 Task 입니다.
 */
final class ScrapLoadTask implements Runnable {
	private ScrapManager host;
	private ValueHolder resultHolder;
	private String pageKey;
	private String secondaryKey;

	ScrapLoadTask(ScrapManager host, ValueHolder resultHolder, String pageKey) {
		this.host = host;
		this.resultHolder = resultHolder;
		this.pageKey = pageKey;
		// The secondary key is never set elsewhere in this class, so loadScraps receives null as
		// its second key.
		secondaryKey = null;
	}

	@Override
	public void run() {
		if (host.hasScrap()) {
			FreeformScrap gcScrap = host.getScrap();
			// When history is not kept, the current scrap is removed from the host; either way it
			// becomes lastScrap.
			if (LibConfiguration.SCRAP_MAINTAIN_HISTORY == false) {
				host.removeScrap(gcScrap);
			}
			host.lastScrap = gcScrap;

			// Waits 200 ms after handing over a scrap, before loading.
			ThreadUtil.sleepQuietly(200L);
		}

		resultHolder.value = host.loadScraps(pageKey, secondaryKey);
	}
}
