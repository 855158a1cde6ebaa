/*
 * Integer ids set on views built in code, so those views can be found later with findViewById.
 */
package udk.android.reader.view.pdf.ui;

/**
 * Ids of the reader's views that are built in code.
 */
public final class ViewIds {

	static final int TOP_BAR = 0x7e000001;
	static final int TOP_BACKGROUND = 0x7e000002;
	static final int TOP_BUTTON_BAR = 0x7e000003;
	static final int LIST_BUTTON = 0x7e000004;
	static final int TITLE = 0x7e000005;
	static final int TEXT_BUTTON = 0x7e000006;
	/**
	 * Public, unlike the top bar's ids, because the navigation package looks these up; none of
	 * them equals any of UiConstants' 0x7e0001xx ids.
	 */
	public static final int NAVIGATION_TITLE = 0x7e000007;
	public static final int NAVIGATION_SUBTITLE = 0x7e000008;
	public static final int NAVIGATION_GALLERY = 0x7e000009;
	public static final int NAVIGATION_CLOSE = 0x7e00000a;
	public static final int NAVIGATION_THUMBNAIL = 0x7e00000b;

	private ViewIds() {
	}
}
