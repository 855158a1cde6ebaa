/*
 * Static factory for the annotation toolbar's menu items. Each public method builds one
 * ViewMenuItem with an icon from IconFactory and gives it either a Runnable action or a
 * MenuCategory group. A group makes MenuItemClickListener open the submenu instead of running an
 * action. Draw and sign share one builder and differ only in icon and in the ResultCallback that
 * receives the finished bitmap. The highlight, strikeout and underline menus each pair a selection
 * submenu with a color item and an undo item on one AnnotationService.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;
import android.view.View;

import app.android.util.ResultCallback;
import udk.android.util.vo.menu.MenuCategory;
import udk.android.util.vo.menu.ViewMenuItem;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.resource.IconFactory;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.SPenDetector;

public final class PdfMenus {

	/**
	 * The three icon loaders differ only in which IconFactory method, or which flag, they pass.
	 */
	private static View loadIcon(Context context, String name) {
		return IconFactory.getInstance().createIconView(context, name, false);
	}

	private static View loadIconSelected(Context context, String name) {
		return IconFactory.getInstance().createIconView(context, name, true);
	}

	private static View loadIconDefault(Context context, String name) {
		return IconFactory.getInstance().createNamedIconView(context, name);
	}

	/**
	 * Builds a root item that opens a DrawSubmenu holding brush and eraser items. Both items start
	 * with null actions because each action is constructed with references to both items, so the
	 * actions can only be set once both exist.
	 */
	private static ViewMenuItem createDrawMenu(PDFView view, String baseIcon, ResultCallback rc) {
		Context context = view.getContext();
		ViewMenuItem brush = new ViewMenuItem(loadIconDefault(context, "brush"), "brush", null);
		ViewMenuItem eraser = new ViewMenuItem(loadIconDefault(context, "erase"), "eraser", null);
		brush.setAction(new BrushPickerRunnable(view, brush, eraser, context));
		eraser.setAction(new EraserCommand(view, brush, eraser, context));
		MenuCategory drawMenu = new DrawSubmenu(view, brush, eraser, rc);
		drawMenu.addItem(brush);
		drawMenu.addItem(eraser);
		// The root has no action of its own; setGroup makes a click open drawMenu.
		ViewMenuItem root = new ViewMenuItem(loadIconDefault(context, baseIcon), "draw", null);
		root.setGroup(drawMenu);
		return root;
	}

	public static ViewMenuItem freeTextMenu(PDFView view) {
		Context context = view.getContext();
		View icon = loadIconDefault(context, "FreeTextTypeWriterAnnotation");
		ViewMenuItem menu = new ViewMenuItem(icon, ResourceStrings.typeWriterLabel, new FreeTextRunnable(view));
		return menu;
	}

	public static ViewMenuItem imageMenu(PDFView view) {
		Context context = view.getContext();
		View icon = loadIcon(context, "Image");
		ViewMenuItem menu = new ViewMenuItem(icon, ResourceStrings.imageLabel, new ImageInsertRunnable(view));
		return menu;
	}

	public static ViewMenuItem audioRecordMenu(PDFView view) {
		Context context = view.getContext();
		View icon = loadIconDefault(context, "mic");
		// The item is created with a null action because AudioRecordRunnable needs the item itself
		// to toggle its highlight.
		ViewMenuItem menu = new ViewMenuItem(icon, "audio record", null);
		menu.setAction(new AudioRecordRunnable(view, menu, context));
		return menu;
	}

	public static ViewMenuItem fileAttachmentMenu(PDFView view) {
		Context context = view.getContext();
		View icon = loadIcon(context, "FileAttachment");
		ViewMenuItem menu = new ViewMenuItem(icon, ResourceStrings.fileAttachmentLabel, new AttachmentRunnable(view));
		return menu;
	}

	public static ViewMenuItem drawMenu(PDFView view) {
		ResultCallback rc = new DrawBitmapCallback(view);
		return createDrawMenu(view, "draw", rc);
	}

	/**
	 * Uses the same builder as drawMenu, but SignBitmapCallback places the bitmap together with a
	 * BitmapRecycleRunnable.
	 */
	public static ViewMenuItem signMenu(PDFView view) {
		ResultCallback rc = new SignBitmapCallback(view);
		return createDrawMenu(view, "sign", rc);
	}

	/**
	 * Returns null when SPenDetector reports the S Pen SDK unavailable, so callers must handle a
	 * missing item. Unlike the plain draw menu, its pen and erase items act directly on the
	 * SCanvasDrawView and carry no highlight state.
	 */
	public static ViewMenuItem spenDrawMenu(PDFView view) {
		ResultCallback rc = new SpenBitmapCallback(view);
		if (SPenDetector.isSpenSdkAvailable()) {
			Context context = view.getContext();
			MenuCategory drawMenu = new SpenDrawSubmenu(view, rc);
			drawMenu.addItem(new ViewMenuItem(loadIconDefault(context, "brush"), "brush", new SpenPenRunnable(view)));
			drawMenu.addItem(new ViewMenuItem(loadIconDefault(context, "erase"), "erase", new SpenEraseRunnable(view)));
			ViewMenuItem root = new ViewMenuItem(loadIconDefault(context, "draw_spen"), "draw", null);
			root.setGroup(drawMenu);
			return root;
		}
		return null;
	}

	/**
	 * The submenu and the undo item share one AnnotationService taken from the view, so undo acts
	 * on the same service the submenu was given. The color item starts from the current highlight
	 * color setting.
	 */
	public static ViewMenuItem highlightMenu(PDFView view) {
		Context context = view.getContext();
		AnnotationService annotation = view.getAnnotationService();
		ViewMenuItem root = new ViewMenuItem(loadIconSelected(context, "Highlight"), ResourceStrings.highlightLabel, null);
		MenuCategory sub = new HighlightSelectionSubmenu(view, annotation);
		sub.addItem(new ColorMenuCommand(context, LibConfiguration.ANNOTATION_COLOR_HIGHLIGHT, false, new HighlightColorCallback(context)));
		sub.addItem(new ViewMenuItem(loadIconDefault(context, "undo"), ResourceStrings.undoLabel, new UndoHighlightRunnable(annotation)));
		root.setGroup(sub);
		return root;
	}

	/**
	 * Same shape as highlightMenu. StrikeoutSelectionSubmenu starts and stops the service,
	 * StrikeoutMenuColorListener saves the chosen color, and undo reverts on the shared service.
	 */
	public static ViewMenuItem strikeoutMenu(PDFView view) {
		Context context = view.getContext();
		AnnotationService annotation = view.getAnnotationService();
		ViewMenuItem root = new ViewMenuItem(loadIconSelected(context, "StrikeOut"), ResourceStrings.strikeOutLabel, null);
		MenuCategory sub = new StrikeoutSelectionSubmenu(view, annotation);
		sub.addItem(new ColorMenuCommand(context, LibConfiguration.ANNOTATION_COLOR_STRIKEOUT, false, new StrikeoutMenuColorListener(context)));
		sub.addItem(new ViewMenuItem(loadIconDefault(context, "undo"), ResourceStrings.undoLabel, new UndoStrikeoutRunnable(annotation)));
		root.setGroup(sub);
		return root;
	}

	/**
	 * Same shape as strikeoutMenu, using the underline submenu, the underline color setting and
	 * the underline color listener.
	 */
	public static ViewMenuItem underlineMenu(PDFView view) {
		Context context = view.getContext();
		AnnotationService annotation = view.getAnnotationService();
		ViewMenuItem root = new ViewMenuItem(loadIconSelected(context, "Underline"), ResourceStrings.underlineLabel, null);
		MenuCategory sub = new UnderlineSelectionSubmenu(view, annotation);
		sub.addItem(new ColorMenuCommand(context, LibConfiguration.ANNOTATION_COLOR_UNDERLINE, false, new UnderlineMenuColorListener(context)));
		sub.addItem(new ViewMenuItem(loadIconDefault(context, "undo"), ResourceStrings.undoLabel, new UndoUnderlineRunnable(annotation)));
		root.setGroup(sub);
		return root;
	}

	public static ViewMenuItem rightAngledScrapMenu(PDFView view) {
		Context context = view.getContext();
		return new ViewMenuItem(loadIconDefault(context, "scrap_rightangled"), ResourceStrings.scrapOrthogonalLabel, new RefreshRunnable(view));
	}

	/**
	 * Runs PdfRefreshRunnable, which only calls refresh on the view.
	 */
	public static ViewMenuItem freeScrapMenu(PDFView view) {
		Context context = view.getContext();
		return new ViewMenuItem(loadIconDefault(context, "scrap_free"), ResourceStrings.scrapFreeLabel, new PdfRefreshRunnable(view));
	}

	/**
	 * The label is the literal "edit". The SettingsCommand built here is the parent passed to
	 * ChoiceDialogListener.
	 */
	public static ViewMenuItem settingsMenu(PDFView view) {
		Context context = view.getContext();
		View icon = loadIconDefault(context, "setting2");
		ViewMenuItem menu = new ViewMenuItem(icon, "edit", new SettingsCommand(view, context));
		return menu;
	}

	public static ViewMenuItem annotationListMenu(PDFView view) {
		Context context = view.getContext();
		return new ViewMenuItem(loadIconDefault(context, "annotlist"), ResourceStrings.annotationListLabel, new AnnotationListCommand(view));
	}

}
