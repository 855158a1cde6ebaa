/*
 * Loads the colour of a tapped recent swatch, kept as the view's tag, into all labels and bars and
 * into the ring.
 */
package udk.android.widget;

import android.view.View;

import app.android.util.GeometryUtil;

final class RecentSwatchClickListener implements View.OnClickListener {
    private ColorPickerView pickerView;

    RecentSwatchClickListener(final ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void onClick(final View view) {
        // 見本Viewからタグ情報から色を抽出
        int color = (Integer) view.getTag();

        // alpha値を現在の設定値に変更
        int alpha = this.pickerView.alphaBar.getProgress();
        // The current alpha bar value is applied to the stored colour, so choosing a swatch keeps
        // the opacity already set.
        color = GeometryUtil.withAlpha(color, alpha);

        this.pickerView.updateRgbLabels(color);
        this.pickerView.updateRgbBars(color);
        this.pickerView.updateHsvLabels(color);
        this.pickerView.updateHsvBars(color);

        // 内部状態を設定
        if (this.pickerView.selector.getColor() != color) {
            this.pickerView.selector.setColor(color);
        }
    }
}
