package udk.android.reader.pdf;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.CloseUtil;

/**
 * The reader's own data in a document, its annotations: all of them written and read as XFDF
 * (the versions collaboration keeps), or the part chosen in the annotation list exported.
 */
public final class UserDataService {

	private PDF pdf;

	UserDataService(PDF pdf) {
		this.pdf = pdf;
	}

	private List allAnnotations() {
		List all = new ArrayList();
		AnnotationService service = this.pdf.getAnnotationService();
		for (int page = 1; page <= this.pdf.getPageCount(); page++) {
			all.addAll(service.getPageAnnotations(page));
		}
		return all;
	}

	public final void exportXfdf(Writer writer) throws IOException {
		writer.write(this.pdf.getAnnotationService().exportXfdf(allAnnotations()));
	}

	/** Puts the XFDF's annotations in place of the document's. */
	public final void importXfdf(String xfdf, String encoding) throws IOException {
		File file = File.createTempFile("import", ".xfdf", new File(this.pdf.getMediaTempPath()));
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(xfdf.getBytes(encoding));
		} finally {
			CloseUtil.closeQuietly(out);
		}
		AnnotationService service = this.pdf.getAnnotationService();
		for (Iterator it = allAnnotations().iterator(); it.hasNext();) {
			service.deleteAnnotation((Annotation) it.next());
		}
		service.loadAnnotations(null, new ArrayList(), file.getAbsolutePath());
		file.delete();
	}

	/**
	 * Exports the annotations chosen in the annotation list: of the listed classes and holding the
	 * keyword, the checked ones, or with invert all but the unchecked ones.
	 */
	public final void exportAnnotations(Context context, boolean invert, List checked, List unchecked, List annotationClasses, String keyword) {
		AnnotationService service = this.pdf.getAnnotationService();
		List chosen = new ArrayList();
		for (Iterator pages = service.getGroupIds(keyword, annotationClasses).iterator(); pages.hasNext();) {
			for (Iterator it = service.getAnnotations(((Integer) pages.next()).intValue(), keyword, annotationClasses).iterator(); it.hasNext();) {
				Object annotation = it.next();
				if (invert ? !unchecked.contains(annotation) : checked.contains(annotation)) {
					chosen.add(annotation);
				}
			}
		}
		new AnnotationMenu(this.pdf).exportAnnotations(context, chosen);
	}
}
