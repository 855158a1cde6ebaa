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

				ContentsViewerActivity.access$2700(this.activity);
				ContentsViewerActivity.access$3000(this.activity);
				ContentsViewerActivity.access$3200(this.activity);

				if (this.activity.params.isAutoPlay()) {
					this.activity.requestPageChange();
				}

				this.activity.refreshView();
				break;

			default:
				break;

			case 104:
				ContentsViewerActivity.access$2500(this.activity, this.activity.pdfView.getCurrentPage());
				break;

			case 105:
				ContentsViewerActivity.access$3800(this.activity);
				break;

			case 106:
				ContentsViewerActivity.access$3100(this.activity, message.arg1);
				break;

			case 107:
				ContentsViewerActivity.access$3900(this.activity);
				break;

			case 103:
				ContentsViewerActivity.access$3600(this.activity);
				break;
		}
	}
}
