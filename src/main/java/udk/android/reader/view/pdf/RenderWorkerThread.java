package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

/**
 * The render manager's worker: while the manager is active it waits to be woken, then serves the
 * queued re-render requests, the basic page images near the current page, the missing tiles of a
 * zoomed page, and last the tiles to prerender.
 */
final class RenderWorkerThread extends Thread {

	private RenderDataManager manager;

	RenderWorkerThread(RenderDataManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		while (this.manager.active) {
			try {
				synchronized (this.manager.notifyLock) {
					this.manager.done = true;
					this.manager.notifyLock.wait(200L);
					this.manager.done = false;
				}
				if (!this.manager.active) {
					break;
				}
				while (this.manager.hasPendingRequests()) {
					RenderDataManager.processNextRequest(this.manager);
				}
				while (this.manager.active && RenderDataManager.hasPagesToRender(this.manager)) {
					RenderDataManager.renderNextBasic(this.manager);
				}
				PageImageHolder holder = this.manager.isBasicReady() ? this.manager.basicHolder : this.manager.findUsableHolder();
				while (this.manager.active && holder != null) {
					RenderDataManager.renderMissingTiles(this.manager, holder);
					this.manager.zoomState.requestRedraw();
					holder = this.manager.isBasicReady() ? this.manager.basicHolder : this.manager.findUsableHolder();
				}
				PageTile tile = RenderDataManager.findNextPrerenderTile(this.manager);
				if (tile != null) {
					RenderDataManager.renderTileToNativeCache(this.manager, tile);
					synchronized (this.manager.notifyLock) {
						this.manager.notifyLock.notify();
					}
				}
			} catch (Throwable e) {
				LogUtil.e(e);
			} finally {
				this.manager.generation++;
			}
		}
		this.manager.done = true;
	}
}
