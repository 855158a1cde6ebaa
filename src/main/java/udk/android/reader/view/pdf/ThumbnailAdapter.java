/*
 * Grid adapter with one item per PDF page: getItem gives the one-based page number and getItemId
 * the position. getView builds a new ThumbnailItemView on each call. It wires a click that opens
 * the page, shows the owner's bookmark bitmap only for bookmarked pages, labels the page and
 * starts a ThumbnailPreloader.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ThumbnailAdapter extends BaseAdapter {

	final ThumbnailView view;
	long stableId;
	
	public ThumbnailAdapter(ThumbnailView view){
		this.view = view;
	}
	
	@Override
	public final int getCount(){
		return this.view.pdf.getPageCount();
	}

	@Override
	public final Object getItem(int position){
		return position + 1;
	}

	@Override
	public final long getItemId(int position){
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailItemView view = new ThumbnailItemView(this.view.getContext());
		view.setOnClickListener(new PageClickListener(this, position));

		BitmapProvider bitmapProvider = this.view.getOwner();
		Bitmap bookmark = null;

		// The bookmark service is asked with the one-based page number; without a BitmapProvider
		// the icon is cleared.
		if(bitmapProvider != null && this.view.pdf.getBookmarkService().hasBookmark(Integer.valueOf(position + 1).intValue())){
			bookmark = bitmapProvider.getBitmap();
		}

		if(bookmark == null){
			view.getBookmarkImage().setImageBitmap(null);
		} else {
			view.getBookmarkImage().setImageBitmap(bookmark);
		}

		view.getPageLabel().setText("" + Integer.valueOf(position + 1));

		new ThumbnailPreloader(this).start();
		
		return view;
	}

}
