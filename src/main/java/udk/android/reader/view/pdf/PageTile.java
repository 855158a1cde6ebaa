package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

/**
 * One bitmap piece of a page at offset left/top. Removing it through PageTiles recycles the
 * bitmap.
 */
public final class PageTile {
	
	int page;
	float scale;
    int left;
    int top;
    int tileWidth;
    int tileHeight;
    Bitmap bitmap;
    
}
