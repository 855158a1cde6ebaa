/*
 * Declares a start/stop lifecycle for a behavior, with queries for whether it is active or visible
 * and for its state.
 */
package udk.android.reader.pdf.annotation;

public interface AnnotationBehavior {
    void start();
    boolean isActive();
    void stop();
    boolean isVisible();
    int getState();
}
