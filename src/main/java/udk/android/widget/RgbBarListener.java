/*
 * Turns a user's drag on the red, green, blue or alpha bar into one ARGB colour and copies it to
 * the labels, the HSV bars and the ring.
 */
package udk.android.widget;

import android.widget.SeekBar;

import app.android.util.GeometryUtil;

final class RgbBarListener implements SeekBar.OnSeekBarChangeListener {
    private ColorPickerView pickerView;

    RgbBarListener(final ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // setProgress calls from the update methods report fromUser false and are skipped, which
        // stops the bars from updating each other in a loop.
        if (fromUser) {
            // 各バーから値を取得
            int alpha = this.pickerView.alphaBar.getProgress();
            int red = this.pickerView.redBar.getProgress();
            int green = this.pickerView.greenBar.getProgress();
            int blue = this.pickerView.blueBar.getProgress();

            // 色を算出
            int color = GeometryUtil.argb(alpha, red, green, blue);

            // Alpha 255, red 255, green 128 and blue 0 combine into one ARGB int; the RGB bars are
            // not rewritten, so the bar being dragged is left alone.
            this.pickerView.updateRgbLabels(color);
            this.pickerView.updateHsvLabels(color);
            this.pickerView.updateHsvBars(color);

            // 中心位置を変更
            if (this.pickerView.selector.getColor() != color) {
                this.pickerView.selector.setColor(color);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        /* nothing to do */
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        /* nothing to do */
    }
}
