/*
 * Displays the tap-guide string in a short toast using the view's context, so the toast can be
 * posted as a Runnable.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

/**
 * 토스트 메시지 표시 로직 처리
 */
final class ShowToastTask implements Runnable {

    private PDFView view;

    ShowToastTask(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Toast.makeText(view.getContext(), ResourceStrings.tapGuide, Toast.LENGTH_SHORT).show();
    }
}
