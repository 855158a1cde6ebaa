/*
 * Stand-in for the native engine's action calls behind udk.android.reader.pdf.action.Action: a
 * Robolectric shadow that reads the action dictionaries of the PDFBox document opened by
 * ShadowPDF. An action handle is an entry of the document's object table; an annotation handle
 * names the annotation's PDAnnotation there. Kinds are numbered as Action.KIND_*. Renditions get
 * the plainest answer: their operation, names, screen and content type; no subtitles, sections or
 * windows.
 */
package udk.android.stub;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSStream;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;
import org.apache.pdfbox.pdmodel.common.filespecification.PDFileSpecification;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "udk.android.reader.pdf.action.Action")
public class ShadowAction {

	private static final Map<String, Integer> KINDS = new HashMap<>();

	static {
		String[] names = { "GoTo", "GoToR", "Launch", "URI", "Named", "Movie", "Rendition", "Sound", null, "Thread", null, null,
				"JavaScript", "Hide", "SubmitForm", "ResetForm", null, "SetOCGState" };
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				KINDS.put(names[i], i + 1);
			}
		}
	}

	/** The Action.KIND_* of an action dictionary: 100 when unknown. */
	static int kind(COSDictionary action) {
		Integer kind = action == null ? null : KINDS.get(action.getNameAsString(COSName.S));
		return kind == null ? 100 : kind;
	}

	private static COSDictionary action(int procHandle, int actionHandle) {
		Object object = ShadowPDF.doc(procHandle).object(actionHandle);
		if (!(object instanceof COSDictionary)) {
			throw new IllegalStateException("No action for handle " + actionHandle);
		}
		return (COSDictionary) object;
	}

	/** The annotation's action (its /A, or a GoTo for its /Dest), or the one for the event in /AA. */
	@Implementation
	protected static int actionGetAnnotationActionHandle(int procHandle, int annotHandle, String event) {
		ShadowPDF.Doc doc = ShadowPDF.doc(procHandle);
		Object annotation = doc.object(annotHandle);
		if (!(annotation instanceof PDAnnotation)) {
			return 0;
		}
		COSDictionary dict = ((PDAnnotation) annotation).getCOSObject();
		COSDictionary action;
		if (event == null) {
			action = dict.getCOSDictionary(COSName.A);
			if (action == null && dict.getDictionaryObject(COSName.DEST) != null) {
				action = new COSDictionary();
				action.setName(COSName.S, "GoTo");
				action.setItem(COSName.D, dict.getDictionaryObject(COSName.DEST));
			}
		} else {
			COSDictionary additional = dict.getCOSDictionary(COSName.AA);
			action = additional == null ? null : additional.getCOSDictionary(COSName.getPDFName(event));
		}
		return action == null ? 0 : doc.register(action);
	}

	@Implementation
	protected int actionGetType(int procHandle, int actionHandle) {
		return kind(action(procHandle, actionHandle));
	}

	@Implementation
	protected int actionGetActionRefNo(int procHandle, int actionHandle) {
		COSDictionary action = action(procHandle, actionHandle);
		return action.getKey() == null ? 0 : (int) action.getKey().getNumber();
	}

	@Implementation
	protected int actionReleaseActionHandle(int procHandle, int actionHandle) {
		ShadowPDF.doc(procHandle).release(actionHandle);
		return 1;
	}

	/** The page (from 1) a GoTo goes to, -1 for other actions. */
	@Implementation
	protected int actionGetDestPage(int procHandle, int actionHandle) throws IOException {
		COSDictionary action = action(procHandle, actionHandle);
		if (kind(action) != 1) {
			return -1;
		}
		PDDestination dest = PDDestination.create(action.getDictionaryObject(COSName.D));
		if (dest instanceof PDNamedDestination) {
			dest = ShadowPDF.doc(procHandle).document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) dest);
		}
		if (!(dest instanceof PDPageDestination)) {
			return -1;
		}
		int index = ((PDPageDestination) dest).retrievePageNumber();
		return index < 0 ? -1 : index + 1;
	}

	/** A URI's address, a named action's name, else the file the action names. */
	@Implementation
	protected String actionGetDestURI(int procHandle, int actionHandle) throws IOException {
		COSDictionary action = action(procHandle, actionHandle);
		int kind = kind(action);
		if (kind == 4) {
			return action.getString(COSName.URI);
		} else if (kind == 5) {
			return action.getNameAsString(COSName.N);
		}
		PDFileSpecification file = fileSpec(action);
		return file == null ? null : file.getFile();
	}

	/** The file of a Launch or GoToR (/F), a Movie (/Movie /F) or a Rendition's media clip (/R /C /D). */
	private static PDFileSpecification fileSpec(COSDictionary action) throws IOException {
		COSBase spec = action.getDictionaryObject(COSName.F);
		COSDictionary movie = action.getCOSDictionary(COSName.getPDFName("Movie"));
		if (spec == null && movie != null) {
			spec = movie.getDictionaryObject(COSName.F);
		}
		COSDictionary clip = mediaClip(action);
		if (spec == null && clip != null) {
			spec = clip.getDictionaryObject(COSName.D);
		}
		return spec instanceof COSString || spec instanceof COSDictionary ? PDFileSpecification.createFS(spec) : null;
	}

	private static COSDictionary mediaClip(COSDictionary action) {
		COSDictionary rendition = action.getCOSDictionary(COSName.R);
		return rendition == null ? null : rendition.getCOSDictionary(COSName.C);
	}

	private static PDEmbeddedFile embedded(COSDictionary action) throws IOException {
		PDFileSpecification file = fileSpec(action);
		return file instanceof PDComplexFileSpecification ? ((PDComplexFileSpecification) file).getEmbeddedFile() : null;
	}

	@Implementation
	protected String actionGetJavaScript(int procHandle, int actionHandle) throws IOException {
		COSBase js = action(procHandle, actionHandle).getDictionaryObject(COSName.JS);
		if (js instanceof COSString) {
			return ((COSString) js).getString();
		} else if (js instanceof COSStream) {
			try (InputStream in = ((COSStream) js).createInputStream()) {
				return new String(in.readAllBytes(), "ISO-8859-1");
			}
		}
		return null;
	}

	@Implementation
	protected int actionGetNextActionCount(int procHandle, int actionHandle) {
		COSBase next = action(procHandle, actionHandle).getDictionaryObject(COSName.NEXT);
		return next instanceof COSArray ? ((COSArray) next).size() : next instanceof COSDictionary ? 1 : 0;
	}

	@Implementation
	protected int actionGetNextActionHandle(int procHandle, int actionHandle, int index) {
		COSBase next = action(procHandle, actionHandle).getDictionaryObject(COSName.NEXT);
		if (next instanceof COSArray) {
			next = ((COSArray) next).getObject(index);
		}
		return next instanceof COSDictionary ? ShadowPDF.doc(procHandle).register(next) : 0;
	}

	@Implementation
	protected boolean actionHasStream(int procHandle, int actionHandle) throws IOException {
		COSDictionary action = action(procHandle, actionHandle);
		return embedded(action) != null || action.getDictionaryObject(COSName.getPDFName("Sound")) instanceof COSStream;
	}

	/** Opens the action's embedded content as a stream of the document: its handle, 0 when none. */
	@Implementation
	protected int actionLockStream(int procHandle, int actionHandle) throws IOException {
		COSDictionary action = action(procHandle, actionHandle);
		PDEmbeddedFile file = embedded(action);
		COSBase sound = action.getDictionaryObject(COSName.getPDFName("Sound"));
		InputStream in = file != null ? file.createInputStream() : sound instanceof COSStream ? ((COSStream) sound).createInputStream() : null;
		return in == null ? 0 : ShadowPDF.doc(procHandle).addStream(in);
	}

	@Implementation
	protected int actionUnlockStream(int procHandle, int streamHandle) throws IOException {
		ShadowPDF.Doc doc = ShadowPDF.doc(procHandle);
		InputStream in;
		synchronized (doc.streams) {
			in = doc.streams.remove(streamHandle);
		}
		if (in != null) {
			in.close();
		}
		return 1;
	}

	@Implementation
	protected String actionGetContentType(int procHandle, int actionHandle) throws IOException {
		COSDictionary action = action(procHandle, actionHandle);
		COSDictionary clip = mediaClip(action);
		if (clip != null && clip.getString(COSName.getPDFName("CT")) != null) {
			return clip.getString(COSName.getPDFName("CT"));
		}
		PDEmbeddedFile file = embedded(action);
		return file == null ? null : file.getSubtype();
	}

	@Implementation
	protected String actionGetFileDesc(int procHandle, int actionHandle) throws IOException {
		PDFileSpecification file = fileSpec(action(procHandle, actionHandle));
		return file instanceof PDComplexFileSpecification ? ((PDComplexFileSpecification) file).getFileDescription() : null;
	}

	@Implementation
	protected long actionGetFileSize(int procHandle, int actionHandle) throws IOException {
		PDEmbeddedFile file = embedded(action(procHandle, actionHandle));
		return file == null ? 0 : file.getSize();
	}

	@Implementation
	protected String actionGetFileCreationDate(int procHandle, int actionHandle) throws IOException {
		return embeddedParam(action(procHandle, actionHandle), COSName.CREATION_DATE);
	}

	@Implementation
	protected String actionGetFileModDate(int procHandle, int actionHandle) throws IOException {
		return embeddedParam(action(procHandle, actionHandle), COSName.MOD_DATE);
	}

	private static String embeddedParam(COSDictionary action, COSName key) throws IOException {
		PDEmbeddedFile file = embedded(action);
		COSDictionary params = file == null ? null : file.getCOSObject().getCOSDictionary(COSName.PARAMS);
		return params == null ? null : params.getString(key);
	}

	@Implementation
	protected int actionGetRenditionOP(int procHandle, int actionHandle) {
		return action(procHandle, actionHandle).getInt(COSName.OP, 0);
	}

	@Implementation
	protected String actionGetRenditionName(int procHandle, int actionHandle) {
		COSDictionary rendition = action(procHandle, actionHandle).getCOSDictionary(COSName.R);
		return rendition == null ? null : rendition.getString(COSName.N);
	}

	@Implementation
	protected String actionGetMediaClipName(int procHandle, int actionHandle) {
		COSDictionary clip = mediaClip(action(procHandle, actionHandle));
		return clip == null ? null : clip.getString(COSName.N);
	}

	/** The object number of the screen annotation the rendition plays in (/AN). */
	@Implementation
	protected int actionGetScreenRef(int procHandle, int actionHandle) {
		COSDictionary screen = action(procHandle, actionHandle).getCOSDictionary(COSName.getPDFName("AN"));
		return screen == null || screen.getKey() == null ? 0 : (int) screen.getKey().getNumber();
	}
}
