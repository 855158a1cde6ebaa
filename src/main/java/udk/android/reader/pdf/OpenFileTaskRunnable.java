/*
 * Opens the file at the stored task destination path through NotificationBarHelper with the given
 * context, building the File when run is called so the path may refer to a file written after
 * construction.
 */
package udk.android.reader.pdf;

import android.content.Context;

import java.io.File;

import app.android.util.NotificationBarHelper;

/**
 * 파일을 열기 위한 러너블
 */
final class OpenFileTaskRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private Context context;
	private String taskDestination;
	
	OpenFileTaskRunnable( AnnotationMenu menu, Context context, String taskDestination ){
		this.menu = menu;
		this.context = context;
		this.taskDestination = taskDestination;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		NotificationBarHelper.openFile( this.context, new File( this.taskDestination ) );
	}
	
}
