/*
 * Wraps one PDF action held as a native handle and lets the reader query and play it. Each
 * instance pairs the document's process handle with an action handle, and almost every getter
 * forwards that pair to a native method. Instances come from fromAnnotation, which takes the
 * page's annotation lock around the lookup, from fromAnnotationWithLockState, where the caller
 * already holds that lock, and from getNextActions for chained actions. getMediaContentUri writes
 * an embedded media stream to a file under a per-instance lock and may unzip it. isValid checks
 * that the handle still belongs to the same opening of the PDF, and dispose releases the handle.
 */
package udk.android.reader.pdf.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import udk.android.code.KeepName;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.CloseUtil;
import app.android.util.LogUtil;
import app.android.util.MimeTypeUtil;
import app.android.util.PdfDateFormat;
import app.android.util.ValueChecker;
import app.android.util.ZipExtractor;
import udk.android.reader.resource.ResourceStrings;

@KeepName
public class Action {

	/**
	 * Kind codes are compared with the value actionGetType returned at construction. isMultimedia
	 * treats MOVIE, SOUND and RENDITION as media, and isAudio and isVideo both check SOUND first.
	 */
	public static final int KIND_GOTO = 1;
	public static final int KIND_GOTO_R = 2;
	public static final int KIND_LAUNCH = 3;
	public static final int KIND_URI = 4;
	public static final int KIND_NAMED = 5;
	public static final int KIND_MOVIE = 6;
	public static final int KIND_RENDITION = 7;
	public static final int KIND_SOUND = 8;
	public static final int KIND_SIGN = 9;	
	public static final int KIND_ARTICLE = 10;	
	public static final int KIND_SLIDEIMAGES = 11;	
	public static final int KIND_MEDIAEXECUTE = 12;	
	public static final int KIND_JAVASCRIPT = 13;	
	public static final int KIND_HIDE = 14;	
	public static final int KIND_SUBMITFORM = 15;	
	public static final int KIND_RESETFORM = 16;	
	public static final int KIND_FILEATTACHMENT = 17;	
	public static final int KIND_SETOCGSTATE = 18;	
	public static final int KIND_UNKNOWN = 100;

	// MEDIA_OPERATION
	public static final int RENDITION_OP_DEFAULT = 0;
	/**
	 * Operation codes for comparison with the result of getRenditionOP.
	 */
	public static final int RENDITION_OP_STOP = 1;
	public static final int RENDITION_OP_PAUSE = 2;
	public static final int RENDITION_OP_RESUME = 3;
	public static final int RENDITION_OP_PLAY = 4;

	public static final String ACTION_NAME_NEXT_PAGE = "NextPage";
	public static final String ACTION_NAME_PREV_PAGE = "PrevPage";
	public static final String ACTION_NAME_LAST_PAGE = "LastPage";
	public static final String ACTION_NAME_FIRST_PAGE = "FirstPage";
	
	
	
	/**
	 * Additional-action keys that callers pass as addAction to fromAnnotation, which hands them to
	 * the native lookup; fromAnnotationWithLockState passes null instead of a key.
	 */
	public static final String ADDITIONAL_ACTION_BLUR = "Bl";
	public static final String ADDITIONAL_ACTION_FOCUS = "Fo";
	public static final String ADDITIONAL_ACTION_PAGE_OPEN = "PO";
	public static final String ADDITIONAL_ACTION_PAGE_CLOSE = "PC";
	public static final String ADDITIONAL_ACTION_PAGE_VISIBLE = "PV";
	public static final String ADDITIONAL_ACTION_PAGE_INVISIBLE = "PI";
	public static final String ADDITIONAL_ACTION_DOWN = "D";
	public static final String ADDITIONAL_ACTION_UP = "U";
	
	

	public static final String ACTION_COMMAND_MULTIMEDIA_PLAY = "multimedia_play";
	public static final String ACTION_COMMAND_MULTIMEDIA_PAUSE = "multimedia_pause";
	public static final String ACTION_COMMAND_MULTIMEDIA_CLOSE = "multimedia_close";

