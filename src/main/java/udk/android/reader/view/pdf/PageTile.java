package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

/**
 * One bitmap piece of a page at offset x/y. Removing it through PageTiles recycles the
 * bitmap.
 */
public final class PageTile {
	
	int page;
	float zoom;
    int x;
    int y;
    int width;
    int height;
    Bitmap bitmap;
    
}
