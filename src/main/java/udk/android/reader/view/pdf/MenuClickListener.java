/*
 * Builds and shows the popup menu behind the collapsed header's three-bar icon, anchored to that
 * icon. Each entry pairs a label with a runnable: MenuDialogRunnable for search,
 * SaveAnnotationRunnable for export and DelegateRunnable for close.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.DialogUtil;
import udk.android.widget.ThreeBarIconView;
import udk.android.util.vo.menu.BaseMenuItem;

final class MenuClickListener implements View.OnClickListener {

    final GroupedAnnotationListView owner;

    final Context context;

    private ThreeBarIconView menuView;

    MenuClickListener(GroupedAnnotationListView view, Context c, ThreeBarIconView v) {
        super();
        this.owner = view;
        this.context = c;
        this.menuView = v;
    }

    @Override
    public final void onClick(View v) {
        // Search is always offered; export and close follow the same settings as the expanded
        // header's labels. The list is rebuilt on every click, so a changed setting shows on the
        // next open.
        List list = new ArrayList();

        // Search
        list.add(new BaseMenuItem(ResourceStrings.searchLabel,
                new MenuDialogRunnable(this)));

        // Export
        if (LibConfiguration.USE_ANNOTATION_LIST_EXPORT) {
            list.add(new BaseMenuItem(ResourceStrings.exportLabel,
                    new SaveAnnotationRunnable(this)));
        }

        // Close
        if (owner.extraAction != null) {
            list.add(new BaseMenuItem(ResourceStrings.closeLabel, new DelegateRunnable(this)));
        }

        DialogUtil.showPopupMenu(this.menuView, list);
    }

}
