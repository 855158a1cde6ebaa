/*
 * Notifications for the start, normal end and cancellation of a render.
 */
package udk.android.reader.pdf;

public interface RenderCallbacks {

	void onRenderStart();

	void onRenderEnd();

	void onRenderCancel();

}
