/*
 * Background thread that builds the navigation title and posts a NavigationTitleSetter with it to
 * the service's handler. The title joins the page label and the service's page title, falling back
 * to the file name.
 */
package udk.android.reader.view.pdf.ui.navigation;

import java.io.File;

import app.android.util.ValueChecker;

final class NavigationTitleLoader extends Thread {
    final NavigationService service;

    NavigationTitleLoader(NavigationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.navigationRow.setThumbSize(this.service.pdfView.getCurrentPage(), this.service.pdfView.getPageCount());
        String title = "";
        String docTitle = this.service.pdfView.getPageLabel(this.service.pdfView.getCurrentPage());
        if (ValueChecker.hasText(docTitle)) {
            title = "" + docTitle;
        }

        // For example, label "iv" and page title "Intro" give "iv - Intro"; either one alone gives
        // just that text.
        docTitle = NavigationService.getPageTitle(this.service, this.service.pdfView.getCurrentPage());
        if (ValueChecker.hasText(docTitle)) {
            if (ValueChecker.hasText(title)) {
                title = title + " - ";
            }

            title = title + docTitle;
        }

        // Fall back to the file name when no title is available
        if (ValueChecker.isBlank(title)) {
            title = this.service.pdfView.getFilePath();
            // Only the text after the last separator is kept, so "/docs/a.pdf" becomes "a.pdf".
            if (ValueChecker.hasText(title) && title.indexOf(File.separator) >= 0) {
                title = title.substring(title.lastIndexOf(File.separator) + 1);
            }
        }

        // A blank result, such as from an empty path, is normalized to an empty string.
        if (ValueChecker.isBlank(title)) {
            title = "";
        }

        this.service.handler.post(new NavigationTitleSetter(this, title));
    }
}
