/*
 * Floating context menu for a selection on a PDF page. show builds a vertical layout holding a
 * spannable command text and an optional presenter view. It then starts a ContextMenuThread, which
 * waits for that layout to be measured and posts positionLayout to the UI thread. positionLayout
 * places the menu above, below or centred against the selection and moves it there through this
 * view's own padding. clear makes the view transparent and positioning makes it opaque; menuLayout
 * ties each waiting thread to the show call that started it.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.BlurMaskFilter.Blur;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.pdf.selection.Selection;
import udk.android.reader.view.pdf.PdfPageLayout;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;
import app.android.util.ViewUtil;
import udk.android.util.vo.menu.MenuCommandSpan;

/**
 * Context menu shown beside a selection
 */
public final class ContextMenuLayout extends LinearLayout {

	/**
	 * Used only to ask whether the left page is showing in double-page view.
	 */
	private PDF pdf;

	/**
	 * Inset of 10 dip in pixels around the menu; package-visible because ContextMenuThread uses it
	 * in its size check.
	 */
	int padding;
	
	private int gap; // gap between selection and menu
	private int borderWidth;
	
	Paint shadowPaint;
	Paint borderPaint;
	Paint fillPaint;
	
	// for updating caches
	private String currentText;
	
	// for caching
	LinearLayout menuLayout;
	
