/*
 * Builds a vertical note panel for one annotation: an optional menu row, an EditText holding the
 * annotation's contents, and a list of its replies fetched from the annotation service. The text
 * field starts read-only and becomes editable through enableEditing. That happens at once when the
 * contents are blank, or later via the click listener or runEditAction. Each change of editing
 * state rebuilds the menu text. The menu offers an OK entry and a second entry backed by
 * createMenuRunnable. The light theme flag picks the background colors and decides whether the
 * EditText's own background is saved and restored around editing.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.annotation.MenuLinkMovementMethod;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;
import udk.android.util.vo.menu.BaseMenuItem;
import udk.android.util.vo.menu.MenuCommandSpan;

/**
 * 주석 메모 보기<br>
 * - 메모 수정 가능
 */
public final class AnnotationNoteView extends LinearLayout {

	Annotation annotation;				// 주석
	AnnotationListView contentList;		// 메모 컨텐츠 목록 뷰
	EditText editText;					// 텍스트 편집
	PDF pdf;							// PDF
	/**
	 * Stored by setCallback, which also posts a PageRefreshTask for this view.
	 */
	Runnable callback;
	
	private boolean lightTheme;
	private boolean showMenu;
	private TextView menuText;
	/**
	 * The EditText's original background, saved only under the light theme so that enableEditing
	 * can put it back after disableEditing has cleared it.
	 */
	private Drawable defaultBackground;
	
	/**
	 * Constructor
	 */
	public AnnotationNoteView(Context context, PDF pdf, Annotation annotation, boolean lightTheme, boolean showMenu) {
		super(context);
		
		this.pdf = pdf;
		this.annotation = annotation;
		this.showMenu = showMenu;
		this.lightTheme = lightTheme;
		
		// Replies are fetched before any child view exists and are handed to the list adapter
		// further down.
		List list = pdf.getAnnotationService().getReplies(annotation);
		
		// Background color
		if(lightTheme) {
			setBackgroundColor(LibConfiguration.COLOR_32_BACKGROUND_LIGHT);
		}
		
		int padding = SystemUtil.dipToPixel(context, 5);
		setPadding(padding, padding, padding, padding);
		setOrientation(VERTICAL);
		
		// 메뉴
		if(showMenu) {
			LinearLayout menuLayout = new LinearLayout(context);
			menuLayout.setGravity(Gravity.CENTER);
			menuLayout.setOrientation(HORIZONTAL);
			// Weight 0 keeps the menu row at its content height, while the reply list below takes
			// the spare space with weight 1.
			addView(menuLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0));

			// Divider
			View divider = new View(context);
			// An empty 1 px high view with weight 1 takes the row's free width, pushing the menu
			// text to the right end.
			menuLayout.addView(divider, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1, 1));
			
			this.menuText = new TextView(context);
			// MenuLinkMovementMethod makes the clickable spans built in updateMenu react to taps.
			this.menuText.setMovementMethod(MenuLinkMovementMethod.getInstance());
			this.menuText.setPadding(padding, 0, padding, 0);
			this.menuText.setTextScaleX(0.8f);
			this.menuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LibConfiguration.SIZE_DIP_MAIN_MENU_TEXT);
			this.menuText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			menuLayout.addView(menuText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
		}
		
		// 텍스트 편집
		editText = new EditText(context);
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		if(lightTheme) {
			// Captured before disableEditing below sets the background to null; otherwise the
			// original drawable could not be restored.
			defaultBackground = editText.getBackground();
		}
		// Starts read-only. disableEditing calls updateMenu, which uses menuText, so the menu row
		// has to be built before this point.
		disableEditing();
		
		// Empty note : Enable editing immediately
		if(ValueChecker.isBlank(annotation.getContents())) {
			// Blank contents skip the read-only phase. enableEditing finds the field not
			// focusable, so it makes it focusable and schedules the keyboard.
			enableEditing();
		}
		
		editText.setOnClickListener(new ClickListener(this));
		editText.setHint(ResourceStrings.inputContentsMessage);
		editText.setText(annotation.getContents());
		editText.setGravity(Gravity.TOP);
		if(lightTheme) {
			editText.setTextColor(LibConfiguration.COLOR_32_TEXT_IN_LIGHT);
		}
		addView(editText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0));
		
		// 메모 컨텐츠 목록(답글들)
		contentList = new AnnotationListView(context, new AnnotationListAdapter(pdf, annotation, list));
		// Weight 1 gives the reply list all the height left after the menu row and the text field.
		addView(contentList, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		
		// Update menu
		updateMenu();
	}

	/**
	 * 편집 모드 활성화
	 */
	final void enableEditing() {
		// The focusable check turns repeat calls into no-ops, so the keyboard is not scheduled
		// again while the field is already editable.
		if(!editText.isFocusable()) {
			if(this.lightTheme) {
				editText.setBackgroundDrawable(defaultBackground);
			}
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			// ShowSoftKeyboard is posted to run 100 ms after requestFocus rather than being run at
			// once.
			editText.postDelayed(new ShowSoftKeyboard(this), 100);
			updateMenu();
		}
	}

	/**
	 * 편집 모드 비활성화
	 */
	final void disableEditing() {
		// Unlike enableEditing there is no state guard: every call clears focusability, hides the
		// soft input and rebuilds the menu.
		if(this.lightTheme) {
			editText.setBackgroundDrawable(null);
		}
		editText.setFocusable(false);
		editText.setFocusableInTouchMode(false);
		SystemUtil.hideSoftInput(editText, null);
		updateMenu();
	}	
	
	/**
	 * Update menu
	 */
	final void updateMenu() {
		// Without a menu row, menuText is null, so the whole rebuild is skipped.
		if(showMenu) {
			List menuItemList = new ArrayList();

			// OK
			menuItemList.add(new BaseMenuItem(ResourceStrings.okLabel, new RunPostAction(this)));
			
			// 답글
			menuItemList.add(new BaseMenuItem(ResourceStrings.replyLabel, this.createMenuRunnable()));
			
			// Items are joined with a dotted separator and styled with the deactivated and
			// activated menu colors.
			CharSequence menuTextValue = MenuCommandSpan.createMenuText(menuItemList, "  .  ",
					LibConfiguration.COLOR_32_MENU_DEACTIVATED,
					LibConfiguration.COLOR_32_MENU_ACTIVATED);
			
			menuText.setText(menuTextValue, TextView.BufferType.SPANNABLE);
		}
	}
	
	/**
	 * 메모 편집 모드 활성화 액션 생성
	 */
	final Runnable createEditRunnable() {
		return new AnnotationTextUpdater(this);
	}
	
	/**
	 * 답글 추가 액션 생성
	 */
	private Runnable createMenuRunnable() {
		return new AnnotationDeleteRunnable(this);
	}
	
	public final void runMenuAction() {
		createMenuRunnable().run();
	}	
	
	/**
	 * Set Callback
	 */
	public final void setCallback(Runnable callback) {
		this.callback = callback;
		// Posting defers PageRefreshTask until the view's message queue reaches it, after this
		// call has returned.
		post(new PageRefreshTask(this));
	}		
	
	/**
	 * Reads the list under the note again.
	 */
	final void refresh() {
		contentList.refreshView();
	}
	
	public final void runEditAction() {
		createEditRunnable().run();
	}	
	
}
