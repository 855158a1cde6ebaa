/*
 * Extends GridView with a BitmapProvider reference exposed through getOwner; the constructor only
 * passes the context on to GridView.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.widget.GridView;

public class AnnotationGridView extends GridView
{
	private BitmapProvider owner;
    
    public AnnotationGridView(Context context)
    {
        super(context);
    }

    public final BitmapProvider getOwner()
    {
        return owner;
    }
}
