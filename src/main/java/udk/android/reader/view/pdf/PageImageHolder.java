/*
 * Holds a page's current tile set and a next set; changes are guarded by a private lock that the
 * getters do not take. updateNext aligns the next set with the current set's geometry and keeps
 * only next tiles that still overlap the current aligned bounds.
 */
package udk.android.reader.view.pdf;

import android.graphics.Rect;

public final class PageImageHolder {

	private Object lock = new Object();
	
	private PageTiles current;
	private PageTiles next;
	
	final PageTiles getCurrent(){
		return this.current;
	}

	final void setCurrent(PageTiles item){
		synchronized(this.lock){
			this.current = item;
		}
	}

	final PageTiles getNext(){
		return this.next;
	}

	final void setNext(PageTiles item){
		synchronized(this.lock){
			this.next = item;
		}
	}

	/**
	 * Drops the reference only; unlike recycleNext, this leaves the current tiles' bitmaps
	 * unrecycled.
	 */
	final void clearCurrent(){
		synchronized(this.lock){
			if(this.current != null){
				this.current = null;
			}
		}
	}

	final void recycleNext(){
		synchronized(this.lock){
			if(this.next != null){
				this.next.clearTiles();
				this.next = null;
			}
		}
	}

	/**
	 * With no current set nothing happens. The next set is rebuilt, its old bitmaps recycled, when
	 * it is missing or when its pageWidth, scale, step or origin differ; maxWidth and maxHeight
	 * are copied but not compared.
	 */
	final void updateNext(){
		synchronized(this.lock){
			if(this.current != null) {
				if(this.next == null || 
						this.next.pageWidth != this.current.pageWidth || 
						this.next.scale != this.current.scale || 
						!this.next.step.equals(this.current.step) || 
						!this.next.origin.equals(this.current.origin)) {
					
					// Calling recycleNext while already holding lock works because Java monitors
					// are reentrant.
					this.recycleNext();

					this.next = new PageTiles();

					this.next.state = 2;
					this.next.pageWidth = this.current.pageWidth;
					this.next.scale = this.current.scale;
					this.next.step = this.current.step;
					this.next.origin = this.current.origin;
					this.next.maxWidth = this.current.maxWidth;
					this.next.maxHeight = this.current.maxHeight;
				}

				Rect alignedRect = this.current.getAlignedBounds();

				PageTile item = null;
				Rect itemRect;

				for(int i = 0; i < this.next.getTileCount(); ++i) {
					item = this.next.getTile(i);

					itemRect = new Rect(item.x, item.y, item.x + item.bitmap.getWidth(), item.y + item.bitmap.getHeight());

					if(!Rect.intersects(alignedRect, itemRect)) {
						// Stepping i back keeps the tile that shifts into slot i from being
						// skipped; removeTileAt also recycles its bitmap.
						this.next.removeTileAt(i--);
					}
				}
			}
		}
	}

}
