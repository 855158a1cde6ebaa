/*
 * A horizontal pass writes each pixel's blurred red, green and blue into the r, g and b arrays. A
 * vertical pass over those arrays then writes the final pixels back into the copy. Each pass keeps
 * the 41 samples of its window in a ring buffer, along with running sums. Each output pixel
 * therefore costs a fixed number of steps, whatever the radius.
 */
package udk.android.setapp.core;

import android.graphics.Bitmap;

/**
 * Stack blur with a radius of 20, applied to a mutable copy of the bitmap.
 */
public final class StackBlur {
	public static Bitmap blur(Bitmap bitmap) {
		Bitmap result = bitmap.copy(bitmap.getConfig(), true);
		
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		
		result.getPixels(pixels, 0, width, 0, 0, width, height);
		
		int w1 = width - 1;
		int h1 = height - 1;
        int len = width * height;
        int[] r = new int[len];
        int[] g = new int[len];
        int[] b = new int[len];
        int[] vmin = new int[Math.max( width, height )];
        // Weights across a window rise from 1 at the edges to 21 at the center and add up to 21*21
        // = 441. A channel's weighted sum is therefore at most 255*441, and dv maps each sum to
        // sum/441, the weighted mean.
        int divider = 21;
        int[] dv = new int[256 * divider * divider];
        
        for ( int i = 0; i < 256 * divider * divider; i++ )
        {
            dv[i] = ( i / ( divider * divider ) );
        }
        
        final int r1 = 20;
        final int div = r1 * 2 + 1;
        // Ring of the window's samples, one red, green and blue triple per slot. stackpointer
        // marks the slot of the center pixel.
        int[][] stack = new int[div][3];
        int[] c = new int[3];
        int yw = 0;
        int yi = 0;
        int stackpointer = r1;
        int stackstart = 0;
        int routsum = 0;
        int goutsum = 0;
        int boutsum = 0;
        int rinsum = 0;
        int ginsum = 0;
        int binsum = 0;
        int rsum = 0;
        int gsum = 0;
        int bsum = 0;
        int p;
        
        for ( int y = 0; y < height; y++ )
        {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            
            // Seeds the window for the row's first pixel, repeating the leftmost pixel for
            // positions left of the image. Samples left of and at the center go into the out sums,
            // right ones into the in sums.
            for ( int i = -r1; i <= r1; i++ )
            {
                p = pixels[yw + Math.min( w1, Math.max( i, 0 ) )];
                
                stack[i + r1][0] = ( p & 0x00FF0000 ) >> 16;
                stack[i + r1][1] = ( p & 0x0000FF00 ) >> 8;
                stack[i + r1][2] = ( p & 0x000000FF );
                
                rsum += stack[i + r1][0] * ( r1 - Math.abs( i ) + 1 );
                gsum += stack[i + r1][1] * ( r1 - Math.abs( i ) + 1 );
                bsum += stack[i + r1][2] * ( r1 - Math.abs( i ) + 1 );
                
                if ( i > 0 )
                {
                    rinsum += stack[i + r1][0];
                    ginsum += stack[i + r1][1];
                    binsum += stack[i + r1][2];
                }
                else
                {
                    routsum += stack[i + r1][0];
                    goutsum += stack[i + r1][1];
                    boutsum += stack[i + r1][2];
                }
            }
            
            stackpointer = r1;
            
            for ( int x = 0; x < width; x++ )
            {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                
                // Slides the window one pixel right. Dropping the out sum lowers each left-side
                // weight by one, and the oldest slot leaves. The new right-edge pixel overwrites
                // that slot in place, since c aliases it, and joins the in sum. Adding the in sum
                // raises each right-side weight. The next slot then becomes the center and moves
                // from the in sum to the out sum.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                
                stackstart = stackpointer - r1 + div;
                c = stack[stackstart % div];
                
                routsum -= c[0];
                goutsum -= c[1];
                boutsum -= c[2];
                
                if ( y == 0 )
                {
                    // The right-edge column depends only on x, clamped to w1, so it is filled
                    // during row 0 and reused for every later row.
                    vmin[x] = Math.min( x + r1 + 1, w1 );
                }
                
                p = pixels[yw + vmin[x]];
                
                c[0] = ( p & 0x00FF0000 ) >> 16;
                c[1] = ( p & 0x0000FF00 ) >> 8;
                c[2] = ( p & 0x000000FF );
                
                rinsum += c[0];
                ginsum += c[1];
                binsum += c[2];
                
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                
                stackpointer = ( stackpointer + 1 ) % div;
                c = stack[( stackpointer ) % div];
                
                routsum += c[0];
                goutsum += c[1];
                boutsum += c[2];
                
                rinsum -= c[0];
                ginsum -= c[1];
                binsum -= c[2];
                
                yi++;
            }
            
            yw += width;
        }

        for ( int x = 0; x < width; x++ )
        {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            
            // yp starts 20 rows above the top. Math.max clamps it to row 0, so the top row repeats
            // upward.
            int yp = -r1 * width;
            
            for ( int i = -r1; i <= r1; i++ )
            {
                yi = Math.max( 0, yp ) + x;
                
                c = stack[i + r1];
                
                c[0] = r[yi];
                c[1] = g[yi];
                c[2] = b[yi];
                
                rsum += r[yi] * ( r1 - Math.abs( i ) + 1 );
                gsum += g[yi] * ( r1 - Math.abs( i ) + 1 );
                bsum += b[yi] * ( r1 - Math.abs( i ) + 1 );

                if ( i > 0 )
                {
                    rinsum += c[0];
                    ginsum += c[1];
                    binsum += c[2];
                }
                else
                {
                    routsum += c[0];
                    goutsum += c[1];
                    boutsum += c[2];
                }
                
                // Stops advancing once i reaches h1, so images shorter than the window repeat
                // their bottom row.
                if ( i < h1 )
                {
                    yp += width;
                }
            }
            
            yi = x;
            
            stackpointer = r1;
            
            for ( int y = 0; y < height; y++ )
            {
                // Keeps the pixel's original alpha and replaces its color with the three weighted
                // means.
                pixels[yi] = ( 0xFF000000 & pixels[yi] ) | ( dv[rsum] << 16 ) | ( dv[gsum] << 8 ) | dv[bsum];
                
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - r1 + div;
                c = stack[stackstart % div];

                routsum -= c[0];
                goutsum -= c[1];
                boutsum -= c[2];

                if ( x == 0 )
                {
                    // vmin now holds row offsets, the row times width, clamped to the last row and
                    // filled while x is 0.
                    vmin[y] = Math.min( y + r1 + 1, h1 ) * width;
                }

                p = x + vmin[y];

                c[0] = r[p];
                c[1] = g[p];
                c[2] = b[p];

                rinsum += c[0];
                ginsum += c[1];
                binsum += c[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = ( stackpointer + 1 ) % div;
                c = stack[stackpointer];

                routsum += c[0];
                goutsum += c[1];
                boutsum += c[2];

                rinsum -= c[0];
                ginsum -= c[1];
                binsum -= c[2];

                yi += width;
            }
        }
        
        result.setPixels(pixels, 0, width, 0, 0, width, height);
		
		return result;
	}
}
