/*
 * Runnable whose run method has an empty body, so running it has no effect.
 */
package udk.android.reader.view.pdf.annotation;

final class NoOpTask implements Runnable {
    public void run() {
    }
}
