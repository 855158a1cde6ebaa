package udk.android.reader.pdf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.ValueChecker;

/**
 * 문서 검색<br>
 * <pre>
 * 찾기 대화상자(대소문자 구분, 단어 단위, 여러 단어, 방향, 시작 페이지)를 보여주고
 * 페이지마다 찾은 결과를 모은다. 찾은 첫 페이지로 이동한다.
 * </pre>
 */
public class ReaderView
{
	public static final int FORWARD = 0;
	public static final int BACKWARD = 1;
	public static final int START_FROM_FIRST = 0;
	public static final int START_FROM_CURRENT = 1;
	public static final int START_FROM_LAST = 2;

	PDF pdf;
	Dialog searchDialog;
	AlertDialog choiceDialog;
	/** 페이지별 찾은 결과(PageSelection 목록) */
	Map pageMatches;
	/** 찾은 페이지 */
	List matchedPages;
	int pagesSearched;
	/** 지금까지 찾은 수 */
	int charOffset;

	/** 문서를 보여주는 뷰: 찾은 페이지로 가고 찾은 결과를 그린다. 없으면 문서만 움직인다. */
	private PDFView view;
	private Context context;
	private Handler handler;
	private EditText searchText;
	volatile PageSearchThread searchThread;

	private String keyword;
	private boolean matchCase;
	private boolean wholeWord;
	private int direction = FORWARD;
	private int multiWords;
	private int range = START_FROM_CURRENT;
	/** Run once, as the search that the find dialog asks for starts; or null. */
	private Runnable onFind;

	public ReaderView(Context context,PDF pdf)
	{
		this.context = context;
		this.pdf = pdf;
		this.handler = new Handler(Looper.getMainLooper());
		this.pageMatches = new HashMap();
		this.matchedPages = new ArrayList();
	}

	/** 뷰가 보여주는 문서의 검색 */
	public ReaderView(PDFView view)
	{
		this(view.getContext(),view.getPDF());
		this.view = view;
	}

	/**
	 * <pre>
	 * 찾기 대화상자를 보여준다. 이미 찾은 적이 있으면 단어만 묻고 앞의 옵션으로 찾는다.
	 * </pre>
	 *
	 * @param onFind run as the dialog's search starts (the reader's frame shows its progress), or null
	 */
	public final void showFindDialog(Runnable onFind)
	{
		this.onFind = onFind;
		boolean existValues = this.keyword != null;
		List directionValues = Arrays.asList(ResourceStrings.normalLabel,ResourceStrings.reverseLabel);
		List multiWordsValues = Arrays.asList(ResourceStrings.exactlyLabel,ResourceStrings.orLabel,ResourceStrings.andLabel);
		List rangeValues = Arrays.asList(ResourceStrings.firstPageLabel,ResourceStrings.currentPageLabel,ResourceStrings.lastPageLabel);

		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		this.searchText = new EditText(this.context);
		this.searchText.setSingleLine(true);
		this.searchText.setHint(ResourceStrings.searchWordHint);
		if(existValues)
		{
			this.searchText.setText(this.keyword);
		}
		layout.addView(this.searchText);

		CheckBox matchCaseBox = new CheckBox(this.context);
		matchCaseBox.setText(ResourceStrings.caseSensitiveLabel);
		matchCaseBox.setChecked(this.matchCase);
		CheckBox wholeWordBox = new CheckBox(this.context);
		wholeWordBox.setText(ResourceStrings.wholeWordOnlyLabel);
		wholeWordBox.setChecked(this.wholeWord);
		EditText directionText = choiceInput(ResourceStrings.directionLabel,(String)directionValues.get(this.direction));
		EditText multiWordsText = choiceInput(ResourceStrings.multiWordsLabel,(String)multiWordsValues.get(this.multiWords));
		EditText rangeText = choiceInput(ResourceStrings.startFromLabel,(String)rangeValues.get(this.range));
		if(!existValues)
		{
			layout.addView(matchCaseBox);
			layout.addView(wholeWordBox);
			layout.addView(multiWordsText);
			layout.addView(rangeText);
			layout.addView(directionText);
			multiWordsText.setOnTouchListener(new RunnableTouchListener(this,new ChoiceDialogRunnable(this,multiWordsText,ResourceStrings.multiWordsLabel,this.context,multiWordsValues)));
			rangeText.setOnTouchListener(new RunnableTouchListenerAlt(this,new DualChoiceDialogRunnable(this,rangeText,ResourceStrings.startFromLabel,this.context,rangeValues,directionText,ResourceStrings.directionLabel,directionValues)));
			directionText.setOnTouchListener(new UpTouchRunnableListener(this,new ChoiceListDialogRunnable(this,directionText,ResourceStrings.directionLabel,this.context,directionValues)));
		}
		this.searchText.setOnEditorActionListener(new SearchEditorActionListener(this,this.searchText,existValues,matchCaseBox,wholeWordBox,
				directionValues,directionText,ResourceStrings.directionLabel,multiWordsValues,multiWordsText,ResourceStrings.multiWordsLabel,rangeValues,rangeText,ResourceStrings.startFromLabel));

		this.searchDialog = new AlertDialog.Builder(this.context)
			.setTitle(ResourceStrings.searchLabel)
			.setView(layout)
			.setPositiveButton(ResourceStrings.searchLabel,new FindDialogClickListener(this,this.searchText,existValues,matchCaseBox,wholeWordBox,
					directionValues,directionText,ResourceStrings.directionLabel,multiWordsValues,multiWordsText,ResourceStrings.multiWordsLabel,rangeValues,rangeText,ResourceStrings.startFromLabel))
			.setNegativeButton(ResourceStrings.cancelLabel,new RefreshOnClickListener(this))
			.create();
		this.searchDialog.setOnDismissListener(new RefreshOnDismissListener(this));
		this.searchDialog.show();
		this.searchText.post(new ShowSoftInputRunnable(this,this.context,this.searchText));
	}

