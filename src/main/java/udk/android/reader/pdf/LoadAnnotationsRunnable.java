/*
 * Builds share text for the given annotations through the PDF's annotation service and stores it
 * in the shared value holder, where ShareRunnable later reads it as a String.
 */
package udk.android.reader.pdf;

import java.util.List;

import app.android.util.ValueHolder;

/**
 * 공유할 주석 정보를 만들기 위한 Runnable
 */
final class LoadAnnotationsRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private ValueHolder vh;
	private List list;
	
	LoadAnnotationsRunnable( AnnotationMenu menu, ValueHolder vh, List list ){
		this.menu = menu;
		this.vh = vh;
		this.list = list;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		vh.value = menu.pdf.getAnnotationService().buildShareText( list );
	}
	
}
