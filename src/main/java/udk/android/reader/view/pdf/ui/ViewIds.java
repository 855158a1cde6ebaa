package udk.android.reader.view.pdf.ui;

/**
 * Ids of the reader's views that are built in code.
 */
final class ViewIds {

	static final int TOP_BAR = 0x7e000001;
	static final int TOP_BACKGROUND = 0x7e000002;
	static final int TOP_BUTTON_BAR = 0x7e000003;
	static final int LIST_BUTTON = 0x7e000004;
	static final int TITLE = 0x7e000005;
	static final int TEXT_BUTTON = 0x7e000006;

	private ViewIds() {
	}
}
