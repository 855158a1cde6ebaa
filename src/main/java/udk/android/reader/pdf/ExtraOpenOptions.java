package udk.android.reader.pdf;

/**
 * Further options of an open, handed through the view's open calls to PDF.open. The code names
 * none yet.
 */
public class ExtraOpenOptions {
}
