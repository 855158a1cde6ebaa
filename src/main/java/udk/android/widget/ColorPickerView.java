/*
 * Vertical layout that edits one ARGB colour through a HueRingView and seven seek bars: red,
 * green, blue and alpha from 0 to 255, hue from 0 to 360, and saturation and brightness from 0 to
 * 100. The ring, the RGB bars, the HSV bars and the recent swatches each notify a helper listener,
 * which reads the other controls and rewrites labels and bars through the update methods here, so
 * all controls show the same colour. When a file is given, a row of up to ten recent colours is
 * read from and written to it under the key "recent" as comma-separated integers.
 */
package udk.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ConfigFile;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.SystemUtil;

public final class ColorPickerView extends LinearLayout {
    /**
     * Package-visible so the bar, swatch and ring listeners can read and set the current colour.
     */
    HueRingView selector;
    SeekBar          redBar;
    SeekBar          greenBar;
    SeekBar          blueBar;
    SeekBar          alphaBar;
    SeekBar          hueBar;
    SeekBar          saturationBar;
    SeekBar          brightnessBar;
    private File     file;
    private TextView redLabel;
    private TextView greenLabel;
    private TextView blueLabel;
    private TextView alphaLabel;
    private TextView hueLabel;
    private TextView saturationLabel;
    private TextView brightnessLabel;
    /**
     * Caps the history at ten entries, both when it is read and when it is written.
     */
    private final int       maxRecent = 10;
    private LinearLayout    recentLayout;
    private final String    recentKey = "recent";

    public ColorPickerView(final Context context, final OnColorChangedListener listener, final int color, final int alpha, final File file) {
        super(context);

        this.file = file;
        // A 5 dip padding converted to pixels for the screen density and used around the whole
        // view and left of the bar column.
        int padding = SystemUtil.dipToPixel(context, 5);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(padding, padding, padding, padding);
        this.setGravity(Gravity.LEFT);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(topLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // create color selector
        this.selector = new HueRingView(context, listener, color, alpha);
        this.selector.setChangeCallback(new SelectorChangeRunnable(this));
        LayoutParams fillParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 0 keeps the ring at its own size, while the bar column, given weight 1, takes the
        // rest of the row.
        fillParams.weight = 0f;
        topLayout.addView(this.selector, fillParams);

        // create color bar listener
        RgbBarListener rgbBarListener = new RgbBarListener(this);
        // One listener object serves each family of bars and rebuilds the colour from all of its
        // bars, so it makes no difference which bar moved.
        HsvBarListener hsvBarListener = new HsvBarListener(this);

        // create right side layout
        LinearLayout hLayout = new LinearLayout(context);
        hLayout.setPadding(padding, 0, 0, 0);
        hLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams expandParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        expandParams.weight = 1f;
        topLayout.addView(hLayout, expandParams);

        // create RGB bars
        this.redLabel = new TextView(context);
        this.redLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.redLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.redBar = new SeekBar(context);
        // Max 255 matches the 8-bit range of each colour channel.
        this.redBar.setMax(255);
        this.redBar.setOnSeekBarChangeListener(rgbBarListener);
        LayoutParams fillParams2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.redBar, fillParams2);

        this.greenLabel = new TextView(context);
        this.greenLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.greenLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.greenBar = new SeekBar(context);
        this.greenBar.setMax(255);
        this.greenBar.setOnSeekBarChangeListener(rgbBarListener);
        LayoutParams fillParams3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.greenBar, fillParams3);

