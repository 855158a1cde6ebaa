/*
 * Produces icon views, pixel sizes and shared Paint objects for the reader UI. Static helpers
 * build views from bitmaps supplied by the BitmapCache singleton, wrap them in ToggleBadgeView
 * with or without a badge, and convert configured dp sizes to pixels. A lazily created singleton
 * holds the cache reference and builds each Paint on first request, then returns that same object.
 * Its named-icon getters return a fresh ImageView on every call.
 */
package udk.android.reader.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.ImageView;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.bitmap.BitmapCache;
import app.android.util.DensityUtil;
import udk.android.util.vo.menu.ToggleBadgeView;

/**
 * Icon factory
 */

public class IconFactory {

  private static IconFactory instance;

  /**
   * Checks for null outside the lock so calls after creation skip locking, and again inside it so
   * a thread that waited on the lock does not build a second instance.
   */
  public static IconFactory getInstance() {
    if (instance == null) {
      synchronized (IconFactory.class) {
        if (instance == null) {
          instance = new IconFactory();
        }
      }
    }

    return instance;
  }

  // ****************
  // Static
  // ****************
  public static int getDipPadding(final Context c) {
    // Casting truncates, so a dp-to-pixel result of 12.75 becomes 12; the icon-size methods below
    // truncate the same way.
    return (int) DensityUtil.dpToPx(c, LibConfiguration.SIZE_DIP_PADDING);
  }

  /**
   * Badge visibility is fixed when the view is created, through the ToggleBadgeView constructor.
   */
  private static View createBitmapView(final Context c, final Bitmap bm, final boolean showBadge) {
    final ToggleBadgeView iv = new ToggleBadgeView(c, showBadge);
    iv.setImageBitmap(bm);
    return iv;
  }

  /**
   * Looks up the bitmap by name in the shared cache and wraps it with the badge off.
   */
  public static View createNamedIconView(final Context c, final String iconName) {
    return createBitmapView(c, BitmapCache.getInstance().loadBitmap(iconName), false);
  }

  /**
   * Builds the bitmap through BitmapCache.createAnnotation from ac, and shows the badge only when
   * annot is true.
   */
  public static View createIconView(final Context c, final String ac, final boolean annot) {
    return createBitmapView(c, BitmapCache.getInstance().createAnnotation(ac), annot);
  }

  /**
   * Shows a solid color swatch, or a bordered one when border is true, always with the badge off.
   */
  public static ImageView createResourceIconView(final Context c, final int color, final boolean border) {
    final ToggleBadgeView iv = new ToggleBadgeView(c, false);
    iv.setImageBitmap(!border ? BitmapCache.getInstance().createColor(color) : BitmapCache.getInstance().createColorBorder(color));
    return iv;
  }

  /**
   * Builds the singleton, and with it the icon cache, before the first icon is asked for.
   */
  public static void prepare() {
    getInstance();
  }

  public static int getIconSize(final Context c) {
    return (int) DensityUtil.dpToPx(c, LibConfiguration.SIZE_DIP_ICON);
  }

  public static int getLargeIconSize(final Context c) {
    return (int) DensityUtil.dpToPx(c, LibConfiguration.SIZE_DIP_ICON_LARGE);
  }

