package udk.android.reader.pdf;

/**
 * Hears a document's life: open, ready, page or zoom changes, low memory and close.
 */
public interface DocumentStatusListener {

	void onOpen(RenderOptions ro);

	void onPDFReady(RenderOptions ro);

	void onStatusChanging(RenderOptions ro);

	void onStatusChanged(RenderOptions ro);

	void onMemoryLack(RenderOptions ro);

	void onClose(RenderOptions ro);

}
