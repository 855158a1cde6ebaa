/*
 * Marker type for the syncer's listener field; it declares no methods.
 */
package udk.android.reader.view.pdf;

public interface SyncListener {
}
