/*
 * Alert dialog that hosts a ColorPickerView. The static show methods build it, set the title,
 * whether the alpha bar shows and a single button, then display it. The hue ring and the button
 * both report through a ColorPickerCallback, which saves the colour to the recent list, tells the
 * caller's listener and dismisses the dialog. The listener and pickerView fields are
 * package-visible because those helper classes read them directly.
 */
package udk.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import java.io.File;

import app.android.util.SystemUtil;

public final class ColorPickerDialog extends AlertDialog {
    OnColorChangedListener listener;
    ColorPickerView        pickerView;
    private int            initialColor;

    private ColorPickerDialog(final Context context, final OnColorChangedListener listener, final int color, final int alpha, final File file) {
        super(context);

        // 初期化
        this.listener = listener;
        this.initialColor = color;
        // The callback made here keeps only a reference to this dialog and reads listener and
        // pickerView when a colour is chosen, after construction has finished.
        this.pickerView = new ColorPickerView(this.getContext(), this.createCallback(), this.initialColor, alpha, file);

        // 必要に応じテーマに合った背景色を設定
        if (SystemUtil.needWhiteBackgroundForTheme(context)) {
            this.pickerView.setBackgroundColor(Color.WHITE);
        }

        this.setView(this.pickerView);
    }

    public static ColorPickerDialog showColorPicker(final Context context, final int initialColor, final OnColorChangedListener listener, final String title, final String button, final File file, final boolean visibleAlpha) {
        // Starts the alpha at full opacity, 255.
        return showColorPickerWithAlpha(context, initialColor, listener, title, button, file, visibleAlpha, 255);
    }

    public static ColorPickerDialog showColorPickerWithAlpha(final Context context, final int initialColor, final OnColorChangedListener listener, final String title, final String button, final File file, final boolean visibleAlpha, final int alpha) {
        // dialog 生成
        ColorPickerDialog dialog = new ColorPickerDialog(context, listener, initialColor, alpha, file);
        dialog.setTitle(title);

        // パレットの設定
        dialog.pickerView.setAlphaVisible(visibleAlpha);

        // ボタンの設定
        dialog.setButton(button, new PickerButtonListener(dialog));
        // The dialog is shown inside the factory, so the caller receives one already on screen.
        dialog.show();

        return dialog;
    }

    public final int getColor() {
        return this.pickerView.getSelectedColor();
    }

    /**
     * Each call returns a new callback bound to this dialog; the callbacks hold no state of their
     * own.
     */
    public final OnColorChangedListener createCallback() {
        return new ColorPickerCallback(this);
    }
}