	/**
	 * Locks the annotations of the annotation's page, finds the native annotation by its reference
	 * number, then unlocks. It returns null when the annotation is not found (negative handle) or
	 * it has no action (handle of 0 or less). The annotation itself becomes the caller, so screen
	 * lookups can fall back to it.
	 */
	public static Action fromAnnotation(PDF pdf, final Annotation annotation, String addAction) {
		Action action = null;
		
		pdf.annotLockAnnotsInPageSL(annotation.getPage());
		int annotHandle = pdf.annotFindAnnot(annotation.getRefNo());
		if (annotHandle >= 0) {
			final int procHandle = pdf.getProcHandle();
			int actionHandle = Action.actionGetAnnotationActionHandle(procHandle, annotHandle, addAction);
			if (actionHandle > 0) {
				action = new Action(procHandle, actionHandle, pdf, annotation, addAction);
			}
		}
		pdf.annotUnlockAnnotsInPageSL();
		return action;
	}
	
	/**
	 * Takes a native annotation pointer directly and takes no lock, so the caller must already
	 * hold the page's annotation lock. Caller and additional action are null, so
	 * getMediaExecuteDestAnnotation returns null for such actions.
	 */
	public static Action fromAnnotationWithLockState(PDF pdf, int annotPtr) {
		Action action = null;
			final int procHandle = pdf.getProcHandle();
			int actionHandle = Action.actionGetAnnotationActionHandle(procHandle, annotPtr, null);
			if (actionHandle > 0) {
				action = new Action(procHandle, actionHandle, pdf, null, null);
			}
	
		return action;
	}

	/**
	 * Prefix of saved media file names. For example, refNo 12 with extension mp4 gives "ezm_" +
	 * open-time uid + "_12.mp4".
	 */
	public static final String MEDIAFILE_SAVE_PREFIX = "ezm_";

	private int procHandle;
	private int hAction;
	private int kind;
	private PDF pdf;
	private ActionSource caller;
	private String additionalAction;
	/**
	 * Per-instance monitor that serializes getMediaContentUri, so two threads using this action do
	 * not write the same media file at once.
	 */
	private Object lockForContentStreamAccess;
	/**
	 * Open-time uid of the PDF captured at construction. isValid compares it with the current uid,
	 * so a handle from an earlier opening of the document is treated as invalid.
	 */
	private String actionFor;

	/**
	 * The kind is read once here and stays fixed, even after dispose zeroes the handles.
	 */
	private Action(int procHandle, int hAction, PDF pdf, ActionSource caller, String additionalAction) {
		this.procHandle = procHandle;
		this.hAction = hAction;
		this.kind = actionGetType(procHandle, hAction);
		this.pdf = pdf;
		this.actionFor = pdf.getUnsafeUidForOpenTime();
		this.caller = caller;
		this.additionalAction = additionalAction;
		lockForContentStreamAccess = new Object();
	}

	private int getActionRef() {
		return actionGetActionRefNo(procHandle, hAction);
	}

	private int getMediaClipRef() {
		return actionGetMediaClipRef(procHandle, hAction);
	}

	private int getMediaFileRef() {
		return actionGetMediaFileRef(procHandle, hAction);
	}

	private int getScreenRef() {
		return actionGetScreenRef(procHandle, hAction);
	}

