package udk.android.reader.view.pdf.ui;

/**
 * Ids of the navigation bar's views that are built in code, and its display switches.
 */
public final class UiConstants {
	public static final int ID_SEEKBAR_PANEL = 0x7e000101;
	public static final int ID_SEEKBAR = 0x7e000102;
	public static final int ID_THUMBNAIL_PANEL = 0x7e000103;
	public static final int ID_PAGE_LABEL_PANEL = 0x7e000104;
	public static final int ID_PAGE_NUMBER_TEXT = 0x7e000105;
	public static final int ID_PAGE_COUNT_TEXT = 0x7e000106;
	public static final int ID_THUMBNAIL_GALLERY = 0x7e000107;
	public static final int ID_ZOOM_PANEL = 0x7e000108;
	public static final int ID_ZOOM_TEXT = 0x7e000109;
	public static final int ID_PAGE_LAYOUT_TEXT = 0x7e00010a;
	public static final int ID_THUMBNAIL_IMAGE = 0x7e00010b;
	public static final int ID_THUMBNAIL_PAGE_TEXT = 0x7e00010c;
	public static final int ID_THUMBNAIL_BOOKMARK = 0x7e00010d;
	/** The page number is shown without the page's label. */
	public static final boolean HIDE_PAGE_LABEL = false;

	private UiConstants() {
	}
}