	public ContextMenuLayout(Context context, PDF pdf) {
		super(context);
		
		this.pdf = pdf;

		// Sizes are given in dip and converted, so spacing keeps the same physical size on any
		// screen density.
		this.padding = SystemUtil.dipToPixel(context, 10);
		this.gap = SystemUtil.dipToPixel(context, 15);
		this.borderWidth = SystemUtil.dipToPixel(context, 1);
		
		this.setPadding(this.padding, this.padding, this.padding, this.padding);
		
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(0xaa000000);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Integer division: a 10 px padding gives a blur radius of 2.
        shadowPaint.setMaskFilter(new BlurMaskFilter(this.padding / 4, Blur.NORMAL));
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xffffffff);
        
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
	}
	
	/**
	 * Adjust the context menu so that it doesn't block the selection
	 * 
	 * @param layout the menu layout to position
	 */
	synchronized final void positionLayout(LinearLayout layout, PdfPageLayout pdfPageLayout, Selection selection, RectF dispRect) {
		// check layout
		if(layout == null) {
			return;
		}
		
		// Room the menu needs on one side of the selection: its measured height plus the gap, e.g.
		// 100 + 15 = 115 px.
		int REFERENCE_HEIGHT;
		{
			REFERENCE_HEIGHT = layout.getHeight() + gap;
		}
		
		// Selection bounds at the current zoom, moved by the page's edges into view coordinates.
		RectF rect = selection.getBounds(pdfPageLayout.getZoom());
		rect.offset(pdfPageLayout.getLeftEdge(), pdfPageLayout.getTopEdge());
		
		// in double page view, a selection that is not on the left page is shifted by half the page width,
		// unless it is an ink annotation without PDF points
		if(LibConfiguration.DOUBLE_PAGE_VIEWING) {
			if(!this.pdf.isLeftInDoublePageView()) {
				if(!(selection instanceof InkAnnotation) || selection.getPdfPts() != null) {
					rect.offset(pdfPageLayout.getPageWidth() * 0.5f, 0);
				}
			}
		}
		
		int location = 0;
		
		// If neither the space above nor the space below exceeds the top-margin setting plus
		// REFERENCE_HEIGHT, the menu is centred. Otherwise it goes above when there is room there,
		// else below. Example: margin 20 px, reference 115 px, selection 300 px below the display
		// top; 300 >= 135, so it goes above at 300 - 115 = 185.
		if (rect.top - dispRect.top < SystemUtil.dipToPixel(getContext(), LibConfiguration.SIZE_DIP_ANNOTATION_CONTEXTMENU_AREA_TOP_MARGIN) + REFERENCE_HEIGHT
				&& dispRect.bottom - rect.bottom < SystemUtil.dipToPixel(getContext(), LibConfiguration.SIZE_DIP_ANNOTATION_CONTEXTMENU_AREA_TOP_MARGIN) + REFERENCE_HEIGHT){
				// center v
				location = (2);
				// The menu's middle is aligned to the display's vertical centre.
				rect.top = (int) (dispRect.centerY() - layout.getHeight() / 2);
		} else if (rect.top - dispRect.top >= SystemUtil.dipToPixel(getContext(), LibConfiguration.SIZE_DIP_ANNOTATION_CONTEXTMENU_AREA_TOP_MARGIN) + REFERENCE_HEIGHT) {
			// top
			location = (1);
			rect.top = (int) (rect.top - REFERENCE_HEIGHT);
			// Keeps the menu's bottom at least padding above the display bottom.
			if (rect.top > dispRect.bottom - layout.getHeight() - (padding)) {
				rect.top = (int) ((dispRect.bottom - layout.getHeight() - (padding)));
				location = 1;
			}
		} else {
			// bottom
			location = 3;
			rect.top = (int) (rect.bottom + gap);
			// Keeps the menu from starting above the display top plus padding.
			if (rect.top < (padding) + dispRect.top) {
				rect.top = (int) ((padding) + dispRect.top);
				location = 3;
			}
		}
		// Centred on the selection, then clamped into padding .. width - padding - menu width.
		// Example: centre 50, menu width 200, padding 10 gives -50, which is raised to 10.
		rect.left = (int) (rect.centerX() - layout.getWidth() / 2);
		if (rect.left < (padding)) {
			rect.left = ((padding));
		}
		if (rect.left + layout.getWidth() > getWidth() - (padding)) {
			rect.left = (getWidth() - (padding) - layout.getWidth());
		}
		// The menu child sits at this view's left and top padding, so this moves it to the
		// computed point.
		this.setPadding((int) rect.left, (int) rect.top, padding, padding);
		
		((TextView) layout.findViewById(Integer.MAX_VALUE)).setLinkTextColor(0xFFFFFFFF);
		// The location code (1 top, 2 centre, 3 bottom) is handed to the background drawable.
		layout.setBackgroundDrawable(new ContextMenuBackground(this, layout, location));
		
		// The menu becomes opaque only after it is positioned, so it is not seen at a stale place.
		ViewUtil.setAlphaOnUiThread(this, 1.0f);
	}
	
	/**
	 * Drops everything show cached, so the next show rebuilds even for the same text. Nulling
	 * menuLayout also makes any waiting ContextMenuThread quit without positioning.
	 */
	public final synchronized void clear() {
		// for caching
		if(menuLayout != null) {
			this.menuLayout.removeAllViews();
			this.menuLayout = null;
		}
		
		this.removeAllViews();
		
		// for updating caches
		this.currentText = null;
		// Restores the uniform padding that positionLayout replaced.
		this.setPadding(padding, padding, padding, padding);
		ViewUtil.setAlphaOnUiThread(this, 0.0f);
	}
	
	/**
	 * Does nothing for a null selection, null text or empty commands. The same text as the last
	 * show returns early, without rebuilding or repositioning.
	 */
	public final synchronized void show(
			final String vText
			, final PdfPageLayout pdfPageLayout
			, final Selection selection
			, final RectF dispRect
			, List commands
			, View presenter) {
		// return if any parameter is invalid
		if(selection == null 
				|| ValueChecker.isEmpty(commands)
				|| vText == null) {
			return;
		}
		
		// for caching
		if(vText.equals(this.currentText)) {
			return;
		}
		
		// for caching
		this.currentText = vText;
		
		// compose string
		CharSequence menuString = MenuCommandSpan.createMenuText(commands, "   ", LibConfiguration.COLOR_ARGB_CONTEXTMENU_TEXT_DEACTIVATED, LibConfiguration.COLOR_ARGB_CONTEXTMENU_TEXT_ACTIVATED);
		
		// for caching
		this.removeAllViews();
		
		Context menuContext = this.getContext();
		
		// for caching
		{
			LinearLayout layout = new LinearLayout(menuContext);
			
			// detect touch event
			layout.setOnTouchListener(new ContextMenuTouchListener(this, layout));
			
			{
				// configure
				layout.setOrientation(LinearLayout.VERTICAL);
				// Bottom padding is doubled.
				layout.setPadding(padding, padding, padding, padding * 2);
			}

			{
				// setting text
				// The height of contextmenu is dependent on this textview
				TextView textView = new TextView(menuContext);
				{
					// The local padding, half the text size in dip converted to pixels, hides the
					// field here.
					int padding = SystemUtil.dipToPixel(menuContext, LibConfiguration.SIZE_DIP_CONTEXTMENU_TEXT / 2);
					textView.setPadding(0, padding, 0, 0);
				}
				{
					// This id lets positionLayout and the thread setup find the text view again
					// through findViewById.
					textView.setId(Integer.MAX_VALUE);
				}
				{
					textView.setText(menuString, BufferType.SPANNABLE);
				}
				{
					textView.setGravity(Gravity.CENTER_VERTICAL);
				}
				// shrink characters horizontally to 80%
				textView.setTextScaleX(0.8f);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, LibConfiguration.SIZE_DIP_CONTEXTMENU_TEXT);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				textView.setLineSpacing(0, 1.5f);
				// The shared MenuLinkMovementMethod maps taps on the text to the command spans.
				textView.setMovementMethod(MenuLinkMovementMethod.getInstance());

				layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			{
				// add the optional presenter view below the text
				if(presenter != null) {
					layout.addView(presenter);
				}
			}
			
			// add to parent view
			this.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			// for caching
			this.menuLayout = layout;
		}

		// for locating adjust
		final LinearLayout layout = this.menuLayout;
		// The text view's size is one of the signals the thread waits on.
		final TextView tester = (TextView) this.menuLayout.findViewById(Integer.MAX_VALUE);
		
		// the thread waits until the menu has been laid out, then positions it
		Thread positionThread = new ContextMenuThread(this, layout, tester, pdfPageLayout, selection, dispRect);
		
		// Daemon, so a waiting thread does not keep the process alive.
		positionThread.setDaemon(true);
		
		positionThread.start();
	}
	
	/**
	 * True between show and clear while a menu layout is attached, whatever the alpha.
	 */
	public final synchronized boolean isShowing() {
		return this.getChildCount() > 0;
	}
}
