/*
 * Runs a drag-and-drop fill-in-the-blank quiz over a PDF page. onCreate sets up the reader
 * library, reads ContentsViewParams from the intent, builds a SearchResults session and opens the
 * current hit's document. Touching a word block starts a drag, and dropping it on the target panel
 * compares its text with the current hit's text, then posts a delayed handler message. Much of the
 * flow passes through handler messages and helper objects that are given this activity. The busy
 * flag holds off target repositioning, onChange messages and new drags while a document action
 * runs; onAnswerFinished clears it before advancing or showing the result dialog.
 */
package udk.android.setapp.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.action.ActionRegion;
import udk.android.reader.view.pdf.AppConfigHolder;
import udk.android.reader.view.pdf.ChangeListener;
import udk.android.reader.view.pdf.GestureInfo;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.ViewEventListener;
import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.AppConfig;
import udk.android.setapp.dialog.ContentsExitDialog;
import udk.android.setapp.params.ContentsViewParams;
import udk.android.setapp.params.SearchHit;
import udk.android.setapp.params.SearchResults;
import udk.android.setapp.core.SoundPlayer;
import udk.android.setapp.view.object.CircularProgressView;
import udk.android.setapp.view.object.WordBlockView;
import app.android.util.LogUtil;
import app.android.util.SystemUtil;

public class FillBlankActivity extends Activity implements View.OnDragListener, View.OnTouchListener, ViewEventListener, ChangeListener {
	/**
	 * Only the home button is handled: it plays a click sound and finishes the activity, and any
	 * other view id is ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.fill_blank_home):
			SoundPlayer.getInstance().playSound(this, R.raw.e191753_fins_button_6);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * wordPanel holds the draggable suggestion words, targetPanel receives the dropped copy, and
	 * targetLayout is placed over the answer's bounds on the page.
	 */
	FrameLayout wordPanel;
	FrameLayout targetPanel;
	FrameLayout targetLayout;
	CircularProgressView progressView;
	
	private String title = "";
	
	/**
	 * Set to true the first time onChange sees the PDF loaded, and never set back to false here.
	 */
	protected boolean finishedPages = false;
	
	PDFView pdfView = null;
	private ContentsViewParams params = null;
	
	SearchResults session = null;
	
	ContentsExitDialog dialog = null;
	
	ActionRegion[] actions;
	
	/**
	 * Remembers that the result dialog was shown, so onResume can bring it back.
	 */
	boolean dialogShown = false;
	boolean busy = false;
	
	Handler handler = new FillBlankHandler(this);
	
	/**
	 * Multiplies each edge by the current zoom, e.g. (10,20,30,40) at zoom 2 becomes
	 * (20,40,60,80). No page offset is added, so callers shift by the page rect themselves. A null
	 * rect gives null.
	 */
	private RectF scaleRect(RectF rect) {
		if (rect != null) {
			RectF newRect = new RectF();
			
			final float scale = pdfView.getZoom();
			
			newRect.left = rect.left * scale;
			newRect.right = rect.right * scale;
			newRect.top = rect.top * scale;
			newRect.bottom = rect.bottom * scale;
			
			return newRect;
		} else {
			return null;
		}
	}
	