	/**
	 * Releases only while valid. Zeroing procHandle makes isValid false, so a second call does
	 * nothing.
	 */
	public void dispose() {
		if (isValid()) {
			actionReleaseActionHandle(procHandle, hAction);
			this.hAction = 0;
			procHandle = 0;
			actionFor = null;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public String getAdditionalAction() {
		return additionalAction;
	}

	public ActionSource getCaller() {
		return this.caller;
	}

	public String getContentType() {
		return actionGetContentType(procHandle, hAction);
	}

	public int getDestPage() {
		return actionGetDestPage(procHandle, hAction);
	}

	public String getDestURI() {
		return actionGetDestURI(procHandle, hAction);
	}

	/**
	 * A date string that cannot be parsed is logged, and null is returned.
	 */
	public Date getFileCreationDate() {
		Date result = null;
		try {
			result = PdfDateFormat.parsePdfDate(actionGetFileCreationDate(procHandle, hAction));
		} catch (Exception e1) {
			LogUtil.e(e1);
		}
		return result;
	}

	public String getFileDesc() {
		return actionGetFileDesc(procHandle, hAction);
	}

	public Date getFileModDate() {
		Date result = null;
		try {
			result = PdfDateFormat.parsePdfDate(actionGetFileModDate(procHandle, hAction));
		} catch (Exception e1) {
			LogUtil.e(e1);
		}
		return result;
	}

	public long getFileSize() {
		return actionGetFileSize(procHandle, hAction);
	}

	public String getJavaScript() {
		return actionGetJavaScript(procHandle, hAction);
	}

	public int getKind() {
		return kind;
	}

	public String getMediaClipName() {
		return actionGetMediaClipName(procHandle, hAction);
	}

	/**
	 * Returns a file URI for embedded content, or a parsed URI for an external destination. It
	 * returns null when there is no stream and destUri is blank.
	 */
	public Uri getMediaContentUri(Context context, boolean shouldExtractWrite) {
		Uri uri = null;
		synchronized (lockForContentStreamAccess) {
			String destUri = getDestURI();
			if (this.hasContentStream()) {
				// 컨텐츠 파일 저장
				String fileExt = (ValueChecker.hasText(destUri) && destUri.indexOf('.') >= 0 && !destUri.endsWith(".")) ? destUri.substring(destUri.lastIndexOf('.') + 1) : (ValueChecker.containsInt(kind, new int[]{Action.KIND_RENDITION, Action.KIND_MOVIE}) ? "avi" : "unknown");
				
				// Prefers the media file's reference number for a stable file name and falls back
				// to the action's own reference number when that is 0 or less.
				int refNo = this.getMediaFileRef();
				if (refNo <= 0)
					refNo = this.getActionRef();
				
				String savedFileName = MEDIAFILE_SAVE_PREFIX + this.pdf.getUnsafeUidForOpenTime() + "_" + refNo + "." + fileExt;
				String filePath = null;

				// The app's private files directory is used only when the configuration flag is
				// set and a context is given. openFileOutput then writes into getFilesDir, the
				// same place filePath points to.
				boolean useInnerDirectory = LibConfiguration.USE_INNER_FILEDIR_FOR_PROGRAM_DATA_ROOT && context != null;
				if (useInnerDirectory) {
					filePath = context.getFilesDir().getAbsolutePath() + File.separator + savedFileName;
				} else {
					File mediaFileDirectory = new File(pdf.getMediaTempPath());
					if (!mediaFileDirectory.exists())
						mediaFileDirectory.mkdirs();

					// 1. 미디어를 저장한다.
					filePath = mediaFileDirectory.getAbsolutePath() + "/" + savedFileName;
				}
				
				File saveFile = new File(filePath);

				// An existing file is reused without rewriting. When shouldExtractWrite is false
				// nothing is written, and the URI still points at the computed path even if no
				// file exists there.
				boolean doWriteFile = shouldExtractWrite && !saveFile.exists();
				if (doWriteFile) {
					FileOutputStream fos = null;
					try {
						// The extension comes from destUri's last dot: "clip/movie.mp4" gives
						// "mp4". With no dot or a trailing dot, rendition and movie kinds get
						// "avi" and the rest get "unknown".
						fos = useInnerDirectory ? context.openFileOutput(savedFileName, Context.MODE_PRIVATE) : new FileOutputStream(saveFile);

						writeContentToStream(fos);
					} catch (IOException e) {
						LogUtil.e(e);
						saveFile.delete();
						saveFile = null;
					} finally {
						CloseUtil.closeQuietly(fos);
					}
					if (saveFile != null && saveFile.exists()) {
						MimeTypeUtil.syncFile(saveFile.getAbsolutePath());
					}
					if (saveFile != null && saveFile.exists() && "application/vnd.ezpdf.zip-html".equals(getContentType())) {
						try {
							File unzipDir = new File(saveFile.getAbsolutePath() + ".ext");
							ZipExtractor.extractZip(saveFile, unzipDir);
							saveFile = unzipDir;
						} catch (Exception e) {
							LogUtil.e(e);
						}
					}
				}
				else {
					// 기존에 파일이 존재하면 (그 폴더가 이미 존재한다고 가정)
					if (saveFile.exists() && "application/vnd.ezpdf.zip-html".equals(getContentType())) {
						// exists라면 이 zip을 여는 추가작업 수행
						File unzipDir = new File(saveFile.getAbsolutePath() + ".ext");
						// Reuses the extracted directory only if it already exists. Otherwise the
						// URI points at the zip itself.
						if (unzipDir.exists())
							saveFile = unzipDir;
							// 샵폴더가 없으므로 여는 작업도 포기
					}
				}
				if (saveFile != null)
					uri = Uri.fromFile(saveFile);
			} else if (!ValueChecker.isBlank(destUri)) {
				// A relative destUri is resolved against the PDF's folder. For example, PDF
				// /sdcard/docs/a.pdf with "media/x.mp3" becomes /sdcard/docs/media/x.mp3 if that
				// file exists. Otherwise the string is parsed as given.
				if (!destUri.startsWith(File.separator)) {
					File uriFile = null;
					if (pdf.getFilePath() != null)
						uriFile = new File(new File(pdf.getFilePath()).getParentFile() + File.separator + destUri);
					if (uriFile != null && uriFile.exists()) {
						destUri = uriFile.getAbsolutePath();
					}
				}
				uri = Uri.parse(destUri);
			}
		}
		return uri;
	}

	public String getMediaExecuteCommand() {
		return actionGetActionScript(procHandle, hAction);
	}

	/**
	 * Looks up the target annotation on the caller's page by the script's destination reference.
	 * It returns null when the reference is 0 or less or when there is no caller.
	 */
	public Annotation getMediaExecuteDestAnnotation() {
		Annotation annot = null;
		int mumImgRef = actionGetActionScriptDestRef(procHandle, hAction);
		if (mumImgRef > 0 && caller != null) {
			AnnotationService annotationService = pdf.getAnnotationService();
			annot = annotationService.getAnnotation(caller.getPage(), mumImgRef);
		}
		return annot;
	}

	public double[] getMediaSection() {
		return actionGetMediaSection(procHandle, hAction);
	}

	/**
	 * Returns null rather than an empty list when there are no subtitles. Entries with a negative
	 * page or no media range are skipped, so the list can be shorter than the count. The range's
	 * two values become the subtitle's start and end.
	 */
	public List getMediaSubtitleInfos() {
		List list = null;

		int numSubtitle = actionGetNumRenditionSubtitles(procHandle, hAction);
		if (numSubtitle > 0) {
			list = new ArrayList();
			for (int i = 0; i < numSubtitle; i++) {
				int[] favValue = actionGetRenditionSubtitleMediaRange(procHandle, hAction, i);
				int page = actionGetRenditionSubtitlePage(procHandle, hAction, i);
				double[] rect = actionGetRenditionSubtitlePathPoints(procHandle, hAction, i);
				String text = actionGetRenditionSubtitleText(procHandle, hAction, i);
				if(page >= 0 && favValue != null){
					SelectionGroup subtitle = new SelectionGroup(page, rect==null ? null : this.pdf.toQuadrangleSelectionsList(page, rect), favValue[0], favValue[1], text);
					int animRefNo = actionGetRenditionSubtitleAnimationRefNum(procHandle, hAction, i);
					// An animation reference of 0 means the subtitle has no animation, so no
					// duration is read.
					if (animRefNo != 0) {
						int duration = actionGetRenditionSubtitleAnimationDuration(procHandle, hAction, i);
						subtitle.setRange(new IntRange(animRefNo, duration));
					}
					list.add(subtitle);
				}
			}
		}
		return list;
	}

	/**
	 * Falls back from destination URI to clip name to the localized no-title label, skipping blank
	 * values.
	 */
	public String getMediaTitle() {
		String mediaTitle = getDestURI();
		if (ValueChecker.isBlank(mediaTitle))
			mediaTitle = getMediaClipName();
		if (ValueChecker.isBlank(mediaTitle))
			mediaTitle = ResourceStrings.noTitleLabel;
		return mediaTitle;
	}

	/**
	 * Each chained action gets its own handle but shares the process handle and caller, and has no
	 * additional-action key. Handles of 0 or less are skipped, and each returned Action has its
	 * own dispose.
	 */
	public List getNextActions(){
		List list = new ArrayList();
		int next = actionGetNextActionCount(procHandle, hAction);
		for (int i = 0; i < next; i++) {
			int actionHandle = actionGetNextActionHandle(procHandle, this.hAction, i);
			if (actionHandle > 0)
				list.add(new Action(procHandle, actionHandle, pdf, caller, null));
		}
		
		return list;
	}
	
	public int getRenditionAnimationRef(boolean isStart) {
		return actionGetRenditionAnimationRefNum(procHandle, hAction, isStart);
	}
	
	public String getRenditionName(){
		return actionGetRenditionName(procHandle, hAction);
	}

	public int getRenditionOP() {
		return actionGetRenditionOP(procHandle, hAction);
	}

	public int getRenditionWinHeight() {
		return actionGetRenditionWinHeight(procHandle, hAction);
	}

	public int getRenditionWinPos() {
		return actionGetRenditionWinPos(procHandle, hAction);
	}

	public int getRenditionWinWidth() {
		return actionGetRenditionWinWidth(procHandle, hAction);
	}

	/**
	 * Loads the page's annotations if needed, then tries the service's cache and then an instant
	 * lookup. Without a screen reference it falls back to the caller when the caller is an
	 * Annotation.
	 */
	public Annotation getScreen(int pageIndex) {
		Annotation annot = null;
		int screenRefNo = actionGetScreenRef(procHandle, hAction);
		if (screenRefNo > 0) {
			AnnotationService annotationService = this.pdf.getAnnotationService();
			if(!annotationService.isLoaded(pageIndex))
				annotationService.loadAnnotations(pageIndex, true);
			annot = pdf.getAnnotationService().getAnnotation(pageIndex, screenRefNo);
			if(annot == null)
				annot = pdf.instantGetAnnotation(pageIndex, screenRefNo);
		} else if(this.caller instanceof Annotation){
			annot = (Annotation) this.caller;
		}
		return annot;
	}

	/**
	 * Components are fractions scaled to 0–255 and truncated. For example {1.0, 0.5, 0.0} gives
	 * argb(255, 255, 127, 0). A null array or any negative component yields null.
	 */
	public Integer getScreenColor() {
		Integer screenColor = null;
		double[] components = null;
		components = actionGetScreenColor(procHandle, hAction);
		if (components != null && components[0] >= 0 && components[1] >= 0 && components[2] >= 0) {
			screenColor = Color.argb(255, (int) (components[0] * 255), (int) (components[1] * 255), (int) (components[2] * 255));
		}
		return screenColor;
	}

	public int getScreenMode() {
		return actionGetScreenMode(procHandle, hAction);
	}

	/**
	 * Finds the screen annotation the same way as getScreen, then returns its rectangle at the
	 * given zoom, or null if no annotation is found.
	 */
	public RectF getScreenRect(int pageIndex, float zoom) {
		Annotation annot = null;
		int screenRefNo = actionGetScreenRef(procHandle, hAction);
		if (screenRefNo > 0) {
			AnnotationService annotationService = this.pdf.getAnnotationService();
			if(!annotationService.isLoaded(pageIndex))
				annotationService.loadAnnotations(pageIndex, true);
			annot = pdf.getAnnotationService().getAnnotation(pageIndex, screenRefNo);
			if(annot == null)
				annot = pdf.instantGetAnnotation(pageIndex, screenRefNo);
		} else if(this.caller instanceof Annotation){
			annot = (Annotation) this.caller;
		}
		
		return annot == null ? null : annot.getZoomedRect(zoom);
	}

	public boolean hasContentStream() {
		return actionHasStream(procHandle, hAction);
	}

	public boolean hasRenditionController() {
		return actionHasRenditionController(procHandle, hAction);
	}

	/**
	 * Checks in order the sound kind, an "audio" substring in the content type, and the MIME type
	 * guessed from destUri's extension.
	 */
	public boolean isAudio() {
		if (kind == Action.KIND_SOUND)
			return true;

		String contentType = getContentType();
		if (contentType != null && contentType.indexOf("audio") >= 0)
			return true;

		String destUri = getDestURI();
		if (destUri != null) {
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(destUri.toString()));
			if (ValueChecker.hasText(mimeType) && mimeType.toLowerCase().indexOf("audio") >= 0)
				return true;
		}
		return false;
	}

	public boolean isMultimedia() {
		return ValueChecker.containsInt(kind, new int[]{KIND_MOVIE, KIND_SOUND, KIND_RENDITION});
	}

	public boolean isScreenColorExists() {
		return getScreenColor() != null;
	}

	/**
	 * Valid only if the kind is positive, the handles are non-zero and positive, the process
	 * handle matches the PDF's current one, the PDF is open, and the open-time uid is unchanged.
	 */
	public boolean isValid() {
		return kind > 0 && procHandle != 0 && (procHandle == this.pdf.getProcHandle()) && hAction > 0 && this.pdf.isOpened() && this.actionFor.equals(this.pdf.getUnsafeUidForOpenTime());
	}

	/**
	 * A sound action is never reported as video, whatever its content type says. Otherwise the
	 * same checks as isAudio look for "video".
	 */
	public boolean isVideo() {
		if (kind == Action.KIND_SOUND)
			return false;

		String contentType = getContentType();
		if (contentType != null && contentType.indexOf("video") >= 0)
			return true;

		String destUri = getDestURI();
		if (destUri != null) {
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(destUri.toString()));
			if (ValueChecker.hasText(mimeType) && mimeType.toLowerCase().indexOf("video") >= 0)
				return true;
		}
		return false;
	}

