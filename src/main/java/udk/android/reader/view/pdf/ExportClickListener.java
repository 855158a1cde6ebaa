/*
 * Starts an export of the annotations chosen in the list. It passes the adapter's selection mode,
 * both selection lists, the type filter and the search keyword to the document's user data
 * service, together with the click's context.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ValueChecker;

final class ExportClickListener implements View.OnClickListener {

    private GroupedAnnotationListView v;

    private Context context;

    ExportClickListener(GroupedAnnotationListView view, Context context) {
        this.v = view;
        this.context = context;
    }

    @Override
    public final void onClick(View _v) {
        boolean invert = this.v.adapter.isInvertSelection();
        List checkedAnnotations = this.v.adapter.getCheckedAnnotations();
        List uncheckedAnnotations = this.v.adapter.getUncheckedAnnotations();
        List annotations = this.v.adapter.getAnnotationClasses();
        String keyword = this.v.adapter.getKeyword();

        // Invert mode counts as a selection even with an empty checked list, because there every
        // annotation not in the unchecked list is chosen. In normal mode an empty checked list
        // shows a short toast and nothing is exported.
        if (invert || ValueChecker.hasItems(checkedAnnotations)) {
            this.v.pdf.getUserDataService().exportAnnotations(this.context,
                    this.v.adapter.isInvertSelection(),
                    checkedAnnotations,
                    uncheckedAnnotations,
                    annotations,
                    keyword);

        } else {
            Toast.makeText(this.context, ResourceStrings.noItemSelectedMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
