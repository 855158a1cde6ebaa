/*
 * Keeps an adapter's selection lists in step with one annotation row's checkbox. In normal mode
 * the adapter records chosen annotations in checkedAnnotations. In invert mode it records the
 * exceptions in uncheckedAnnotations, so every annotation not listed there counts as chosen. Only
 * the list for the current mode is touched.
 */
package udk.android.reader.view.pdf;

import android.widget.CompoundButton;

import udk.android.reader.pdf.annotation.Annotation;

final class AnnotationCheckListener implements CompoundButton.OnCheckedChangeListener {

    private GroupedAnnotationListAdapter adapter;

    private Annotation child;

    AnnotationCheckListener(GroupedAnnotationListAdapter _adapter, Annotation _child) {
        this.adapter = _adapter;
        this.child = _child;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // NOT Invert
            if (!adapter.invertSelection && !adapter.checkedAnnotations.contains(child)) {
                adapter.checkedAnnotations.add(child);
            }

            // Invert
            if (adapter.invertSelection && adapter.uncheckedAnnotations.contains(child)) {
                adapter.uncheckedAnnotations.remove(child);
            }

        } else {
            // Invert
            if (adapter.invertSelection && !adapter.uncheckedAnnotations.contains(child)) {
                adapter.uncheckedAnnotations.add(child);
            }

            // NOT Invert
            if (!adapter.invertSelection && adapter.checkedAnnotations.contains(child)) {
                adapter.checkedAnnotations.remove(child);
            }
        }
    }
}
