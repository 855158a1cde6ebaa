/*
 * Asks the annotation menu to show its annotation list for the target list in the given context.
 * Wrapping the call as a Runnable lets it be posted or chained after other work.
 */
package udk.android.reader.pdf;

import android.content.Context;

import java.util.List;

/**
 * 리스트 선택 시작
 */
final class ShowListRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private Context context;
	private List targetList;
	
	ShowListRunnable( AnnotationMenu menu, Context context, List targetList ){
		this.menu = menu;
		this.context = context;
		this.targetList = targetList;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		this.menu.showAnnotationList( this.context, this.targetList );
	}
	
}