  /**
   * Builds a new two-layer background on each call: a top-to-bottom gradient through three dark
   * grays with square corners, and a black 0.5-pixel outline drawn above it, because LayerDrawable
   * paints its layers in array order.
   */
  public static Drawable createBorderedBackground() {
    final GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
        0xFF3A3A3A, 0xFF151515, 0xFF171717
    });
    gd.setCornerRadius(0f);

    final ShapeDrawable borderLine = new ShapeDrawable(new RectShape());
    borderLine.getPaint().setStyle(Paint.Style.STROKE);
    borderLine.getPaint().setStrokeWidth(0.5f);
    borderLine.getPaint().setColor(Color.BLACK);

    final Drawable[] layers = new Drawable[] {
        gd, borderLine
    };
    final LayerDrawable layerDrawable = new LayerDrawable(layers);
    return layerDrawable;
  }

  // ****************
  // Member
  // ****************
  private IconFactory() {
  }

  /**
   * These paints start as null and are built on first request; the same Paint is returned after
   * that, so any change a caller makes to it is seen by every later user.
   */
  private Paint          clearPaint;
  private Paint          textPaint;
  private Paint          greenPaint;
  private Paint          bluePaint;
  private Paint          highlightPaint;

  /**
   * Obtained when the singleton is constructed, so calling prepare or getInstance also obtains the
   * BitmapCache instance.
   */
  private BitmapCache    iconCache = BitmapCache.getInstance();

  /**
   * Unlike the static helpers, this wraps the cached bitmap in a plain ImageView with no badge.
   */
  private View loadIconView(final Context c, final String name) {
    final ImageView iv = new ImageView(c);
    final Bitmap bm = this.iconCache.loadBitmap(name);
    iv.setImageBitmap(bm);
    return iv;
  }

  /**
   * The CLEAR transfer mode makes anything drawn with this paint erase the destination pixels to
   * transparent.
   */
  public final Paint getClearPaint() {
    if (this.clearPaint == null) {
      this.clearPaint = new Paint();
      this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    return this.clearPaint;
  }

  /**
   * Anti-aliased red paint whose 10-dip text size is converted through LibConfiguration.dip2pixel.
   */
  public final Paint getTextPaint() {
    if (this.textPaint == null) {
      this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.textPaint.setTextSize(LibConfiguration.dip2pixel(10));
      this.textPaint.setColor(Color.RED);
    }

    return this.textPaint;
  }

  /**
   * Stroke style draws outlines only; the green and blue paints differ only in color.
   */
  public final Paint getGreenPaint() {
    if (this.greenPaint == null) {
      this.greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.greenPaint.setTextSize(LibConfiguration.dip2pixel(10));
      this.greenPaint.setStyle(Paint.Style.STROKE);
      this.greenPaint.setColor(Color.GREEN);
    }

    return this.greenPaint;
  }

  public final Paint getBluePaint() {
    if (this.bluePaint == null) {
      this.bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.bluePaint.setTextSize(LibConfiguration.dip2pixel(10));
      this.bluePaint.setStyle(Paint.Style.STROKE);
      this.bluePaint.setColor(Color.BLUE);
    }

    return this.bluePaint;
  }

  /**
   * Returns a new BitmapDrawable over the cached thumb bitmap on each call, using the context's
   * resources so that density scaling applies.
   */
  public final BitmapDrawable createThumbDrawable(final Context c) {
    final BitmapDrawable button = new BitmapDrawable(c.getResources(), this.iconCache.loadBitmap("thumb"));
    return button;
  }

  /**
   * Fills with AUDIO_TEXT_HIGHLIGHT_COLOR; when AUDIO_TEXT_HIGHLIGHT_AS_MULTIPLY is set, MULTIPLY
   * blending darkens the content beneath instead of covering it, so highlighted text stays
   * visible.
   */
  public final Paint getHighlightPaint() {
    if (this.highlightPaint == null) {
      this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.highlightPaint.setStyle(Paint.Style.FILL);
      this.highlightPaint.setColor(LibConfiguration.AUDIO_TEXT_HIGHLIGHT_COLOR);
      if (LibConfiguration.AUDIO_TEXT_HIGHLIGHT_AS_MULTIPLY) {
        this.highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
      }
    }

    return this.highlightPaint;
  }

  /**
   * Each media and tool getter below loads its icon by a fixed name and returns a new view on
   * every call, since an Android View can be attached to only one parent.
   */
  public final View getMediaSettingView(final Context c) {
    return loadIconView(c, "media_setting");
  }

  public final View getMediaPlaySkipView(final Context c) {
    return loadIconView(c, "media_playSkip");
  }

  public final View getMediaFastForwardView(final Context c) {
    return loadIconView(c, "media_fastForward");
  }

  public final View getMediaFastBackwardView(final Context c) {
    return loadIconView(c, "media_fastBackward");
  }

  public final View getMediaPauseView(final Context c) {
    return loadIconView(c, "media_pause");
  }

  public final View getMediaPlayView(final Context c) {
    return loadIconView(c, "media_play");
  }

  public final View getMediaRepeatOffView(final Context c) {
    return loadIconView(c, "media_repeatOff");
  }

  public final View getMediaRepeatOnView(final Context c) {
    return loadIconView(c, "media_repeatOn");
  }

  public final View getMediaStopView(final Context c) {
    return loadIconView(c, "media_stop");
  }

  public final View getMediaRecStopView(final Context c) {
    return loadIconView(c, "media_rec_stop");
  }

  public final View getMediaFullscreenView(final Context c) {
    return loadIconView(c, "media_fullscreen");
  }

  public final View getToolLinkView(final Context c) {
    return loadIconView(c, "tool_link");
  }

  public final View getToolNextBlockView(final Context c) {
    return loadIconView(c, "tool_nextBlock");
  }

  public final View getToolPrevBlockView(final Context c) {
    return loadIconView(c, "tool_prevBlock");
  }

  public final View getToolScrollLockView(final Context c) {
    return loadIconView(c, "tool_scrollLock");
  }

  public final View getToolAutoPageFlipView(final Context c) {
    return loadIconView(c, "tool_autoPageFlip");
  }

}
