package udk.android.reader.view.pdf;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import udk.android.reader.pdf.action.Action;
import udk.android.reader.pdf.action.ActionListener;
import udk.android.widget.media.PlaybackListener;
import udk.android.widget.media.VideoPlayerView;
import app.android.util.LogUtil;
import app.android.util.NotificationBarHelper;
import app.android.util.ValueChecker;

/**
 * Carries out the document's actions for the PDFView: page links, files and web links, and the
 * media of sound and rendition actions, which the view plays; when a sound ends by itself the
 * actions still waiting go on.
 */
final class PageActionHandler implements ActionListener, PlaybackListener {

	private PDFView view;

	PageActionHandler(PDFView view) {
		this.view = view;
	}

	/** Page events run their actions off the UI thread: the page is shown on it. */
	@Override
	public final void handleGoTo(Action action) {
		this.view.post(new PageJumpRunnable(this.view, action.getDestPage()));
	}

	/** Another PDF, at its page. */
	@Override
	public final void handleGoToRemote(Action action) {
		Uri uri = action.getMediaContentUri(this.view.getContext(), true);
		if (uri != null) {
			this.view.open(uri.getPath(), action.getDestPage());
		}
	}

	@Override
	public final void handleGoToEmbedded(Action action) {
		handleGoToRemote(action);
	}

	@Override
	public final void handleLaunch(Action action) {
		Uri uri = action.getMediaContentUri(this.view.getContext(), true);
		if (uri != null) {
			NotificationBarHelper.openFile(this.view.getContext(), new File(uri.getPath()));
		}
	}

	/** An article thread starts on its page. */
	@Override
	public final void handleThread(Action action) {
		this.view.post(new PageJumpRunnable(this.view, action.getDestPage()));
	}

	@Override
	public final void handleUri(Action action) {
		String uri = action.getDestURI();
		if (ValueChecker.hasText(uri)) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.view.getContext().startActivity(intent);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
	}

	/** Plays, pauses or closes the action's media. */
	@Override
	public final void handleMedia(Action action, String command) {
		if ("multimedia_close".equals(command)) {
			this.view.stopAudio();
		} else if ("multimedia_pause".equals(command)) {
			this.view.pauseActions();
		} else {
			this.view.playAudio(action);
		}
	}

	@Override
	public final void onPrepared2(VideoPlayerView player) {
		this.view.refresh();
	}

	@Override
	public final void onStateChanged(VideoPlayerView player) {
		this.view.refresh();
	}

	@Override
	public final void onStopped() {
		this.view.onAudioEnded();
	}
}
