/*
 * One queued server action: its type (Create, Update or Delete), which selects the URL, and the
 * XFDF data sent as the body.
 */
package udk.android.reader.view.pdf;

final class SyncRequest {

    private String type;

    private String data;

    private AnnotationSyncer AnnotationSyncer;

    public SyncRequest(AnnotationSyncer sync, String _type, String _data) {
        this.AnnotationSyncer = sync;
        this.type = _type;
        this.data = _data;
    }

    public final String getType() {
        return type;
    }

    public final String getData() {
        return data;
    }
}