	/**
	 * wordBlock true builds a WordBlockView for the dropped copy, otherwise a padded TextView for
	 * the word panel. The background id is stored as the tag so a dropped copy can reuse the same
	 * look.
	 */
	final TextView createWordView(String value, int background, boolean wordBlock) {
		TextView view;
		if (wordBlock) {
			view = new WordBlockView(this);
		} else {
			view = new TextView(this);
			
			// padding
			float left = getResources().getDimension(R.dimen.fill_black_word_text_padding_left);
			float top = getResources().getDimension(R.dimen.fill_black_word_text_padding_top);
			float right = getResources().getDimension(R.dimen.fill_black_word_text_padding_right);
			float bottom = getResources().getDimension(R.dimen.fill_black_word_text_padding_bottom);
			
			view.setPadding((int)left, (int)top, (int)right, (int)bottom);
		}
		
		view.setText(value);
		
		if (background <= 0) {
			// Math.random()*10 is in [0,10), so modulo 7 gives [0,7) and randInt is 1..7. For
			// example, 8.3 % 7 = 1.3 gives 2 and "wordblock_block_bg02". Values 7..9.99 wrap to
			// 0..2.99, so low numbers come up more often.
			final int randInt = (int)((Math.random() * 10) % 7) + 1;
			
			background = getResources().getIdentifier("wordblock_block_bg0" + randInt, "drawable", getPackageName());
			
			// getIdentifier returns 0 when no drawable has that name, so the first background is
			// used instead.
			if (background <= 0) {
				background = R.drawable.wordblock_block_bg01;
			}
		}
		
		view.setBackgroundResource(background);
		view.setLines(1);
		view.setTag(background);
		view.setTextColor(Color.rgb(0xfe, 0xfb, 0xe2));
		view.setGravity(Gravity.CENTER);
		
		// text size
		float textSize = getResources().getDimension(R.dimen.fill_black_word_text_size);
		
		// getDimension already returns pixels, so the size is applied as PX to avoid scaling it a
		// second time.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)textSize);
		
		return view;
	}
	
	final void playCorrectEffect(View view) {
		SoundPlayer.getInstance().playSound(this, R.raw.e243020_plasterbrain_game_start);
		
		new com.b.a.d((Activity) view.getContext(), 20, 1000L, (byte) 0).a().e().b().d().f().c()
				.a(view, new LinearInterpolator());
	}
	
