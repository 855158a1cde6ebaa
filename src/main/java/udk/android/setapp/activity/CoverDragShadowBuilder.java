package udk.android.setapp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Drag shadow showing the item's cover on a white frame, 1.4 times the size of the source view.
 */
final class CoverDragShadowBuilder extends View.DragShadowBuilder {

    private final MainActivity activity;
    private Drawable backgroundDrawable;
    private Drawable coverDrawable;

    public CoverDragShadowBuilder(MainActivity activity, View v) {
        super(v);

        this.activity = activity;

        String tag = (String) v.getTag();
        int itemNum = Integer.parseInt(tag);
        // The tag is zero-based while image names are one-based, so "00" loads coverimage01.
        itemNum++;

        String fmt = String.format("%02d", itemNum);

        coverDrawable = activity.getResources().getDrawable(activity.getResources().getIdentifier("coverimage" + fmt, "drawable", activity.getPackageName()));
        backgroundDrawable = activity.getResources().getDrawable(activity.getResources().getIdentifier("white_bg", "drawable", activity.getPackageName()));

    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        backgroundDrawable.draw(canvas);
        coverDrawable.draw(canvas);
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        // Defines local variables
        int width;
        int height;

        // Gets the width of the original View
        width = getView().getWidth();

        // Gets the height of the original View
        height = getView().getHeight();

        // 디바이스별로 화면 해상도가 다르므로 이에 따라 적용하도록 함

        Context appContext = activity.context;
        Activity activity;

        DisplayMetrics metrics = new DisplayMetrics();
        // activity.context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)appContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A 5 dp border converted to pixels; densityDpi 320 gives 10 px.
        int borderSize = (int) (5 * appContext.getResources().getDisplayMetrics().densityDpi / 160f);

        // The cover is inset by the border so the white background frames it. A 100 px wide view
        // gives a 140 px shadow with the cover drawn from 10 to 130 at 320 dpi.
        coverDrawable.setBounds(borderSize, borderSize, (int) (width*1.4) - borderSize, (int) (height*1.4) - borderSize);
        backgroundDrawable.setBounds(0, 0, (int) (width*1.4), (int) (height*1.4));

        // The drag shadow is 1.4 times the size of the original View.
        size.set((int) (width*1.4), (int) (height*1.4));

        // Sets the touch point's position to be in the middle of the drag shadow
        touch.set((int) (width*0.7), (int) (height*0.7));

    }
}