	/** 선택 항목을 "이름 값"으로 보여주는 입력란: 누르면 선택 대화상자가 열린다. */
	private EditText choiceInput(String format,String value)
	{
		EditText input = new EditText(this.context);
		input.setFocusable(false);
		input.setText(format + " " + value);
		return input;
	}

	/**
	 * <pre>
	 * 앞의 옵션으로 찾는다.
	 * </pre>
	 */
	public final void findText(String keyword)
	{
		findText(keyword,this.matchCase,this.wholeWord,this.direction,this.multiWords,this.range);
	}

	/**
	 * <pre>
	 * 페이지를 차례로 찾는다. 앞의 검색은 멈춘다.
	 * </pre>
	 *
	 * @param multiWords 여러 단어: 0 그대로, 1 어느 하나, 2 모두
	 * @param range START_FROM_FIRST, START_FROM_CURRENT, START_FROM_LAST
	 */
	public final void findText(String keyword,boolean matchCase,boolean wholeWord,int direction,int multiWords,int range)
	{
		if(this.searchThread != null)
		{
			this.searchThread.searching = false;
		}
		this.keyword = keyword;
		this.matchCase = matchCase;
		this.wholeWord = wholeWord;
		this.direction = Math.max(direction,FORWARD);
		this.multiWords = Math.max(multiWords,0);
		this.range = Math.max(range,START_FROM_FIRST);
		if(ValueChecker.isBlank(keyword))
		{
			return;
		}
		this.searchThread = new PageSearchThread(this,keyword,matchCase,wholeWord,this.multiWords,this.direction,this.range);
		this.searchThread.start();
		if(this.onFind != null)
		{
			this.handler.post(this.onFind);
			this.onFind = null;
		}
	}

	/** A search runs. */
	public final boolean isRunning()
	{
		PageSearchThread thread = this.searchThread;
		return thread != null && thread.isAlive();
	}

	/** Searches the last word again with the same options. */
	public final void restart()
	{
		findText(this.keyword);
	}

	/** 페이지에서 찾은 결과(PageSelection 목록), 없으면 null */
	public final List getPageMatches(int page)
	{
		synchronized(this.pageMatches)
		{
			return (List)this.pageMatches.get(page);
		}
	}

	final void clearSearchResults()
	{
		synchronized(this.pageMatches)
		{
			this.pageMatches.clear();
			this.matchedPages.clear();
			this.pagesSearched = 0;
			this.charOffset = 0;
		}
	}

	/**
	 * <pre>
	 * 한 페이지의 결과가 들어왔다(range.end 페이지, range.start 지금까지 찾은 수).
	 * 첫 결과면 그 페이지로 간다.
	 * </pre>
	 */
	final void refreshMatches(CharRange range)
	{
		final int page = range.end;
		if(this.matchedPages.size() == 1 && page != this.pdf.getPage())
		{
			this.handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(ReaderView.this.view != null)
					{
						ReaderView.this.view.goToPage(page);
					}
					else
					{
						ReaderView.this.pdf.updatePage(page);
					}
				}
			});
		}
		else
		{
			hidePrevMatches();
		}
	}

	/** 찾기가 끝났다: 보이는 페이지를 찾은 결과와 함께 다시 그린다. */
	final void onFindCompleted()
	{
		hidePrevMatches();
	}

	/** 찾은 수를 알린다. */
	final void showSearchSummary()
	{
		final String summary = ResourceStrings.searchLabel + " : " + this.charOffset;
		this.handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(ReaderView.this.context,summary,Toast.LENGTH_SHORT).show();
			}
		});
	}

	final void hideKeypad()
	{
		if(this.searchText != null)
		{
			InputMethodManager imm = (InputMethodManager)this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.searchText.getWindowToken(),0);
		}
	}

	/** 보이는 페이지를 다시 그려 지난 결과의 강조를 지운다. */
	final void hidePrevMatches()
	{
		if(this.view != null)
		{
			this.view.refresh();
		}
		final PDFRenderThread viewer = this.pdf.getViewer();
		if(viewer != null && this.pdf.isOpened())
		{
			viewer.invalidate(new RectF(0,0,this.pdf.getPageWidth(),this.pdf.getPageHeight()));
		}
	}
}
