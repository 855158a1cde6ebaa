/*
 * Builds and runs the annotation toolbar over the page: a vertical strip with a root row of tool
 * items and a second row for an open submenu, each shown or hidden through its ToolbarSection.
 * show() rebuilds the root row from the LibConfiguration flags as they stand at that call.
 * openGroup() fills the second row with a submenu's items plus a close item, swaps the rows and
 * calls the submenu's onOpen. dismiss() undoes this: it clears the active tool, swaps the rows
 * back and calls onClose. show, hide and openGroup all begin with dismiss, so a previous submenu
 * is always closed first.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.SystemUtil;
import app.android.util.ValueHolder;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.IconFactory;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.util.vo.menu.MenuCategory;
import udk.android.util.vo.menu.ViewMenuItem;

/**
 * The strip of annotation tools over the page: one item for each tool that the library offers
 * (LibConfiguration.USE_*) and the toolbar shows (LibConfiguration.TOOLBAR_STATE_ENABLE_*). An item
 * with a submenu opens it in the strip's second row, with a close item; closing it ends the tool.
 * As a Runnable it is the close item's action.
 */
public final class PdfToolbar extends LinearLayout implements Runnable {

	final PDFView pdfView;

	/** The view the rounded background is drawn for: the strip. */
	final View anchor;

	/**
	 * openGroup is the submenu whose items fill groupRow. It is null while the root row is shown,
	 * and also while hideTools shows only a close item.
	 */
	private ToolbarSection rootSection;
	private ToolbarSection groupSection;
	/**
	 * Both rows are children of this strip; each ToolbarSection shows or hides one row as a whole.
	 */
	private LinearLayout rootRow;
	private LinearLayout groupRow;
	private MenuCategory openGroup;

	public PdfToolbar(PDFView pdfView) {
		super(pdfView.getContext());
		this.pdfView = pdfView;
		// The strip draws its own rounded background, so it is its own anchor.
		this.anchor = this;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = SystemUtil.dipToPixel(getContext(), LibConfiguration.SIZE_DIP_PADDING);
		setPadding(padding, padding, padding, padding);
		// The rounded box is filled with the configured toolbar colour and stroked in grey;
		// anti-aliasing keeps the curved corners smooth.
		Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
		fill.setColor(LibConfiguration.COLOR_32_ATOOLBAR_BG);
		Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(0xFF888888);
		setBackgroundDrawable(new RoundRectDrawable(this, fill, border));
		this.rootRow = new LinearLayout(getContext());
		this.groupRow = new LinearLayout(getContext());
		// The second row starts hidden, and the whole strip stays gone until show() is called.
		this.groupRow.setVisibility(GONE);
		addView(this.rootRow);
		addView(this.groupRow);
		this.rootSection = new ToolbarSection(this.rootRow);
		this.groupSection = new ToolbarSection(this.groupRow);
		setVisibility(GONE);
	}

