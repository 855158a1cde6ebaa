package udk.android.reader.pdf.action;

/**
 * What an action comes from, such as an annotation: its page.
 */
public interface ActionSource {

	int getPage();

	int getPageIndex();

}
