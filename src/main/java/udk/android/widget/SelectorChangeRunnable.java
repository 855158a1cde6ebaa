/*
 * The hue ring runs this after its colour changes; it reads that colour and refreshes every label
 * and bar in the picker.
 */
package udk.android.widget;

final class SelectorChangeRunnable implements Runnable {
    private ColorPickerView pickerView;

    SelectorChangeRunnable(final ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public final void run() {
        // 位置の変更にあわせ、各バーの設定値を変更
        int color = this.pickerView.selector.getColor();
        this.pickerView.updateColorDisplay(color);
    }
}
