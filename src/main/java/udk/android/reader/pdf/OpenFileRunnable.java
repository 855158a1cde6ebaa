/*
 * Opens the file at the stored output path through NotificationBarHelper, using the given context;
 * the File object is created only when run is called.
 */
package udk.android.reader.pdf;

import android.content.Context;

import java.io.File;

import app.android.util.NotificationBarHelper;

/**
 * 파일을 열기 위한 러너블
 */
final class OpenFileRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private Context context;
	private String outputFile;
	
	OpenFileRunnable( AnnotationMenu menu, Context context, String outputFile ){
		this.menu = menu;
		this.context = context;
		this.outputFile = outputFile;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		NotificationBarHelper.openFile(this.context, new File(this.outputFile) );
	}
	
}
