/*
 * Horizontal control bar that setup rebuilds from scratch. It holds seven square icon buttons,
 * sized by IconFactory's icon size and separated by empty spacer views as wide as the dip padding.
 * Each button gets a click listener built with this toolbar and the PDFView; the last two open the
 * system TTS settings and stop TTS. The bar consumes touches on itself, so they do not pass to
 * views beneath it.
 */
package udk.android.reader.view.pdf.control;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import udk.android.reader.resource.IconFactory;
import udk.android.reader.view.pdf.PDFView;

public final class FreehandToolbar extends RoundedBackgroundLayout {

   public FreehandToolbar(Context context) {
      super(context);
   }

   /**
    * Must be called after construction to fill the bar, since the constructor adds no children.
    */
   public final void setup(PDFView view) {
      Context context = this.getContext();

      // Variable storage.
      final IconFactory iconFactory = IconFactory.getInstance();
      final int smallIconPadding = IconFactory.getDipPadding(context);
      final int smallIconSize = IconFactory.getIconSize(context);

      // View variables.
      View button;

      // Dropping the old children first means a repeated setup replaces the buttons rather than
      // duplicating them.
      this.removeAllViews();

      Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      bgPaint.setColor(0x88FFFFFF);

      Paint font = new Paint(Paint.ANTI_ALIAS_FLAG);
      font.setColor(0xFFFFFFFF);
      // Text size is 1.5 times the padding, so a padding of 8 px gives 12 px.
      font.setTextSize(smallIconPadding * 1.5F);

      Paint fontShadow = new Paint(Paint.ANTI_ALIAS_FLAG);
      fontShadow.setColor(0xFF000000);

      // The outer padding matches the spacer size, so the gap at each edge equals the gap between
      // buttons.
      this.setPadding(smallIconPadding, smallIconPadding, smallIconPadding, smallIconPadding);
      this.setOrientation(LinearLayout.HORIZONTAL);

      // One button variable is reused for each icon in turn. The layout keeps a reference to every
      // added view, so reassigning the variable loses nothing.
      button = iconFactory.getMediaStopView(context);
      button.setOnClickListener(new FirstPageClickListener(this, view));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));

      {
         // Spacer: an empty view, padding by padding in size, that only adds a gap.
         View space = new View(context);
         this.addView(space, new LinearLayout.LayoutParams(smallIconPadding, smallIconPadding));
      }

      button = iconFactory.getMediaPauseView(context);
      button.setOnClickListener(new PrevPageClickListener(this, view));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));

      {
         View space = new View(context);
         this.addView(space, new LinearLayout.LayoutParams(smallIconPadding, smallIconPadding));
      }

      button = iconFactory.getMediaPlayView(context);
      button.setOnClickListener(new LastPageClickListener(this, view));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));

      {
         View space = new View(context);
         this.addView(space, new LinearLayout.LayoutParams(smallIconPadding, smallIconPadding));
      }

      button = iconFactory.getMediaFastBackwardView(context);
      button.setOnClickListener(new NextPageClickListener(this, view));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));

      {
         View space = new View(context);
         this.addView(space, new LinearLayout.LayoutParams(smallIconPadding, smallIconPadding));
      }

      button = iconFactory.getMediaFastForwardView(context);
      button.setOnClickListener(new GoToPageClickListener(this, view));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));

      // Settings
      {
         View space = new View(context);
         this.addView(space, new LinearLayout.LayoutParams(smallIconPadding, smallIconPadding));
      }

      button = iconFactory.getMediaSettingView(context);
      // This listener also gets the Context, because it has to start the settings activity.
      button.setOnClickListener(new TtsSettingsClick(this, view, context));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));

      {
         View space = new View(context);
         this.addView(space, new LinearLayout.LayoutParams(smallIconPadding, smallIconPadding));
      }

      button = iconFactory.getMediaPlaySkipView(context);
      // Last button in the row; it stops text-to-speech through TtsStopClick.
      button.setOnClickListener(new TtsStopClick(this, view));
      this.addView(button, new LinearLayout.LayoutParams(smallIconSize, smallIconSize));
   }

   /**
    * Consumes all touch events.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning true claims the gesture, so taps in the gaps between buttons do not reach views
      // under the bar.
      return true;
   }

}
