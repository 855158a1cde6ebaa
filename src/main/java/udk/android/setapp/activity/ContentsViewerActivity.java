/*
 * Hosts a PDFView that shows one content file, plays the action regions of the current page and
 * moves through pages and then on to the next file of a series. onCreate sets static
 * LibConfiguration flags, reads a ContentsViewParams extra, wires the overlay, thumbnail gallery
 * and control buttons, then opens the PDF from assets or from a file path, resuming at a saved
 * file and page. The activity registers itself with the PDFView as its view event listener and
 * Resettable, so reset and addListener/removeListener run from there. Playback state lives in
 * playMode plus at most one ContentsLoadingTask. UI work is posted as helper runnables to the UI
 * thread or as numbered messages to a ContentsViewerHandler, and the ready and reachedEnd flags
 * gate user input through canInteract.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.action.ActionRegion;
import udk.android.reader.view.pdf.AppConfigHolder;
import udk.android.reader.view.pdf.GestureInfo;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.Resettable;
import udk.android.reader.view.pdf.ViewEventListener;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.core.ThumbnailCache;
import udk.android.setapp.dialog.ContentsExitDialog;
import udk.android.setapp.dialog.SampleBuyDialog;
import udk.android.setapp.params.ContentsViewParams;
import udk.android.setapp.view.ContentsGallery;
import udk.android.setapp.view.ContentsViewOverlay;
import app.android.util.SystemUtil;

public class ContentsViewerActivity extends Activity implements View.OnClickListener, Resettable, ViewEventListener {

	PDFView pdfView = null;
	ContentsViewParams params = null;
	private ContentsGallery thumbnailView = null;
	private boolean rotationLocked = false;

	/**
	 * Action regions scanned by page index to find what to play. Every scan first returns early on
	 * null or empty, and onDestroy sets this back to null.
	 */
	ActionRegion[] actions;

	/**
	 * At most one task is kept. startPlayback cancels any previous task before creating a new one,
	 * and the field is cleared by stopPlaybackTask and onPlayTaskFinished.
	 */
	ContentsLoadingTask playTask;

	ContentsExitDialog buyDialog;
	SampleBuyDialog sampleBuyDialog;

	public enum PLAYMODE {
		NONE, PLAY, PAUSE, STOP, STOP_MOVE, PLAY_MOVE
	}

	/**
	 * PLAY and PLAY_MOVE both count as playing in reset, handleOrientationChange,
	 * updateControlButton and the control button handler. PAUSE is the only mode from which paused
	 * actions are resumed.
	 */
	PLAYMODE playMode = PLAYMODE.NONE;
	/**
	 * Set when movePrevPage or moveNextPage returns true, and cleared only in reset. While it is
	 * set, every canInteract call with end set to true fails, which blocks page buttons and most
	 * clicks.
	 */
	boolean reachedEnd = false;
	/**
	 * Set only by markReady. Until then canInteract returns false, so back presses, clicks and
	 * page moves are ignored.
	 */
	boolean ready = false;
	/**
	 * A touch held for the control button: when set, the next play press first tries handleTouchAt
	 * on it and clears it only if a region was hit. reset also clears it.
	 */
	Point pendingPoint = null;

	/**
	 * Receives numbered messages from this class: 103, 104, 105, 106 and 107.
	 */
	Handler handler = new ContentsViewerHandler(this);
	
	private ContentsViewOverlay overlay;
	
	@Override
	public void onBackPressed() {
		
		// Only the ready flag matters here, because both the busy check and the end check are
		// turned off.
		if (!canInteract(false, false)) {
			return;
		}
		
		super.onBackPressed();
	}
	
	@Override
    public final void reset() {
        // Playback is stopped only if it was running. A page change request then follows through
        // handler message 104.
        if (playMode == PLAYMODE.PLAY || playMode == PLAYMODE.PLAY_MOVE) {
            if (pdfView.isAudioPlaying()) {
                pdfView.stopAudio();
            }
            stopPlaybackTask();
            requestPageChange();
        }
        // Both the pending touch and the end flag are cleared on every reset, so input is
        // unblocked even when nothing was playing.
        pendingPoint = null;
        reachedEnd = false;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void addListener(GestureInfo gestureAction) {
    	
    	// Records this content as the last one opened before asking the view for the action
    	// regions.
    	params.setLastContent(this);

        pdfView.requestActions(new ContentsActionsCallback(this));
    }

    @Override
    public final void removeListener(GestureInfo gestureAction) {
        
    	refreshView();
    	
        // Persists the page being left so that getContinuePage can reopen at it later.
        params.saveContinuePage(this, pdfView.getCurrentPage());
        
    }

    @Override
    public final void setListener(GestureInfo gestureAction) {

    }

    @Override
    public final void onRecycle() {
    	
    }

    @Override
    public final void onViewDestroyed() {
    	
    }

    @Override
    public final void onViewStarted() {
    	
    }

    @Override
    public final void onViewStopped() {
    	
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Forwards the new orientation to the handler as message 106, with the orientation in
		// arg1.
		Message handlerMessage = new Message();
		handlerMessage.what = 106;
		handlerMessage.arg1 = newConfig.orientation;
		handler.sendMessage(handlerMessage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		AppConfigHolder.getInstance();

		AppConfigHolder.resetBackgroundColors();

		// set lib config

		LibConfiguration.DEBUGDRAW = false;

		// These static library flags are all assigned before the layout is inflated and the PDF is
		// opened.
		LibConfiguration.USE_EBOOK_MODE = true;

		LibConfiguration.ZOOM_MIN_DEFAULT_METHOD = 3;

		LibConfiguration.USE_QUIZ = true;

		LibConfiguration.USE_FORM = true;

		LibConfiguration.ENABLE_DIRECT_USER_INPUT = true;

		LibConfiguration.OPEN_METHOD_NO_CACHING = false;

		LibConfiguration.AUDIO_PLAY_WITH_TEXT_HIGHLIGHT = true;

		LibConfiguration.USE_DOUBLE_PAGE_VIEWING = true;

		LibConfiguration.EBOOK_MODE_MAGAZINE_LAYOUT = true;

		LibConfiguration.DENSITY = SystemUtil.getDisplayMetricsDensity(this);

		LibConfiguration.PACKAGED_PDF_EXTRA_DATA = "NONE";
		
		// set view

		setContentView(R.layout.contents_viewer);

		// intent ---------------------------------------------------------------------------------------

		Intent intent = getIntent();

		if (intent == null) {

			finish();
		}

		// The ContentsViewParams travels under the "EXTRA_DATA_FILES" key, the same key
		// openLoadContents and openFillBlank use when they pass it on.
		params = (ContentsViewParams) intent.getSerializableExtra("EXTRA_DATA_FILES");

		if (params == null) {

			finish();
		} 
		
		// init ui -----------------------------------------------------------------------------------

		pdfView = (PDFView) findViewById(R.id.contents_pdfview);
		pdfView.setViewEventListener((ViewEventListener) this);
		pdfView.setResettable((Resettable) this);

		overlay = (ContentsViewOverlay) findViewById(R.id.contents_overlay);
		overlay.setTouchHandler(new ContentsTouchListener(this));

		LinearLayout container = (LinearLayout) findViewById(R.id.contents_thumbnail_container);
		thumbnailView = new ContentsGallery(this, pdfView, new ContentsRotationListener(this));
		container.addView(thumbnailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The initial UI state is visible navigation, a play or pause icon that follows playMode,
		// and the orientation taken from the saved rotation settings.
		setMediaClickable(true);
		updateNavigation(true);
		updateControlButton();
		toggleRotation(true);

		// init pdf ----------------------------------------------------------------------------------------------

		try {

			if (pdfView == null) {

				throw new Exception("INIT VIWE FAIL");
			}

			if (params != null) {

				if (AppConfig.fromAssets) {

					try {

						// if assets

						int targetPageIndex = 1;

						int continueFile = params.isContinueFile(this);

						if (continueFile >= 0) {

							params.setIndex(continueFile);

							targetPageIndex = params.getContinuePage(this);
						}

						// init

						InputStream pdfStream = getAssets().open(params.getFileName());

						// Negative saved pages are clamped to 0. For example, a continue page of
						// -1 opens at page 0.
						if (targetPageIndex <= 0) {

							targetPageIndex = 0;
						}

						// open

						pdfView.open(pdfStream, targetPageIndex);

						// A successful open returns here, so the toast and finish below run only
						// when opening failed: an IOException, another exception, null params or
						// an empty path.
						return;

					} catch (IOException e) {

						e.printStackTrace();
					}

				} else {

					// if library

					int targetPageIndex = 1;

					int continueFile = params.isContinueFile(this);

					if (continueFile >= 0) {

						params.setIndex(continueFile);

						targetPageIndex = params.getContinuePage(this);
					}

					// init

					String pdfFilePath = params.getFileName();

					// An empty or null path falls through to the failure toast.
					if (!TextUtils.isEmpty(pdfFilePath)) {

						// open

						pdfView.open(pdfFilePath, targetPageIndex);

						return;
					}
				}
			}

		} catch (Exception e1) {

			e1.printStackTrace();
		}

		// Shows a short failure toast and closes the activity.
		Toast.makeText(ContentsViewerActivity.this, "\ud30c\uc77c \uc5f4\uae30\ub97c \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
		
		finish();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();

		// pdf release

		if (pdfView != null) {

			// Audio is stopped before close. Exceptions from close are swallowed so the remaining
			// cleanup still runs.
			if (pdfView.isAudioPlaying()) {

				pdfView.stopAudio();
			}

			try {

				pdfView.close();

			} catch (Exception e) {

			}

			pdfView = null;

			actions = null;

			stopPlaybackTask();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (pdfView != null) {

			// Running actions are paused and the mode becomes PAUSE, so a later play press can
			// resume them through resumeActions. onResume only un-pauses the loading task and does
			// not restart the actions.
			if (pdfView.isPlaying()) {

				pdfView.pauseActions();

				playMode = PLAYMODE.PAUSE;

				refreshView();
			}
		}

		if (playTask != null) {

			playTask.setPaused(true);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		if (playTask != null) {

			playTask.setPaused(false);
		}
	}

	private void runActionsForPage(int currentPage) {

		if (actions == null || actions.length == 0) {

			return;
		}

		// firstIndex is the first action on the page, and actionCount counts every on-page action
		// from there on. For example, with action pages [3, 4, 4, 5] and current page 4 in
		// single-page mode, this gives firstIndex 1 and actionCount 2.
		int firstIndex = -1;

		int actionCount = 0;

		for (int i = 0; i < actions.length; i++) {

			if (matchesPage(actions[i].getPageIndex(), currentPage)) {

				if (firstIndex < 0) {

					firstIndex = i;
				}

				if (firstIndex >= 0) {

					actionCount++;
				}
			}
		}

		if (pdfView.isAudioPlaying()) {

			pdfView.stopAudio();
		}

		// When the page has no actions, the loading task runs instead, and the mode becomes
		// PLAY_MOVE.
		if (firstIndex >= 0 && actionCount > 0) {

			runActionAt(firstIndex, actionCount, true, null);

		} else {

			startPlayback();
		}
	}

	private void runActionAt(int startIndex, int actionScriptCount, boolean isBtnForward, PointF touchPoint) {

		if (actions == null || actions.length == 0) {

			return;
		}

		// Guards against a start index past the end. Running the actions is posted to the UI
		// thread through ContentsPlayRunnable.
		if (startIndex >= actions.length) {

			return;
		}

		runOnUiThread(new ContentsPlayRunnable(this, isBtnForward, actionScriptCount, startIndex, this, touchPoint));
	}

	final void playActionsForPage(int currentPage) {

		runActionsForPage(currentPage);
	}

	private void updateViewMode(boolean portrait) {

		// Portrait shows single pages. Landscape resets the layout first and then enables double
		// pages. The gallery is refreshed after either change.
		if (portrait) {

			pdfView.setDoublePageViewing(false);

		} else {

			pdfView.resetLayout();

			pdfView.setDoublePageViewing(true);
		}

		thumbnailView.refresh();
	}

	/**
	 * Returns true only when a region on the current page was hit and its actions were started.
	 * Any playing audio is stopped first.
	 */
	final boolean handleTouchAt(int viewX, int viewY, boolean isBtnForward) {

		if (actions == null || actions.length == 0 || pdfView == null) {

			return false;
		}

		pdfView.setDoublePageSide((float) viewX);

		int currentPage = pdfView.getCurrentPage();

		float zoom = pdfView.getZoom();

		// The view coordinates are converted to page coordinates so that hitTest can compare them
		// with the region at the current zoom.
		PointF touchPoint = pdfView.toPagePoint(new PointF(viewX, viewY));

		int firstIndex = -1;

		int actionCount = 0;

		// firstIndex ends at the last region hit. actionCount counts the last hit plus the on-page
		// actions after it. For example, with on-page actions at 2, 3 and 4 and only 3
		// hit, this plays 2 actions starting at index 3.
		for (int i = 0; i < actions.length; i++) {

			ActionRegion action = this.actions[i];

			boolean onPage = matchesPage(action.getPageIndex(), currentPage);

			if (onPage) {

				if (onPage && firstIndex >= 0) {

					actionCount++;
				}

				if (action.hitTest(pdfView, currentPage, zoom, touchPoint)) {

					actionCount = 1;

					firstIndex = i;
				}
			}
		}

		if (firstIndex >= 0 && actionCount > 0) {

			if (pdfView.isAudioPlaying()) {

				pdfView.stopAudio();
			}

			runActionAt(firstIndex, actionCount, isBtnForward, touchPoint);

			return true;
		}

		return false;
	}

	final boolean markReady() {

		ready = true;

		return true;
	}

	/**
	 * The current page is aligned with alignToSpread. It matches when the action page equals that
	 * page, or, in double-page viewing, when the aligned page and the next page give the same
	 * toPdfPageIndex and the action page is that next page. For example, with the page aligned to
	 * 4, an action on page 5 matches only if pages 4 and 5 give the same toPdfPageIndex.
	 */
	private static boolean matchesPage(int actionPageIndex, int currentPageIndex) {

		int currentPage = ThumbnailCache.alignToSpread(currentPageIndex);

		return actionPageIndex == currentPage || (PDFView.isDoublePageViewing() && ThumbnailCache.toPdfPageIndex(currentPage) == ThumbnailCache.toPdfPageIndex(currentPage + 1) && actionPageIndex == ++currentPage);
	}

	// util

	private boolean canInteract(boolean tts, boolean end) {

		// ready is always required. With tts set, a busy view blocks, though a null view passes.
		// With end set, reachedEnd blocks.
		return ready && (!tts || pdfView == null || !pdfView.isBusy()) && (!end || !reachedEnd);
	}

	final void hideNavigation() {

		updateNavigation(false);
	}

	final void handleOrientationChange(int orientation) {

		// The page layout follows the new orientation even when interaction is blocked. The rest,
		// including the delayed message 107, is skipped in that case.
		updateViewMode(orientation == Configuration.ORIENTATION_PORTRAIT);

		if (!canInteract(true, true)) {

			return;
		}

		if (playMode == PLAYMODE.PLAY || playMode == PLAYMODE.PLAY_MOVE) {

			// If the loading task was running, it is cancelled and a page change is requested
			// through message 104 instead of re-running actions.
			if (playTask != null) {

				stopPlaybackTask();

				handler.sendEmptyMessage(104);

			} else if (pdfView != null) {

				// resume the actions of the current page after the layout changed

				ActionRegion[] playingActions = pdfView.getPlayingActions();

				int currentPage = pdfView.getCurrentPage();

				int firstIndex = -1;

				int actionCount = 0;

				for (int i = 0; i < actions.length; i++) {

					ActionRegion action = actions[i];

					int pageIndex = action.getPageIndex();

					boolean onPage;

					// With nothing playing, only the second page of a double-page spread is
					// searched: the current page must not already be that second page, and both
					// pages must give the same toPdfPageIndex.
					if (playingActions == null) {

						if (PDFView.isDoublePageViewing()) {

							int spreadPage = ThumbnailCache.alignToSpread(currentPage);

							onPage = spreadPage + 1 != currentPage && ThumbnailCache.toPdfPageIndex(spreadPage) == ThumbnailCache.toPdfPageIndex(spreadPage + 1) && pageIndex == ++spreadPage;

						} else {

							onPage = false;
						}

					} else {

						onPage = matchesPage(pageIndex, currentPage);
					}

					if (onPage) {

						// When actions were playing, the search starts at the on-page action equal
						// to the first playing action. From there every later on-page action is
						// counted.
						if (firstIndex < 0 && (playingActions == null || playingActions[0].equals(action))) {

							firstIndex = i;
						}

						if (firstIndex >= 0) {

							actionCount++;
						}
					}
				}

				if (firstIndex >= 0 && actionCount > 0) {

					stopPlaybackTask();

					ActionRegion[] allActions = actions;

					if (allActions != null && allActions.length != 0 && firstIndex < allActions.length) {

						// Copies actionCount consecutive entries from firstIndex. For example,
						// firstIndex 2 and actionCount 3 plays actions[2..4] again after the
						// layout change.
						ActionRegion[] toPlay = new ActionRegion[actionCount];

						System.arraycopy(allActions, firstIndex, toPlay, 0, actionCount);

						pdfView.playActions(toPlay);
					}

				} else if (playingActions != null) {

					startPlayback();
				}
			}
		}

		handler.sendEmptyMessageDelayed(107, 500L);
	}

	private void toggleRotation(boolean init) {

		// The flip applies only to taps on the rotation button. On init the flag is overwritten
		// with the stored lock setting, and a stored portrait or landscape choice replaces the
		// current orientation.
		rotationLocked = !rotationLocked;

		boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		if (init) {

			rotationLocked = SettingsActivity.isLockRotationEnabled(this);

			if (rotationLocked) {

				portrait = SettingsActivity.isStatusRotationEnabled(this);
			}
		}

		updateViewMode(portrait);

		// When locked, the orientation is fixed to sensor portrait or sensor landscape. Unlocked,
		// it is left to the system. The lock state is saved in every case, and the orientation
		// only while locked.
		if (rotationLocked) {

			if (portrait) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

			} else {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}

		} else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}

		SettingsActivity.setLockRotation(this, rotationLocked);

		if (rotationLocked) {

			SettingsActivity.setStatusRotation(this, portrait);
		}

		ImageView rotationButton = (ImageView) findViewById(R.id.contents_rotation);

		if (rotationLocked) {

			rotationButton.setImageResource(R.drawable.content_btn_rotationlock);

		} else {

			rotationButton.setImageResource(R.drawable.content_btn_rotationunlock);
		}
	}

	final void closeMediaPanel() {

		updateMediaPanel(false);
	}

	private void updateMediaPanel(boolean closed) {

		runOnUiThread(new ContentsThumbnailRunnable(this, closed, this));
	}

	final void setMediaClickable(boolean mc_clickable) {

		ImageView mcOpen = (ImageView) findViewById(R.id.contents_mc);

		// Passing null removes this activity as the click handler, so the media button stops
		// reacting.
		if (mc_clickable) {

			mcOpen.setOnClickListener(this);

		} else {

			mcOpen.setOnClickListener(null);
		}
	}

	final void updateNavigation(boolean visible) {

		runOnUiThread(new ContentsButtonPressRunnable(this, visible));
	}

	final void refreshView() {

		runOnUiThread(new ContentsRefreshRunnable(this));
	}

	final void updatePageState() {

		runOnUiThread(new ContentsNextPageAnimationRunnable(this));
	}

	final void updateControlButton() {

		boolean playing = (playMode == PLAYMODE.PLAY || playMode == PLAYMODE.PLAY_MOVE);

		ImageView controlButton = (ImageView) findViewById(R.id.contents_control);
		findViewById(R.id.contents_next_page);

		controlButton.setVisibility(View.VISIBLE);

		if (playing) {

			controlButton.setImageResource(R.drawable.content_btn_pause);

		} else {

			controlButton.setImageResource(R.drawable.content_btn_play);
		}

		// The screen is kept on only while playing, and the flag is cleared on every other mode.
		if (playing) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		} else {

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onClick(View v) {

		// The home button skips the busy check but, like every button, is still blocked while
		// reachedEnd is set.
		if (!canInteract(v.getId() != R.id.contents_home, true)) {

			return;
		}

		switch (v.getId()) {

		// --------------------------------------------------------------------------------------------------------------------
		// Control Bar
		// --------------------------------------------------------------------------------------------------------------------

		case R.id.contents_home: {

			SoundPlayer.getInstance().playSound(this, R.raw.e191753_fins_button_6);
			
			finish();
			
			break;
		}

		case R.id.contents_rotation: {

			SoundPlayer.getInstance().playSound(this, R.raw.e191753_fins_button_6);
			
			toggleRotation(false);
			
			break;
		}

		case R.id.contents_prev_page: {

			SoundPlayer.getInstance().playSound(this, R.raw.e171521_fins_button);
			
			goToPreviousPage();

			break;
		}

		case R.id.contents_next_page: {

			SoundPlayer.getInstance().playSound(this, R.raw.e171521_fins_button);
			
			goToNextPage();

			break;
		}

		case R.id.contents_control: {

			SoundPlayer.getInstance().playSound(this, R.raw.e251390_deadsillyrabbit_button_hover_mp3);
			
			// play or stop

			if (playMode == PLAYMODE.PLAY || playMode == PLAYMODE.PLAY_MOVE) {

				// A running action is paused so it can be resumed later. Otherwise the mode
				// becomes STOP_MOVE. The loading task is cancelled in both cases.
				if (pdfView.isPlaying()) {

					pdfView.pauseActions();

					playMode = PLAYMODE.PAUSE;

				} else {

					playMode = PLAYMODE.STOP_MOVE;
				}

				stopPlaybackTask();

			} else {

				// resume or play

				if (pendingPoint != null && handleTouchAt(pendingPoint.x, pendingPoint.y, true)) {

					pendingPoint = null;

				} else if (playMode == PLAYMODE.PAUSE && pdfView.isActionPaused()) {

					pdfView.resumeActions();

					playMode = PLAYMODE.PLAY;

				} else {

					runActionsForPage(pdfView.getCurrentPage());
				}
			}

			updateControlButton();

			break;

		}

		// --------------------------------------------------------------------------------------------------------------------
		// MC 
		// --------------------------------------------------------------------------------------------------------------------

		case R.id.contents_mc_closed: {

			SoundPlayer.getInstance().playSound(this, R.raw.e220166_gameaudio_button_confirm_spacey);
			
			updateMediaPanel(true);

			break;
		}

		case R.id.contents_mc: {

			SoundPlayer.getInstance().playSound(this, R.raw.e220166_gameaudio_button_confirm_spacey);
			
			updateMediaPanel(false);

			break;
		}

		}
	}

	final void goToPreviousPage() {

		if (!canInteract(true, true)) {

			return;
		}

		// The loading task and audio are stopped before any page move.
		stopPlaybackTask();

		if (pdfView.isAudioPlaying()) {

			pdfView.stopAudio();
		}
		
		if (pdfView.movePrevPage()) {

			reachedEnd = true;
		}
	}

	final void goToNextPage() {

		if (!canInteract(true, true)) {

			return;
		}

		stopPlaybackTask();

		if (pdfView.isAudioPlaying()) {

			pdfView.stopAudio();
		}
		
		// At the last section of the last file, one of two dialogs is shown, depending on
		// isSampleFile. While the matching dialog field is non-null, no second dialog is created.
		// The dismiss listeners receive this activity, and clearSampleBuyDialog and
		// clearExitDialog reset the fields.
		if (isSameSection()) {

			if (params.isLastFilePlaying()) {

				if (params.isSampleFile()) {

					if (sampleBuyDialog == null) {

						sampleBuyDialog = new SampleBuyDialog(this, params.getSampleTag(), new ContentsSampleBuyCallback(this));
						sampleBuyDialog.setOnDismissListener(new ContentsSampleBuyDismissListener(this));
						sampleBuyDialog.show();
					}

				} else {

					if (buyDialog == null) {

						buyDialog = new ContentsExitDialog(this, new ContentsExitDialogCallback(this), false);
						buyDialog.setOnDismissListener(new ContentsDismissHandler(this));
						buyDialog.show();
					} 
				}

			} else {

				// When the file is not the last one, the next one is opened, unless
				// isSinleContents reports a single content.
				if (!params.isSinleContents()) {

					if (playMode != PLAYMODE.PLAY) {

						PLAYMODE nextMode = PLAYMODE.PLAY_MOVE;
					}

					openLoadContents();
				}
			}

		} else {

			if (pdfView.moveNextPage()) {

				reachedEnd = true;
			}
		}
	}

	final void advanceAfterPlayback() {

		// on the last page the next file is opened, otherwise the next page
		if (isSameSection()) {

			// Playback at the end of the file stops. The last file hands off to message 103; any
			// other file opens the next one.
			playMode = PLAYMODE.STOP;

			if (params.isLastFilePlaying()) {

				handler.sendEmptyMessage(103);

			} else {

				openLoadContents();
			}

		} else {

			// Before the next page, PLAY_MOVE is set so that playback carries on.
			playMode = PLAYMODE.PLAY_MOVE;

			if (pdfView != null && canInteract(true, true) && pdfView.moveNextPage()) {

				reachedEnd = true;
			}
		}
	}

	final void refreshAfterPageChange() {

		if (pdfView != null) {

			pdfView.getRenderer().refresh();
		}

		refreshView();

		// Stopped on the final section of the last file, the same message 103 is sent as when
		// playback ends there.
		if (playMode == PLAYMODE.STOP && params.isLastFilePlaying() && isSameSection()) {

			handler.sendEmptyMessage(103);
		}
	}

	final boolean isSameSection() {

		// Compares the current page with the page count after both go through toPdfPageIndex. A
		// null view never counts as the same section.
		return (pdfView != null && ThumbnailCache.toPdfPageIndex(pdfView.getCurrentPage()) == ThumbnailCache.toPdfPageIndex(pdfView.getPageCount()));
	}

	final boolean canInteractNow() {

		return canInteract(true, true);
	}

	final void startPlayback() {

		// stopPlaybackTask clears the field first, so a new task is always created and started
		// here.
		stopPlaybackTask();

		if (playTask == null) {

			playTask = new ContentsLoadingTask(this);
			playTask.execute();

			playMode = PLAYMODE.PLAY_MOVE;
		}
	}

	final void stopPlaybackTask() {

		if (playTask != null) {

			playTask.cancel(false);
			playTask = null;
		}
	}

	final void openLoadContents() {

		Intent intent = new Intent(this, LoadContentsActivity.class);

		// params advances before it is put into the intent, so LoadContentsActivity receives the
		// next file. This activity then finishes.
		params.next();

		intent.putExtra("EXTRA_DATA_FILES", params);

		startActivity(intent);

		finish();
	}

	final void requestPageChange() {

		if (pdfView != null) {

			handler.sendEmptyMessage(104);
		}
	}

	final void updatePageButtons() {

		ImageView prevButton = (ImageView) findViewById(R.id.contents_prev_page);
		ImageView nextButton = (ImageView) findViewById(R.id.contents_next_page);

		// The previous button is hidden on the page whose toPdfPageIndex is 0.
		if (ThumbnailCache.toPdfPageIndex(pdfView.getCurrentPage()) == 0) {

			prevButton.setVisibility(View.GONE);

		} else {

			prevButton.setVisibility(View.VISIBLE);
		}

		// On the final section of the last file, when not playing, message 103 is sent after 1.5
		// seconds instead of the next button icon being reset.
		if (params.isLastFilePlaying() && isSameSection() && playMode != PLAYMODE.PLAY && playMode != PLAYMODE.PLAY_MOVE) {

			handler.sendEmptyMessageDelayed(103, 1500L);

		} else {

			nextButton.setImageResource(R.drawable.content_btn_right);
		}
	}

	final SampleBuyDialog clearSampleBuyDialog() {

		// Clearing the field lets the next end-of-file tap in goToNextPage create a new dialog.
		// The method always returns null.
		sampleBuyDialog = null;

		return null;
	}

	final void openFillBlank() {

		Intent intent = new Intent(this, FillBlankActivity.class);

		intent.putExtra("EXTRA_DATA_FILES", params);

		startActivity(intent);

		finish();
	}

	final ContentsExitDialog clearExitDialog() {

		// Clearing the field lets goToNextPage create a new exit dialog. The method always returns
		// null.
		buyDialog = null;

		return null;
	}

	final void onPlayTaskFinished() {

		// The finished task is dropped so that stopPlaybackTask has nothing to cancel. Message 105
		// is then sent.
		playTask = null;

		handler.sendEmptyMessage(105);
	}
}
