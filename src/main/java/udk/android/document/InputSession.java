/*
 * Interface for a document session that is opened from a URI, saved, reset and closed.
 */
package udk.android.document;

public interface InputSession {
	void setMode(int mode);
	boolean open(String uri);
	void close();
	void save(String newfile);
	void reset();
	
	String getPath();
	int getPageCount();
	boolean isReady();
	int getCurrentPage();
	
}
