/*
 * Shares the text in the value holder through NotificationBarHelper. The value is cast to String,
 * so the holder must contain a String or null, filled beforehand by a step such as
 * LoadAnnotationsRunnable.
 */
package udk.android.reader.pdf;

import android.content.Context;

import app.android.util.NotificationBarHelper;
import app.android.util.ValueHolder;

/**
 * 파일 공유 수행하는 러너블
 */
final class ShareRunnable implements Runnable {
	
	private AnnotationMenu menu;
	private Context context;
	private ValueHolder vh;
	
	ShareRunnable( AnnotationMenu menu, Context context, ValueHolder vh ){
		this.menu = menu;
		this.context = context;
		this.vh = vh;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		NotificationBarHelper.shareText( this.context, (String)this.vh.value );
	}
	
}
