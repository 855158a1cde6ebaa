/*
 * Holds one version row: the document key, the version number and the XFDF text.
 * SaveVersionRunnable and UploadCallback fill it before CollaborationDbHelper.saveRecord writes
 * it.
 */
package udk.android.reader.pdf.collaboration;

public final class CollaborationRecord {
	private String docSeq;
	private int version;
	private String xfdf;

	public final String getDocSeq() {
		return docSeq;
	}

	public final void setDocSeq(String s) {
		docSeq = s;
	}

	public final void setVersion(int i) {
		version = i;
	}

	public final int getVersion() {
		return version;
	}

	public final void setXfdf(String s) {
		xfdf = s;
	}

	public final String getXfdf() {
		return xfdf;
	}
}