        this.blueLabel = new TextView(context);
        this.blueLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.blueLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.blueBar = new SeekBar(context);
        this.blueBar.setMax(255);
        this.blueBar.setOnSeekBarChangeListener(rgbBarListener);
        LayoutParams fillParams4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.blueBar, fillParams4);

        this.alphaLabel = new TextView(context);
        this.alphaLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.alphaLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.alphaBar = new SeekBar(context);
        this.alphaBar.setMax(255);
        this.alphaBar.setOnSeekBarChangeListener(rgbBarListener);
        LayoutParams fillParams5 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.alphaBar, fillParams5);

        // create HSV bars
        this.hueLabel = new TextView(context);
        // The hue label and bar start hidden; hue is then changed through the ring or the recent
        // swatches.
        this.hueLabel.setVisibility(View.GONE);
        this.hueLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.hueLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.hueBar = new SeekBar(context);
        this.hueBar.setVisibility(View.GONE);
        // Range 0 to 360 matches the hue in degrees that Color.colorToHSV gives.
        this.hueBar.setMax(360);
        this.hueBar.setOnSeekBarChangeListener(hsvBarListener);
        LayoutParams fillParamsHue = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.hueBar, fillParamsHue);

        this.saturationLabel = new TextView(context);
        this.saturationLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.saturationLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.saturationBar = new SeekBar(context);
        // Saturation and brightness arrive from Color.colorToHSV as fractions from 0 to 1 and are
        // shown as whole percentages.
        this.saturationBar.setMax(100);
        this.saturationBar.setOnSeekBarChangeListener(hsvBarListener);
        LayoutParams fillParamsSaturation = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.saturationBar, fillParamsSaturation);

        this.brightnessLabel = new TextView(context);
        this.brightnessLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
        hLayout.addView(this.brightnessLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.brightnessBar = new SeekBar(context);
        this.brightnessBar.setMax(100);
        this.brightnessBar.setOnSeekBarChangeListener(hsvBarListener);
        LayoutParams fillParamsBrightness = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        hLayout.addView(this.brightnessBar, fillParamsBrightness);

        // create bottom layout
        if (file != null) {
            TextView recentLabel = new TextView(context);
            recentLabel.setText(ResourceStrings.recentChosenLabel);
            recentLabel.setTextSize(LibConfiguration.SIZE_TEXT_SMALL);
            this.addView(recentLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            this.recentLayout = new LinearLayout(context);
            this.recentLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.addView(this.recentLayout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            // recentLayout exists only when a file is given, and rebuildRecentColors writes into
            // it, so that call must stay inside this branch.
            this.rebuildRecentColors();
        }

        // update color display
        this.updateColorDisplay(color);
    }

    /**
     * Rewrites every label and bar; the setProgress calls report fromUser false, so the bar
     * listeners ignore them and do not loop back. The bar listeners use the separate update
     * methods instead, leaving alone the bar being dragged.
     */
    final void updateColorDisplay(final int color) {
        updateRgbLabels(color);
        updateRgbBars(color);
        updateHsvLabels(color);
        updateHsvBars(color);
    }

    /**
     * Returns null without a file; otherwise the list always holds exactly ten colours. Any read
     * or parse error is logged and the values parsed so far are kept, then Color.RED fills the
     * gaps; a stored value with two entries yields those two followed by eight reds.
     */
    @SuppressWarnings("unchecked")
    private List loadRecentColors() {
        List colorList = null;
        if (this.file != null) {
            colorList = new ArrayList();

            // ファイルから現在の設定値を取得
            try {
                ConfigFile configFile = new ConfigFile(this.file.getAbsolutePath());
                String configColors[] = configFile.get(this.recentKey).split(",");

                // 値を格納
                for (int i = 0; (i < configColors.length) && (i < this.maxRecent); i++) {
                    // Entries past the tenth are ignored.
                    colorList.add(Integer.parseInt(configColors[i]));
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }

            // 10件まで値を追加
            while (colorList.size() < this.maxRecent) {
                colorList.add(Color.RED);
            }
        }
        return colorList;
    }

    final void updateRgbLabels(final int color) {
        // get color value
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        // 各ラベルテキストを設定
        this.redLabel.setText(ResourceStrings.redLabel + " " + red);
        this.greenLabel.setText(ResourceStrings.greenLabel + " " + green);
        this.blueLabel.setText(ResourceStrings.blueLabel + " " + blue);
        this.alphaLabel.setText(ResourceStrings.opacityLabel + " " + alpha);
    }

    private void rebuildRecentColors() {
        Context context = this.getContext();

        // 色の履歴を取得
        List colorList = loadRecentColors();

        // 現在の要素をクリア
        this.recentLayout.removeAllViews();

        // 色の履歴表示エリアを描画
        for (int i = 0; i < colorList.size(); i++) {
            int recentColorSize = SystemUtil.dipToPixel(context, 20);
            int recentDividerSize = SystemUtil.dipToPixel(context, 2);
            View colorView = new View(context);
            // The colour is kept as the view's tag so the click listener can read it back without
            // loading the file again.
            colorView.setTag(colorList.get(i));
            colorView.setBackgroundColor((Integer) colorList.get(i));
            LayoutParams params1 = new LinearLayout.LayoutParams(recentColorSize, recentColorSize);
            // Each swatch starts 20 dip wide and weight 1 shares the spare width equally, while
            // the 2 dip dividers with weight 0 stay fixed; ten colours give nine dividers.
            params1.weight = 1f;
            this.recentLayout.addView(colorView, params1);

            // 色選択時のイベントを割り当て
            colorView.setOnClickListener(new RecentSwatchClickListener(this));

            // 要素間にdividerを表示
            if (i < (colorList.size() - 1)) {
                View dividerView = new View(context);
                LayoutParams params2 = new LinearLayout.LayoutParams(recentDividerSize, recentColorSize);
                params2.weight = 0f;
                this.recentLayout.addView(dividerView, params2);
            }
        }
    }

    final void updateRgbBars(final int color) {
        // get color value
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);

        // 値を各バーに設定
        this.redBar.setProgress(red);
        this.greenBar.setProgress(green);
        this.blueBar.setProgress(blue);
        this.alphaBar.setProgress(alpha);
    }

    final void updateHsvLabels(final int color) {
        // get hsv value
        float[] hsv = new float[3];
        // colorToHSV fills hue in degrees and saturation and value as fractions from 0 to 1.
        Color.colorToHSV(color, hsv);

        // 各ラベルテキストを設定
        this.hueLabel.setText("Hue" + " " + (int) hsv[0]);
        // The fractions are truncated, not rounded: a saturation of 0.756 is shown as 75.
        this.saturationLabel.setText(ResourceStrings.saturationLabel + " " + (int) (hsv[1] * 100));
        this.brightnessLabel.setText(ResourceStrings.brightnessLabel + " " + (int) (hsv[2] * 100));
    }

    final void updateHsvBars(final int color) {
        // get color value
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // 値を各バーに設定
        this.hueBar.setProgress((int) hsv[0]);
        this.saturationBar.setProgress((int) (hsv[1] * 100));
        this.brightnessBar.setProgress((int) (hsv[2] * 100));
    }

    /**
     * The colour is returned even when there is no file and nothing is saved.
     */
    public final int saveSelectedColor() {
        int color = this.selector.getColor();

        // 最近使った色を更新
        this.addRecentColor(color);

        return color;
    }

    /**
     * Returns null without a file; otherwise it returns the updated history with the new colour
     * first, and that list may hold eleven entries because only the first ten are written.
     */
    public final List addRecentColor(final int color) {
        List resultList = null;
        if (this.file != null) {
            // alpha値を固定する
            int newColor = GeometryUtil.withAlpha(color, 255);

            // 選択された色を履歴に追加
            List colorList = loadRecentColors();
            // The boxed Integer makes this remove(Object) rather than remove(int index); each call
            // drops one match, so the loop removes every copy. For history [A, B, C, ...], picking
            // B gives [B, A, C, ...].
            while (colorList.remove(new Integer(newColor))) {
                // 重複する値を除去
            }
            colorList.add(0, newColor);
            resultList = colorList;

            // 色を文字列として結合
            StringBuffer colorString = new StringBuffer();
            // Each value gets a trailing comma, and the regex below strips the last one.
            for (int i = 0; (i < colorList.size()) && (i < this.maxRecent); i++) {
                colorString.append(colorList.get(i) + ",");
            }

            // 末尾カンマを削除
            String colorStringValue = colorString.toString().replaceAll(",$", "");

            // 値を設定ファイルに反映
            try {
                ConfigFile configFile = new ConfigFile(this.file.getAbsolutePath(), true);
                configFile.put(this.recentKey, (Object) colorStringValue);
                // A write failure is only logged; the returned list still shows the new order.
                configFile.save("UTF-8");
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        return resultList;
    }

    public final void setAlphaVisible(final boolean visible) {
        // Hiding the alpha bar leaves its progress unchanged, and the listeners still use it when
        // they build colours.
        this.alphaBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.alphaLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final int getSelectedColor() {
        return this.selector.getColor();
    }
}
