/*
 * Checkbox listener that switches whether text boxes get an inner color. It stores the checked
 * state, persists it under key N, and then shows or hides the inner color picker it was built
 * with.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;
import android.widget.CompoundButton;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;

final class TextBoxInnerToggleListener implements CompoundButton.OnCheckedChangeListener {
    private Context context;
    private ColorMenuCommand colorPicker;

    TextBoxInnerToggleListener(Context context, ColorMenuCommand colorPicker) {
        this.context = context;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS = isChecked;
        LibConfiguration.updateLocalSetting(this.context, SettingKeys.N, LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS);
        // 0 and 8 are View.VISIBLE and View.GONE, so unchecking the box takes the picker out of
        // the layout rather than leaving an empty gap.
        this.colorPicker.getView().setVisibility(LibConfiguration.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS ? 0 : 8);
    }
}
