/*
 * Shows or hides every view in the list: true gives VISIBLE and false gives GONE. Each element is
 * cast to View, so the list must hold only views.
 */
package udk.android.reader.view.pdf;

import android.view.View;

import java.util.List;

final class SetViewsVisibility implements Runnable {
    private PDFView view;
    private List views;
    private boolean visible;

    SetViewsVisibility(PDFView view, List views, boolean visible) {
        this.view = view;
        this.views = views;
        this.visible = visible;
    }

    @Override
    public final void run() {
        for (View v : (List<View>) this.views) {
            v.setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }
    }
}