	/**
	 * Locks the action's stream, copies it through the PDF into outputStream, and unlocks it in
	 * finally. The stream is flushed but not closed, and getMediaContentUri closes it quietly.
	 */
	public void writeContentToStream(OutputStream outputStream) throws IOException {
		final int streamHandle = actionLockStream(procHandle, hAction);
		try {
			pdf.readFromStream(streamHandle, outputStream, false);
		} finally {
			actionUnlockStream(procHandle, streamHandle);
		}
		outputStream.flush();
	}

	private native int actionGetActionRefNo(int procHandle, int actionHandle);

	/**
	 * Static because the factory methods call it before any instance exists.
	 */
	private static native int actionGetAnnotationActionHandle(int procHandle, int annotHandle, String action);

	private native String actionGetContentType(int procHandle, int actionHandle);

	private native int actionGetDestPage(int procHandle, int actionHandle);

	private native String actionGetDestURI(int procHandle, int actionHandle);

	private native String actionGetFileCreationDate(int procHandle, int actionHandle);

	private native String actionGetFileDesc(int procHandle, int actionHandle);

	private native String actionGetFileModDate(int procHandle, int actionHandle);

	private native long actionGetFileSize(int procHandle, int actionHandle);

	private native String actionGetJavaScript(int procHandle, int actionHandle);

