/*
 * Marker interface; the session and its steps go on only when a handler instance is set.
 */
package udk.android.reader.pdf.collaboration;

public interface CollaborationHandler {
}
