/*
 * Handles a click in the annotation menu dialog by looking up the clicked index in items and
 * comparing that label with each known label. The first equal label picks the action, applied to
 * the annotation list: show, export, import, export as FDF, clear or share. A label matching none
 * of them does nothing. Sharing uses two runnables over one value holder: LoadAnnotationsRunnable
 * builds the text while a progress dialog is shown, and ShareRunnable sends it.
 */
package udk.android.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;

/**
 * 주석 메뉴 아이템 클릭 리스너
 */
final class MenuItemClickListener implements DialogInterface.OnClickListener {

	private AnnotationMenu menu;
	private String[] items;
	private String listItem;
	private Context context;
	private List list;
	private String exportItem; 
	private String exportFdfItem; 
	private String importItem; 
	private String clearItem; 
	private String shareItem; 
	
	/**
	 * Parameters come in the order export, import, exportFdf, which differs from the field order,
	 * so callers must pass labels in this parameter order.
	 */
	MenuItemClickListener( AnnotationMenu menu, String[] items, String listItem, Context context, List list, String exportItem, String importItem, String exportFdfItem, String clearItem, String shareItem ){
		this.menu = menu;
		this.items = items;
		this.listItem = listItem;
		this.context = context;
		this.list = list;
		this.exportItem = exportItem; 
		this.exportFdfItem = exportFdfItem; 
		this.importItem = importItem; 
		this.clearItem = clearItem; 
		this.shareItem = shareItem; 
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick( DialogInterface dialog, int item ){
		// Labels are matched by string equality in a fixed order, so items must hold the exact
		// same strings. If two labels are equal, the earlier branch always wins. item must be a
		// valid index into items.
		if( this.items[item].equals(this.listItem) ){
			menu.showAnnotations( this.context, this.list );
		} else if( this.items[item].equals(this.exportItem) ){
			menu.exportAnnotations( this.context, this.list );
		} else if( this.items[item].equals(this.importItem) ){
			menu.importAnnotations( this.context, this.list );
		} else if( this.items[item].equals(this.exportFdfItem) ){
			menu.exportFdf( this.context, this.list );
		} else if( this.items[item].equals(this.clearItem) ){
			menu.clearAnnotations( this.context, this.list );
		} else if( this.items[item].equals(this.shareItem) ){
			// 공유할 내용을 백그라운드에서 만든 뒤 공유한다
			ValueHolder vh = new ValueHolder();
			// Both runnables receive the same holder: LoadAnnotationsRunnable fills vh.value and
			// ShareRunnable casts it to String.
			ThreadUtil.uiBackgroundExecuteWithProgressDialog( this.context, ResourceStrings.processingLabel, new LoadAnnotationsRunnable( this.menu, vh, this.list ), new ShareRunnable( this.menu, this.context, vh ) );
		}
	}
	
}