	/** The items of the tools switched on, in the order of the toolbar items dialog. */
	private List createItems() {
		// Each tool needs both its library switch (USE_*) and its toolbar switch
		// (TOOLBAR_STATE_ENABLE_*). The order of these blocks is the order of the items in the
		// row.
		PDFView v = this.pdfView;
		AnnotationService service = v.getAnnotationService();
		List items = new ArrayList();
		if (LibConfiguration.USE_ANNOTATION && LibConfiguration.USE_ANNOTATION_LIST_ON_TOOLBAR && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LIST) {
			items.add(PdfMenus.annotationListMenu(v));
		}
		// Scrap tools are added only on API level 14 or later, on top of USE_SCRAP and their own
		// toolbar switches.
		if (LibConfiguration.USE_SCRAP && Build.VERSION.SDK_INT >= 14) {
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED) {
				items.add(PdfMenus.rightAngledScrapMenu(v));
			}
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_FREE) {
				items.add(PdfMenus.freeScrapMenu(v));
			}
		}
		if (LibConfiguration.USE_SIGNATURE_TOOLKIT && LibConfiguration.TOOLBAR_STATE_ENABLE_SIGN) {
			items.add(PdfMenus.signMenu(v));
		}
		// Audio recording also needs the view to report recording as available.
		if (v.isAudioRecordAvailable() && LibConfiguration.USE_ANNOTATION_CREATE_AUDIO_RECORD && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD) {
			items.add(PdfMenus.audioRecordMenu(v));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_FILEATTACHMENT && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT) {
			items.add(PdfMenus.fileAttachmentMenu(v));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_NOTE && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE) {
			items.add(group("Text", ResourceStrings.noteLabel, new NoteSubmenu(v)));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_FREEHAND && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND) {
			// The holder starts empty because PalmRejectionToggle must receive it before the palm
			// item exists. It is filled with that item right after, which links the toggle and its
			// item.
			ValueHolder toggle = new ValueHolder(null);
			MenuCategory freehand = new FreehandSubMenu(v, toggle, service);
			freehand.addItem(new ColorMenuCommand(getContext(), LibConfiguration.ANNOTATION_COLOR_FREEHAND, false, new FreehandColorListener(getContext(), service, v)));
			freehand.addItem(new StrokeWidthMenu(getContext(), new FreehandBorderWidthListener(getContext(), service, v)));
			ViewMenuItem palm = new ViewMenuItem(IconFactory.getInstance().createNamedIconView(getContext(), "tool_scrollLock"), "palm rejection", new PalmRejectionToggle(toggle));
			toggle.value = palm;
			freehand.addItem(palm);
			freehand.addItem(new ViewMenuItem(IconFactory.getInstance().createNamedIconView(getContext(), "undo"), ResourceStrings.undoLabel, new DeleteAnnotationTask(service, v)));
			freehand.addItem(new ViewMenuItem(IconFactory.getInstance().createNamedIconView(getContext(), "tool_nextBlock"), ResourceStrings.redoLabel, new SaveAnnotationTask(service, v)));
			items.add(group("Ink", ResourceStrings.freehandLabel, freehand));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_IMAGE_DRAW) {
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW) {
				items.add(PdfMenus.drawMenu(v));
			}
			// spenDrawMenu may return null, so the SPen item is added only when one exists and its
			// toolbar switch is on.
			ViewMenuItem spen = PdfMenus.spenDrawMenu(v);
			if (spen != null && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW) {
				items.add(spen);
			}
		}
		if (LibConfiguration.USE_ANNOTATION_TYPEWRITER && LibConfiguration.USE_ANNOTATION_CREATE_TYPEWRITER && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER) {
			items.add(PdfMenus.freeTextMenu(v));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_TEXTBOX && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX) {
			MenuCategory textBox = new TextBoxSubmenu(v);
			textBox.addItem(new ColorMenuCommand(getContext(), LibConfiguration.ANNOTATION_COLOR_TEXTBOX, true, new TextBoxColorListener(getContext())));
			// The inner colour item is hidden while the text box has no inner colour. The check
			// box below starts from the same setting and is handed this item.
			ColorMenuCommand inner = new ColorMenuCommand(getContext(), LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER, false, new TextBoxInnerColorListener(getContext()));
			inner.getView().setVisibility(LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS ? VISIBLE : GONE);
			textBox.addItem(inner);
			android.widget.CheckBox box = new android.widget.CheckBox(getContext());
			box.setChecked(LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS);
			box.setOnCheckedChangeListener(new TextBoxInnerToggleListener(getContext(), inner));
			// The check box handles its own taps, so this item's action is a no-op.
			textBox.addItem(new ViewMenuItem(box, "hasInner", new FigureInnerItemAction()));
			textBox.addItem(new StrokeWidthMenu(getContext(), new TextBoxBorderWidthListener(getContext())));
			items.add(group("FreeText", ResourceStrings.textBoxLabel, textBox));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_IMAGE && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE) {
			items.add(PdfMenus.imageMenu(v));
		}
		// Highlight, strikeout and underline can each add two items, each under its own switch:
		// the single tool and a submenu for continuous use.
		if (LibConfiguration.USE_ANNOTATION_CREATE_HIGHLIGHT) {
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT) {
				items.add(PdfMenus.highlightMenu(v));
			}
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS) {
				items.add(group("Highlight", ResourceStrings.highlightLabel, new HighlightSubmenu(v)));
			}
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_STRIKEOUT) {
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT) {
				items.add(PdfMenus.strikeoutMenu(v));
			}
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS) {
				items.add(group("StrikeOut", ResourceStrings.strikeOutLabel, new StrikeoutSubmenu(v)));
			}
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_UNDERLINE) {
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE) {
				items.add(PdfMenus.underlineMenu(v));
			}
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS) {
				items.add(group("Underline", ResourceStrings.underlineLabel, new UnderlineSubmenu(v)));
			}
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_RECTANGLE && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE) {
			// Rectangle and oval get an inner colour item (hasInner true); line and arrow do not.
			items.add(figure("Square", ResourceStrings.rectangleLabel, new RectangleSubmenu(v), true));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_OVAL && LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL) {
			items.add(figure("Circle", ResourceStrings.ovalLabel, new OvalSubmenu(v), true));
		}
		if (LibConfiguration.USE_ANNOTATION_CREATE_LINE) {
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LINE) {
				items.add(figure("Line", ResourceStrings.lineLabel, new LineSubmenu(v), false));
			}
			if (LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW) {
				items.add(figure("PolyLine", ResourceStrings.arrowLabel, new ArrowSubMenu(v), false));
			}
		}
		if (LibConfiguration.TOOLBAR_STATE_ENABLE_EDIT) {
			items.add(PdfMenus.settingsMenu(v));
		}
		return items;
	}

	/** An item, with the annotation icon of the kind, that opens the submenu. */
	private ViewMenuItem group(String kind, String label, MenuCategory menu) {
		// The icon is chosen by the annotation kind, for example "Ink" for freehand. The item's
		// action is null; the submenu is attached with setGroup instead.
		ViewMenuItem item = new ViewMenuItem(IconFactory.getInstance().createIconView(getContext(), kind, false), label, null);
		item.setGroup(menu);
		return item;
	}

	/** A figure's submenu with its colours and stroke width. */
	private ViewMenuItem figure(String kind, String label, MenuCategory menu, boolean hasInner) {
		// The figure's shared colour and width items are added to the submenu before the toolbar
		// item is built.
		FigureMenuBuilder.addItems(getContext(), menu, hasInner);
		return group(kind, label, menu);
	}

	/**
	 * Rebuilds a row from scratch. The old views are removed, then each item's view gets a click
	 * listener bound to this toolbar and a left and right margin of the padding size.
	 */
	private void fill(LinearLayout row, List items) {
		row.removeAllViews();
		int margin = SystemUtil.dipToPixel(getContext(), LibConfiguration.SIZE_DIP_PADDING);
		for (Iterator it = items.iterator(); it.hasNext();) {
			ViewMenuItem item = (ViewMenuItem) it.next();
			View view = item.getView();
			// Android refuses to add a view that already has a parent, so a view still attached
			// elsewhere is detached first.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			view.setOnClickListener(new MenuItemClickListener(this, item));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, margin, 0);
			row.addView(view, lp);
		}
	}

	/** Shows the strip with the tools switched on now. */
	public final void show() {
		// Closing any open submenu first ends its tool before the root row is rebuilt. createItems
		// reads the flags now, so changes saved from the toolbar items dialog take effect here.
		dismiss();
		fill(this.rootRow, createItems());
		setVisibility(VISIBLE);
	}

	public final void hide() {
		// Closing the open submenu first keeps its tool from staying active under a hidden strip.
		dismiss();
		setVisibility(GONE);
	}

	/** Opens the submenu in the second row in place of the tools, and starts its tool. */
	final void openGroup(MenuCategory group) {
		// The previous submenu's onClose, called inside dismiss, runs before this submenu's
		// onOpen.
		dismiss();
		this.openGroup = group;
		List items = group.getItems();
		// The close item's action is this toolbar, whose run() calls dismiss(). It is appended to
		// the list returned by the submenu's getItems().
		items.add(new ViewMenuItem(IconFactory.getInstance().createNamedIconView(getContext(), "btn_nav_close"), ResourceStrings.closeLabel, this));
		fill(this.groupRow, items);
		this.rootSection.setVisible(false);
		this.groupSection.setVisible(true);
		// onOpen runs last, after the submenu's row has been filled and made visible.
		group.onOpen();
	}

	/** The tools give way to the close item while a tool runs (PDFView.hideToolbar). */
	public final void hideTools() {
		// With no submenu open, the second row is refilled with just a close item. With one open,
		// its row, which already ends in a close item, is left as it is.
		if (this.openGroup == null) {
			List items = new ArrayList();
			items.add(new ViewMenuItem(IconFactory.getInstance().createNamedIconView(getContext(), "btn_nav_close"), ResourceStrings.closeLabel, this));
			fill(this.groupRow, items);
		}
		this.rootSection.setVisible(false);
		this.groupSection.setVisible(true);
	}

	/** Closes the open submenu, which ends its tool, and shows the tools again. */
	public final void dismiss() {
		// openGroup is cleared before onClose runs, so anything onClose calls back into sees no
		// open submenu. The tool reset then puts the view back into its normal interaction state.
		MenuCategory group = this.openGroup;
		this.openGroup = null;
		this.groupSection.setVisible(false);
		this.rootSection.setVisible(true);
		this.pdfView.getAnnotationToolbar().setActiveAnnotationTool(null);
		if (group != null) {
			group.onClose();
		}
	}

	/** A tool's result came: the rows are drawn again. */
	public final void refreshMenu() {
		// invalidate only redraws the two rows; their items are not rebuilt.
		this.rootRow.invalidate();
		this.groupRow.invalidate();
	}

	public final MenuCategory getOpenGroup() {
		return this.openGroup;
	}

	/** The close item. */
	@Override
	public final void run() {
		dismiss();
	}
}
