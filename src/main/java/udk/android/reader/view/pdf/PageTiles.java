/*
 * Holds the bitmap tiles of one rendered page together with the geometry they were cut from: crop
 * rectangle, grid origin and step, size limits, page width and scale. Removing or clearing tiles
 * recycles their bitmaps. Two bound helpers give the crop rectangle snapped to the tile grid and
 * the union of the tiles' areas.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import app.android.util.ValueChecker;

public final class PageTiles {
	
	int state;
	boolean recycled;
	
	Rect cropRect;
	Point origin;
	Point step;

    int maxWidth;
    int maxHeight;
    
    int pageWidth;
    float scale;

    Rect visibleRect;
    
    /**
     * Kept private; getTiles hands out a new list, so callers change the set only through these
     * methods.
     */
    private List tiles;

	public PageTiles(){
		this.tiles = new ArrayList();
	}
	
	public final int getTileCount(){
		return tiles.size();
	}
	
	public final PageTile getTile(int index){
		return (PageTile) this.tiles.get(index);
	}
	
	/**
	 * Linear search for the tile whose top-left corner matches exactly; returns null when none
	 * does.
	 */
	public final PageTile findTile(int left, int top){
		PageTile item = null;
		
		for(int i = 0; i < this.tiles.size(); ++i){
			item = (PageTile) this.tiles.get(i);
			
			if(item.x == left && item.y == top){
				return item;
			}
		}
		
		return null;
	}
	
	public final void addTile(PageTile item){
		this.tiles.add(item);
	}
	
	/**
	 * Recycles each non-null bitmap before emptying the list; runs only when ValueChecker.hasItems
	 * reports items.
	 */
	public final void clearTiles(){
		if(ValueChecker.hasItems(tiles)) {
			for(Object o : this.tiles){
				PageTile item = (PageTile) o;
				
				if(item.bitmap != null){
					item.bitmap.recycle();
				}
			}
			
			this.tiles.clear();
		}
	}

	public final void removeTileAt(int index){
		PageTile item = (PageTile) this.tiles.remove(index);
		
		if(item.bitmap != null) {
			item.bitmap.recycle();
		}
	}

	public final boolean removeTile(PageTile item){
		if(item.bitmap != null) {
			item.bitmap.recycle();
		}
		
		return this.tiles.remove(item);
	}
	
	public final List getTiles(){
		List items = new ArrayList(tiles.size());
		items.addAll(this.tiles);
		
		return items;
	}
	
	public final boolean containsTile(PageTile item){
		return this.tiles.contains(item);
	}
	
	public final Bitmap getFirstBitmap(){
		PageTile firstTile = this.getTile(0);
		
		return (firstTile == null ? null : firstTile.bitmap);
	}

	/**
	 * Snaps cropRect outward to the grid set by origin and step, then clamps to maxWidth and
	 * maxHeight. Example with origin.x 0, step.x 256, maxWidth 1000 and crop left 300, right 900:
	 * left becomes 256; right is first 768, then 1024 because 900 lies past 768, then 1000 after
	 * clamping. A crop edge before the origin snaps to 0, not to the origin.
	 */
	public final Rect getAlignedBounds(){
		Rect alignRect = new Rect();

		if(this.cropRect.left - this.origin.x < 0) {
			alignRect.left = 0;
		} else {
			alignRect.left = ((this.cropRect.left - this.origin.x) / this.step.x) * this.step.x + this.origin.x;
		}

		alignRect.right = ((this.cropRect.right - this.origin.x) / this.step.x) * this.step.x + this.origin.x;

		if(this.cropRect.right > alignRect.right) {
			alignRect.right += this.step.x;
		}

		if(alignRect.right > this.maxWidth) {
			alignRect.right = this.maxWidth;
		}

		if(this.cropRect.top - this.origin.y < 0) {
			alignRect.top = 0;
		} else {
			alignRect.top = ((this.cropRect.top - this.origin.y) / this.step.y) * this.step.y + this.origin.y;
		}

		alignRect.bottom = ((this.cropRect.bottom - this.origin.y) / this.step.y) * this.step.y + this.origin.y;

		if(this.cropRect.bottom > alignRect.bottom) {
			alignRect.bottom += this.step.y;
		}

		if(alignRect.bottom > this.maxHeight) {
			alignRect.bottom = this.maxHeight;
		}

		return alignRect;
	}

	/**
	 * Union of all tiles' areas, sized by each bitmap's width and height, so every tile needs a
	 * bitmap here; with no tiles the result is an empty rectangle at 0,0.
	 */
	public final Rect getTilesBounds(){
		Rect bounds = null;

		if(this.tiles.size() <= 0) {
			bounds = new Rect(0, 0, 0, 0);
		} else {
			bounds = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
			PageTile item = null;

			for(int i = 0; i < this.tiles.size(); ++i){
				item = (PageTile) this.tiles.get(i);

				if(item.x < bounds.left) {
					bounds.left = item.x;
				}

				if(item.x + item.bitmap.getWidth() > bounds.right) {
					bounds.right = item.x + item.bitmap.getWidth();
				}

				if(item.y < bounds.top) {
					bounds.top = item.y;
				}

				if(item.y + item.bitmap.getHeight() > bounds.bottom) {
					bounds.bottom = item.y + item.bitmap.getHeight();
				}
			}
		}

		return bounds;
	}

}
