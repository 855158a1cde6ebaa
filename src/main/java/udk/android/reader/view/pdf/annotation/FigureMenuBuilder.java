/*
 * Fills a menu category with figure settings: first a color picker for the figure color, then,
 * only when hasInner is true, an inner color picker and a checkbox that toggles it, and last a
 * stroke width item. Each item gets a listener that writes the chosen value back to
 * LibConfiguration.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.Context;
import android.widget.CheckBox;

import udk.android.reader.env.LibConfiguration;
import app.android.util.GeometryUtil;
import udk.android.util.vo.menu.MenuCategory;
import udk.android.util.vo.menu.ViewMenuItem;

public final class FigureMenuBuilder {
    static void addItems(Context context, MenuCategory menu, boolean hasInner) {
        // hasInner is handed to this outer picker as well, while the inner picker below always
        // gets false.
        menu.addItem(new ColorMenuCommand(context, LibConfiguration.ANNOTATION_COLOR_FIGURE, hasInner, new FigureColorListener(context)));
        if (hasInner) {
            ColorMenuCommand innerColorItem;
            menu.addItem(innerColorItem = new ColorMenuCommand(context, GeometryUtil.withAlpha(LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER, 255), false, new FigureInnerColorListener(context)));
            // The inner picker starts hidden (8, View.GONE) when no inner color is enabled, which
            // matches what the checkbox listener later sets.
            innerColorItem.getView().setVisibility(!LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS ? 8 : 0);
            CheckBox box = new CheckBox(context);
            box.setChecked(LibConfiguration.ANNOTATION_COLOR_FIGURE_INNER_EXISTS);
            // The toggle listener holds the inner picker so that checking the box can show it
            // again.
            box.setOnCheckedChangeListener(new FigureInnerToggleListener(context, innerColorItem));
            menu.addItem(new ViewMenuItem(box, "hasInner", new FigureInnerItemAction()));
        }

        menu.addItem(new StrokeWidthMenu(context, new FigureBorderWidthListener(context)));
    }
}
