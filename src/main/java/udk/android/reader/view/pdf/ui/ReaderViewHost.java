/*
 * Public interface that declares no members.
 */
package udk.android.reader.view.pdf.ui;

public interface ReaderViewHost {
}
