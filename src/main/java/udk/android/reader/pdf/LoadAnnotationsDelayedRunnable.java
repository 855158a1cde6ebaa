/*
 * Loads annotations through the PDF's annotation service from the index list, list and share file
 * path, appends them to the target list, and makes the run last at least 100 ms.
 */
package udk.android.reader.pdf;

import java.util.List;

import app.android.util.LogUtil;

/**
 * 이미 존재하는 주석 정보를 불러오기 위한 Runnable
 */
final class LoadAnnotationsDelayedRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private List target;
	private List indexList;
	private List list;
	private String shareFilePath;
	
	LoadAnnotationsDelayedRunnable( AnnotationMenu menu, List target, List indexList, List list, String shareFilePath ){
		this.menu = menu;
		this.target = target;
		this.indexList = indexList;
		this.list = list;
		this.shareFilePath = shareFilePath;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		long start = System.currentTimeMillis(); 
		// Results are appended with addAll rather than replacing the target's contents, so a
		// caller wanting only fresh results must clear the target first.
		target.addAll( menu.pdf.getAnnotationService().loadAnnotations( indexList, list, shareFilePath ) );
		long end = System.currentTimeMillis();
		// 최소 100ms 동안 실행되도록 대기한다
		if( end-start < 100L ){
			try {
				Thread.sleep( 100L - (end-start) );
			} catch( Exception ex ){
				LogUtil.e( ex );
			}
		}
	}
	
}
