/*
 * Routes messages posted to the viewer activity's handler by their what code to activity methods;
 * codes other than 102 to 107 are ignored.
 */
package udk.android.setapp.activity;

import android.os.Handler;
import android.os.Message;

final class ContentsViewerHandler extends Handler {

	final ContentsViewerActivity activity;

	ContentsViewerHandler(ContentsViewerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {

		switch (message.what) {

			case 102:

				this.activity.markReady();
				this.activity.hideNavigation();
				this.activity.closeMediaPanel();

				// Auto play only adds the page change request; refreshView runs in both cases.
				if (this.activity.params.isAutoPlay()) {
					this.activity.requestPageChange();
				}

				this.activity.refreshView();
				break;

			default:
				break;

			case 104:
				// Uses whichever page the PDF view shows at the moment the message is handled.
				this.activity.playActionsForPage(this.activity.pdfView.getCurrentPage());
				break;

			case 105:
				this.activity.advanceAfterPlayback();
				break;

			case 106:
				// For code 106, arg1 carries the orientation value.
				this.activity.handleOrientationChange(message.arg1);
				break;

			case 107:
				this.activity.refreshAfterPageChange();
				break;

			case 103:
				this.activity.updatePageState();
				break;
		}
	}
}
