/*
 * Checks BitmapCache's colour swatches and icons, drawn with Robolectric's native graphics so that
 * pixel reads give real colours.
 */
package udk.android.reader.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Color;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCacheTest {

	@Test
	public void colorSwatchIsTheWhiteIconTinted() {
		// The swatch is read at its centre pixel.
		Bitmap swatch = BitmapCache.getInstance().createColor(Color.RED);
		assertEquals(Color.RED, swatch.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2));
		// The untinted white swatch still reads white after the red one is made.
		Bitmap white = BitmapCache.getInstance().loadBitmap("color_white");
		assertEquals(Color.WHITE, white.getPixel(white.getWidth() / 2, white.getHeight() / 2));
	}

	@Test
	public void iconsLoadOnceAndAnnotationIconsByKey() {
		Bitmap icon = BitmapCache.getInstance().createAnnotation("Highlight");
		assertNotNull(icon);
		// createAnnotation("Highlight") caches its icon under "HighlightAnnotation", and
		// loadBitmap returns that same object rather than loading it again.
		assertSame(icon, BitmapCache.getInstance().loadBitmap("HighlightAnnotation"));
	}
}