	/**
	 * Empties the target panel and shows the one-based progress index+1. When finished, it closes
	 * the PDF and sends message 106. Otherwise it rebuilds the word panel from the session's
	 * suggestions and moves to the answer page.
	 */
	final void loadWords(boolean finished) {
		if (targetPanel != null) {
			targetPanel.removeAllViews();
		}
		
		if (progressView != null) {
			progressView.setProgress(session.getIndex() + 1);
		}
		
		if (finished) {
			if (pdfView != null) {
				pdfView.close();
			}
			
			handler.sendEmptyMessage(106);
		} else {
			if (!session.isEmpty()) {
				ArrayList<String> words = session.getSuggestions();
				
				if (wordPanel.getChildCount() > 0) {
					wordPanel.removeAllViewsInLayout();
				}
				
				for (String word : words) {
					TextView view = createWordView(word, 0, false);
					// Kept hidden until layoutWords positions it, since its measured size is only
					// known after layout.
					view.setVisibility(View.INVISIBLE);
					view.setOnTouchListener(this);
					
					wordPanel.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			
			goToAnswerPage();
		}
	}
	
	/**
	 * remove true resets the session, otherwise it steps to the next hit. Message 101 is then sent
	 * in sample mode or when the new hit's file differs from the open one, and 102 when that file
	 * is already open.
	 */
	private void advance(boolean remove) {
		if (remove) {
			session.reset();
		} else {
			session.advance();
		}
		
		SearchHit target = session.getCurrent();
		
		if (AppConfig.sampleMode) {
			handler.sendEmptyMessage(101);
		} else {
			if (pdfView.getFilePath().equals(target.fileName)) {
				handler.sendEmptyMessage(102);
			} else {
				handler.sendEmptyMessage(101);
			}
		}
	}
	
	/**
	 * Stops at the first overlapping rect; an empty list gives false.
	 */
	static boolean intersectsAny(ArrayList<Rect> rects, Rect rect) {
		for (Rect currentRect : rects) {
			if (Rect.intersects(currentRect, rect)) {
				return true;
			}
		}
		
		return false;
	}
	
	// places the word blocks at random positions, trying to avoid overlaps
	final void layoutWords() {
		// Reads the laid-out panel size, so this must run after layout. Each block, less its
		// inset, must be narrower and shorter than the panel, because nextInt needs a positive
		// bound.
		int height = wordPanel.getHeight();
		int width = wordPanel.getWidth();
		
		Random random = new Random(System.currentTimeMillis());
		ArrayList<Rect> placed = new ArrayList<Rect>();
		
		int index = 0;
		while (index < wordPanel.getChildCount()) {
			View child = wordPanel.getChildAt(index);
			
			// Half the left padding is taken off each block's collision rect, so neighbours may
			// overlap by that much; e.g. 20 px padding allows 10 px.
			int inset = (int) getResources().getDimension(R.dimen.fill_black_word_text_padding_left) / 2;
			int blockWidth = child.getWidth() - inset;
			int blockHeight = child.getHeight() - inset;
			
			int attempts = 0;
			while (true) {
				int x = random.nextInt(width - blockWidth);
				int y = random.nextInt(height - blockHeight);
				
				// x can reach width - blockWidth - 1 while the real child is inset pixels wider,
				// so the position is clamped against the full child size to keep it inside.
				if (child.getWidth() + x > width) {
					x = width - child.getWidth();
				}
				if (child.getHeight() + y > height) {
					y = height - child.getHeight();
				}
				
				child.setX(x);
				child.setY(y);
				
				Rect rect = new Rect(x, y, x + blockWidth, y + blockHeight);
				attempts++;
				
				// After 100 overlapping tries the last position is kept, so the loop always ends;
				// that rect still counts against later blocks.
				if (!intersectsAny(placed, rect) || attempts >= 100) {
					placed.add(rect);
					child.setVisibility(View.VISIBLE);
					index++;
					break;
				}
			}
		}
	}
	
	final void playRevealSound() {
		SoundPlayer.getInstance().playSound(this, R.raw.e9614_noisecollector_cyberride);
	}
	
	/**
	 * Skipped while busy. Shows targetLayout over the current hit's zoom-scaled bounds, shifted by
	 * the page rect's origin, when the hit has bounds on the shown page; otherwise it is hidden.
	 */
	final void positionTarget() {
		if (!busy) {
			SearchHit current = session.getCurrent();
			
			if (current.bounds != null && current.pageNumber == pdfView.getCurrentPage()) {
				RectF pageRect = pdfView.getPageRect();
				
				RectF bounds = new RectF(scaleRect(current.bounds));
				bounds.offset(pageRect.left, pageRect.top);
				
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) bounds.width(), (int) bounds.height());
				lp.setMargins((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
				
				targetLayout.setLayoutParams(lp);
				targetLayout.setVisibility(View.VISIBLE);
			} else {
				targetLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	final void postUiUpdate() {
		runOnUiThread(new FillBlankHideRunnable(this));
	}
	
	/**
	 * Plays the zap sound and restarts whatever animation onDrag attached to targetLayout, if
	 * there is one.
	 */
	final void playWrongEffect() {
		if (targetLayout != null) {
			SoundPlayer.getInstance().playSound(this, R.raw.e217409_glitchedtones_hard_laser_zap);
			
			Animation animation = targetLayout.getAnimation();
			if (animation != null) {
				animation.start();
			}
		}
	}
	
	/**
	 * In sample mode the hit's file is read from assets, otherwise it is opened by path, and
	 * either success returns early. A null view, an empty session, an empty path or any exception
	 * falls through to the toast and finish.
	 */
	final void openDocument() {
		try {
			if (pdfView == null) {
				throw new Exception("INIT VIWE FAIL");
			}
			
			if (session != null && !session.isEmpty()) {
				SearchHit hit = session.getCurrent();
				
				if (AppConfig.sampleMode) {
					AssetManager am = getAssets();
					InputStream is = am.open(hit.fileName);
					
					pdfView.open(is, hit.pageNumber);
					
					return;
				} else {
					if (!TextUtils.isEmpty(hit.fileName)) {
						pdfView.open(hit.fileName, hit.pageNumber);
						
						return;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Toast.makeText(FillBlankActivity.this, "파일 열기를 실패했습니다.", Toast.LENGTH_SHORT).show();
		
		finish();
	}
	
	final void onAnswerFinished() {
		// Cleared before advancing so positionTarget and onChange respond again.
		busy = false;
		
		// An exhausted session ends in the result dialog; otherwise the next hit is loaded.
		if (!session.isExhausted()) {
			advance(false);
		} else {
			showResultDialog();
		}
	}
	
	/**
	 * If the hit is on another page, the view goes there with a load callback and no message is
	 * sent. If it is already shown, the view scrolls so the answer sits centred and then sends
	 * 104.
	 */
	final void goToAnswerPage() {
		boolean zoomed = false;
		
		if (!session.isEmpty()) {
			SearchHit current = session.getCurrent();
			
			if (current.bounds != null) {
				int pageNumber = current.pageNumber;
				
				RectF bounds = scaleRect(current.bounds);
				
				if (bounds != null) {
					if (pdfView.getCurrentPage() != pageNumber) {
						pdfView.goToPage(pageNumber, new FillBlankLoadRunnable(this));
					} else {
						final float scale = pdfView.getZoom();
						
						int scaledWidth = pdfView.getPageWidth(pageNumber, scale);
						int scaledHeight = pdfView.getPageHeight(pageNumber, scale);
						
						// Centres the answer vertically. Top 900, height 40 and view height 600
						// give 900 + (40-600)/2 = 620. A negative result means the answer is near
						// the top, so it is clamped to 0.
						float clipYPos = bounds.top + (bounds.height() - pdfView.getHeight()) / 2;
						
						if (clipYPos < 0) {
							clipYPos = 0;
						}
						
						// The whole scaled page is shifted up by clipYPos, so that offset becomes
						// the top of the visible area.
						RectF boundsInPage = new RectF(0, -clipYPos, scaledWidth, -clipYPos + scaledHeight);
						
						pdfView.zoomTo(pageNumber, scale, boundsInPage);
						
						zoomed = true;
					}
				}
			}
		}
		
		if (zoomed) {
			handler.sendEmptyMessage(104);
		}
	}
	
	final void restart() {
		advance(true);
	}
	
	final void showResultDialog() {
		// The null check prevents a second dialog, and dialogShown lets onResume bring this one
		// back.
		if (dialog == null) {
			dialog = new ContentsExitDialog(FillBlankActivity.this, new FillBlankDialogListener(this), true);
			dialog.setOnDismissListener(new FillBlankDismissListener(this));
			dialog.show();
			
			dialogShown = true;
		}	
	}
	
	// runs the document action found at the centre of the current answer
	final void runAnswerAction() {
		ActionRegion found = null;
		
		SearchHit current = session.getCurrent();
		
		// Prefers the text's bounds found on the page, falling back to the hit's stored bounds.
		// The first action whose region contains their centre at scale 1.0 is run.
		RectF bounds = pdfView.findBounds(current.pageNumber, current.text);
		if (bounds == null) {
			bounds = current.bounds;
		}
		
		PointF center;
		if (actions != null && bounds != null) {
			center = new PointF(bounds.centerX(), bounds.centerY());
			
			for (ActionRegion action : actions) {
				if (action.hitTest(pdfView, current.pageNumber, 1.0F, center)) {
					found = action;
					break;
				}
			}
		} else {
			center = null;
		}
		
		if (found != null && center != null) {
			pdfView.runActions(this, new ActionRegion[] { found }, current.pageNumber, center, new FillBlankActionCallback(this));
			
			// Set after runActions, so touches, onChange and positionTarget are held off until
			// onAnswerFinished clears it.
			busy = true;
		}
	}
	
	@Override
	public final void onChange() {
		if (pdfView.isLoaded() && !finishedPages) {
			finishedPages = true;
		}
		
		// Message 103 is sent only once the document has loaded, nothing is playing and no action
		// is running.
		if (finishedPages && !pdfView.isPlaying()) {
			if (!busy) {
				handler.sendEmptyMessage(103);
			}
		}
	}
	
	@Override
	public final void addListener(GestureInfo info) {
		// Asks the view for the document's actions, which reach FillBlankAnswersCallback, then
		// sends 102.
		pdfView.requestActions(new FillBlankAnswersCallback(this));
		handler.sendEmptyMessage(102);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Init Screen Configuration
		AppConfigHolder.getInstance();
		AppConfigHolder.resetBackgroundColors();
		
		// LibConfiguration
		LogUtil.debugEnabled = false;
		
		// These static library flags are set before the layout inflates the PDFView and before the
		// document is opened.
		LibConfiguration.DEBUGDRAW = false;
		LibConfiguration.USE_EBOOK_MODE = false;
		LibConfiguration.ZOOM_MIN_DEFAULT_METHOD = 1;
		LibConfiguration.USE_QUIZ = true;
		LibConfiguration.OPEN_METHOD_NO_CACHING = false;
		LibConfiguration.AUDIO_PLAY_WITH_TEXT_HIGHLIGHT = true;
		LibConfiguration.USE_DOUBLE_PAGE_VIEWING = false;
		LibConfiguration.EBOOK_MODE_MAGAZINE_LAYOUT = true;
		LibConfiguration.UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_FREETEXT_ANNOTATION = true;
		LibConfiguration.UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_INK_ANNOTATION = true;
		LibConfiguration.UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_HIGHLIGHT_ANNOTATION = true;
		LibConfiguration.UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_UNDERLINE_ANNOTATION = true;
		LibConfiguration.UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_STRIKEOUT_ANNOTATION = true;
		LibConfiguration.UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_TEXT_ANNOTATION = true;
		LibConfiguration.DENSITY =  SystemUtil.getDisplayMetricsDensity(this);
		LibConfiguration.PACKAGED_PDF_EXTRA_DATA = "NONE";
		
		setContentView(R.layout.fill_blank_activity);
		
		Intent i = getIntent();
		if (i == null) {
			FillBlankActivity.this.finish();
			return;
		}

		// Without the "EXTRA_DATA_FILES" extra there is nothing to quiz, so the activity finishes
		// before any view is wired.
		params = (ContentsViewParams)i.getSerializableExtra("EXTRA_DATA_FILES");
		
		if (params != null) {
			session = new SearchResults(this, params);
		} else {
			FillBlankActivity.this.finish();
			return;
		}
		
		// add event handlers
		pdfView = (PDFView)findViewById(R.id.fill_blank_pdfview);
		pdfView.setOnTouchListener(new FillBlankTouchBlocker(this));
		pdfView.addViewEventListener((ViewEventListener)this);
		pdfView.addChangeListener((ChangeListener)this);
		// The PDF view, both panels and the background all share this drag listener, so a drop
		// away from the target still brings the word back into view.
		pdfView.setOnDragListener(this);
		
		wordPanel = (FrameLayout)findViewById(R.id.fill_blank_word);
		wordPanel.setOnDragListener(this);
		
		targetPanel = (FrameLayout)findViewById(R.id.fill_blank_target);
		targetPanel.setOnDragListener(this);
		
		targetLayout = (FrameLayout)findViewById(R.id.fill_blank_target_layout);
		
		FrameLayout layout = (FrameLayout)findViewById(R.id.fill_blank_background);
		layout.setOnDragListener(this);
		
		// configure progress status
		progressView = (CircularProgressView)findViewById(R.id.fill_blank_status);
		if (!session.isEmpty()) {
			// The maximum is set only for a non-empty session; loadWords later shows index+1
			// against it.
			progressView.setMax(session.getCount());
			progressView.setLabels((TextView)findViewById(R.id.fill_blank_status_current), (TextView)findViewById(R.id.fill_blank_status_max));
		}
		
		// bg
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		ImageView imgPattern = (ImageView) findViewById(R.id.bg_pattern);
		BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.wordblock_bg_pattern);
		// setBackground exists from API 16 on; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { 
	        imgPattern.setBackground(d);
	    } else {
	        imgPattern.setBackgroundDrawable(d);
	    }
		
		// Opened last, after the listeners are attached, so load events reach onChange.
		openDocument();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (pdfView != null) {
			// Playback is stopped before closing, close errors are only logged, and the references
			// are dropped afterwards.
			if (pdfView.isPlaying()) {
				pdfView.stopPlaying();
			}
			
			try {
				pdfView.close();
			} catch (Exception e) {
				LogUtil.e(e);
			}
			
			pdfView = null;
		}
		
		actions = null;
		session = null;
	}
	
	@Override
	public final void onViewDestroyed() {
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Only ACTION_DROP is acted on. Returning true for every event keeps this view receiving
		// the rest of the drag.
		switch (event.getAction()) {
		case (DragEvent.ACTION_DROP):
			// The local state is the dragged word view that onTouch passed to startDrag.
			View view = (View)event.getLocalState();
			
			SoundPlayer.getInstance().playSound(FillBlankActivity.this, R.raw.e120841_freemaster2_button_press);
			
			if (v.equals(targetPanel)) {
				ClipData data = event.getClipData();
				String text = data.getItemAt(0).getText().toString();
				
				SearchHit current = session.getCurrent();
				
				// The tag is the background id set by createWordView, so the dropped copy keeps
				// the same block look.
				final int tag = (Integer)view.getTag();
				
				TextView word = createWordView(text, tag, true);
				
				final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				
				targetPanel.addView(word, lp);
				
				// An exact, case-sensitive match sends 107 after 200 ms. A wrong answer attaches
				// the shake animation, with a listener holding the dragged view, and sends 108
				// after 200 ms.
				if (current.text.equals(text)) {
					handler.sendEmptyMessageDelayed(107, 200);
				} else {
					Animation animation = AnimationUtils.loadAnimation(FillBlankActivity.this, R.anim.fillblank_wrong_answer);
					animation.setAnimationListener(new FillBlankAnimationListener(this, view));
					
					targetLayout.setAnimation(animation);
					
					handler.sendEmptyMessageDelayed(108, 200);
				}
			} else {
				// A drop anywhere else shows again the word that was hidden when the drag began.
				view.setVisibility(View.VISIBLE);
			}
			
			break;
		default:
			break;
		}
		
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Brings the result dialog back after a pause if it had been shown before.
		if (dialogShown) {
			if (dialog == null) {
				showResultDialog();
			} else {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consume = false;
		
		// A drag starts only when no wrong-answer animation has started and no action is running.
		// The clip label is the tag (background id), and the view is hidden only if startDrag
		// succeeds. The touch is never consumed.
		final Animation wrongAnimation = targetLayout.getAnimation();
		
		if ((wrongAnimation == null) || !wrongAnimation.hasStarted()) {
			if (!busy) {
				switch (event.getAction()) {
				case (MotionEvent.ACTION_DOWN):
					TextView textView = (TextView)v;
					
					if (textView != null) {
						SoundPlayer.getInstance().playSound(FillBlankActivity.this, R.raw.e77736_dj_chronos_button_8);
						
						ArrayList<ClipData.Item> items = new ArrayList<ClipData.Item>();
						items.add(new ClipData.Item(textView.getText()));
						
						ClipData data = new ClipData(v.getTag().toString(), new String[] { ClipDescription.MIMETYPE_TEXT_PLAIN }, items.get(0));
						
						if (v.startDrag(data, new View.DragShadowBuilder(v), v, 0)) {
							v.setVisibility(View.INVISIBLE);
						}
					}
					
					break;
				}
			}
		}
		
		return consume;
	}
	
	@Override
	public final void onPrepare() {
	}
	
	@Override
	public final void onRecycle() {
	}
	
	@Override
	public final void onViewStarted() {
	}
	
	@Override
	public final void onViewStopped() {
	}
	
	@Override
	public final void removeListener(GestureInfo info) {
	}
	
	@Override
	public final void setListener(GestureInfo info) {
	}
}
