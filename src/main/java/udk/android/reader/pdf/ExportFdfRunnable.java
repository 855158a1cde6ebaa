/*
 * Writes the given annotations to an FDF file at the destination through the menu's PDF and stores
 * the result in the shared status. A ConditionalRunnable holding the same status can then skip
 * follow-up work on failure.
 */
package udk.android.reader.pdf;

import java.util.List;

import app.android.util.StatusResult;

/**
 * 주석 정보를 FDF로 내보내기 위한 Runnable
 */
final class ExportFdfRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private StatusResult status;
	private List list;
	private String destination;
	
	ExportFdfRunnable( AnnotationMenu menu, StatusResult status, List list, String destination ){
		this.menu = menu;
		this.status = status;
		this.list = list;
		this.destination = destination;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		// Each run overwrites success, so the status reflects only the latest export.
		this.status.success = this.menu.pdf.exportToFDF( this.list, this.destination );
	}
	
}