	private native String actionGetMediaClipName(int procHandle, int actionHandle);

	private native int actionGetMediaClipRef(int procHandle, int actionHandle);

	private native int actionGetMediaFileRef(int procHandle, int actionHandle);

	private native String actionGetActionScript(int procHandle, int actionHandle);

	private native int actionGetActionScriptDestRef(int procHandle, int actionHandle);

	private native double[] actionGetMediaSection(int procHandle, int actionHandle);

	private native int actionGetNextActionCount(int procHandle, int actionHandle);

	private native int actionGetNextActionHandle(int procHandle, int actionHandle, int idx);

	private native int actionGetNumRenditionSubtitles(int procHandle, int actionHandle);

	private native int actionGetRenditionAnimationRefNum(int procHandle, int actionHandle, boolean isStart);
	
	private native String actionGetRenditionName(int procHandle, int actionHandle);
	
	private native int actionGetRenditionOP(int procHandle, int actionHandle);

	private native int actionGetRenditionRef(int procHandle, int actionHandle);

	private native int actionGetRenditionSubtitleAnimationDuration(int procHandle, int actionHandle, int idx);

	private native int actionGetRenditionSubtitleAnimationRefNum(int procHandle, int actionHandle, int idx);

	private native int[] actionGetRenditionSubtitleMediaRange(int procHandle, int actionHandle, int idx);

	private native int actionGetRenditionSubtitlePage(int procHandle, int actionHandle, int idx);

	private native double[] actionGetRenditionSubtitlePathPoints(int procHandle, int actionHandle, int idx);

	private native String actionGetRenditionSubtitleText(int procHandle, int actionHandle, int idx);

	private native int actionGetRenditionWinHeight(int procHandle, int actionHandle);

	private native int actionGetRenditionWinPos(int procHandle, int actionHandle);

	private native int actionGetRenditionWinWidth(int procHandle, int actionHandle);

	private native int actionGetScreenRef(int procHandle, int actionHandle);

	private native double[] actionGetScreenColor(int procHandle, int actionHandle);

	private native int actionGetScreenMode(int procHandle, int actionHandle);

	private native int actionGetType(int procHandle, int actionHandle);

	private native boolean actionHasRenditionController(int procHandle, int actionHandle);

	private native boolean actionHasStream(int procHandle, int actionHandle);

	/**
	 * Returns a stream handle, which actionUnlockStream then takes in place of the action handle.
	 */
	private native int actionLockStream(int procHandle, int actionHandle);

	private native int actionReleaseActionHandle(int procHandle, int actionHandle);

	private native int actionUnlockStream(int procHandle, int actionHandle);
}
