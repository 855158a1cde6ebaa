/*
 * Turns a user's drag on the hue, saturation or brightness bar into an ARGB colour, using the
 * current alpha bar, and copies it to the labels, the RGB bars and the ring.
 */
package udk.android.widget;

import android.graphics.Color;
import android.widget.SeekBar;

final class HsvBarListener implements SeekBar.OnSeekBarChangeListener {
    private ColorPickerView pickerView;

    HsvBarListener(final ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The update methods call setProgress with fromUser false, and skipping those calls stops
        // the bars from triggering each other in a loop.
        if (fromUser) {
            int alpha = this.pickerView.alphaBar.getProgress();
            // Hue 120, saturation 50 and brightness 100 give {120, 0.5, 1.0}; the HSV bars are not
            // rewritten, so the dragged bar stays where the finger left it.
            float[] hsv = new float[]{this.pickerView.hueBar.getProgress(), this.pickerView.saturationBar.getProgress() / 100f, this.pickerView.brightnessBar.getProgress() / 100f};
            int color = Color.HSVToColor(alpha, hsv);

            // 各ラベルとバーを更新
            this.pickerView.updateHsvLabels(color);
            this.pickerView.updateRgbLabels(color);
            this.pickerView.updateRgbBars(color);

            // 中心位置を変更
            if (this.pickerView.selector.getColor() != color) {
                // The ring is updated only when its colour differs from the new one.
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
