/*
 * Stand-in for the native engine's annotation renderer behind
 * udk.android.reader.pdf.PDFBitmapMultiThreadRenderer: a Robolectric shadow that draws one
 * annotation's appearance with PDFBox, on an otherwise empty copy of its page, into the Bitmap
 * passed. A render handle is an entry of the document's object table.
 */
package udk.android.stub;

import android.graphics.Bitmap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "udk.android.reader.pdf.PDFBitmapMultiThreadRenderer")
public class ShadowPDFBitmapMultiThreadRenderer {

	@Implementation
	protected int mtrenderPrepare(int procHandle) {
		return ShadowPDF.doc(procHandle).register(new Object());
	}

	@Implementation
	protected void mtrenderDispose(int procHandle, int renderHandle) {
		ShadowPDF.doc(procHandle).release(renderHandle);
	}

	/** Draws the annotation so that the top-left of its box lands on dstX, dstY: 1 when drawn. */
	@Implementation
	protected int mtrenderRenderAnnotSlice(int procHandle, int renderHandle, int page, int annotIndex, double dpi, Bitmap bitmap, int dstX, int dstY, int width, int height) throws IOException {
		ShadowPDF.Doc doc = ShadowPDF.doc(procHandle);
		PDPage source = doc.page(page);
		List<PDAnnotation> annotations = source.getAnnotations();
		if (annotIndex < 0 || annotIndex >= annotations.size()) {
			return 0;
		}
		PDAnnotation annotation = annotations.get(annotIndex);
		if (annotation.getAppearance() == null) {
			// Made here, in the annotation's own document: PDFBox would make it in the copy below.
			annotation.constructAppearances(doc.document);
		}
		float scale = (float) (dpi / 72.0);
		PDRectangle rect = annotation.getRectangle();
		double[] a = ShadowPDF.toDisplay(doc, page, rect.getLowerLeftX(), rect.getLowerLeftY());
		double[] b = ShadowPDF.toDisplay(doc, page, rect.getUpperRightX(), rect.getUpperRightY());
		double left = Math.min(a[0], b[0]) * scale, top = Math.min(a[1], b[1]) * scale;

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try (PDDocument single = new PDDocument()) {
			PDPage copy = new PDPage(source.getMediaBox());
			copy.setCropBox(source.getCropBox());
			copy.setRotation(source.getRotation());
			copy.setAnnotations(Collections.singletonList(annotation));
			single.addPage(copy);
			g.setBackground(new Color(0, 0, 0, 0));
			g.translate(dstX - left, dstY - top);
			synchronized (doc) {
				new PDFRenderer(single).renderPageToGraphics(0, g, scale);
			}
		} finally {
			g.dispose();
		}
		bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
		return 1;
	}
}
