package udk.android.reader.view.pdf.annotation;

/**
 * The inner colour check box's item: the check box itself takes the tap, so its action does
 * nothing.
 */
final class FigureInnerItemAction implements Runnable {

	@Override
	public final void run() {
	}
}
