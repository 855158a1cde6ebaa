/*
 * Opens the dialog for choosing which annotation tools the toolbar shows. It builds two parallel
 * lists, row labels and current enable flags from LibConfiguration, and adds rows only for
 * features that are enabled and supported on this device. The flags are copied into a boolean
 * array that CheckedItemListener updates as rows are toggled. ToolbarItemsConfirmListener receives
 * the same labels and array when OK is pressed.
 */
package udk.android.reader.view.pdf.annotation;

import android.app.AlertDialog;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.view.pdf.draw.SPenDetector;

final class ToolbarItemsDialogRunnable implements Runnable {

	/**
	 * Supplies the viewer used for feature checks and the context for the dialog.
	 */
	final AnnotationToolbar toolbar;
	
	ToolbarItemsDialogRunnable(AnnotationToolbar toolbar) {
		this.toolbar = toolbar;
	}

	public final void run() {
		// The two lists must stay in step: every add to one is paired with an add to the other, so
		// index i names the same row in both lists and in the dialog.
		List labels = new ArrayList();
		List checked = new ArrayList();
		
		// This row needs annotations enabled, the list-on-toolbar option and a non-null annotation
		// menu.
		if(LibConfiguration.USE_ANNOTATION && LibConfiguration.USE_ANNOTATION_LIST_ON_TOOLBAR && toolbar.viewer.getAnnotationMenu() != null) {
			labels.add(ResourceStrings.annotationListLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LIST);
		}
		
		// Scrap rows appear only from API 14, one row for each of the two scrap modes.
		if(LibConfiguration.USE_SCRAP && Build.VERSION.SDK_INT >= 14) {
			labels.add(ResourceStrings.scrapOrthogonalLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED);
			
			labels.add(ResourceStrings.scrapFreeLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_FREE);
		}
		
		if(LibConfiguration.USE_SIGNATURE_TOOLKIT) {
			labels.add(ResourceStrings.signatureLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_SIGN);
		}
		
		// Audio recording needs viewer support, its config flag and API 10 or later.
		if(toolbar.viewer.isAudioRecordAvailable()) {
			if(LibConfiguration.USE_ANNOTATION_CREATE_AUDIO_RECORD && Build.VERSION.SDK_INT >= 10) {
				labels.add(ResourceStrings.audioRecordingLabel);
				checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD);
			}
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_FILEATTACHMENT) {
			labels.add(ResourceStrings.fileAttachmentLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_NOTE) {
			labels.add(ResourceStrings.noteLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_FREEHAND) {
			labels.add(ResourceStrings.freehandLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_IMAGE_DRAW) {
			labels.add(ResourceStrings.drawingLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW);
			// A second drawing row for SPen is added only when the SPen SDK is detected.
			if(SPenDetector.isSpenSdkAvailable()) {
				labels.add(ResourceStrings.drawingLabel + "(SPen)");
				checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW);
			}
		}
		
		if(LibConfiguration.USE_ANNOTATION_TYPEWRITER && LibConfiguration.USE_ANNOTATION_CREATE_TYPEWRITER) {
			labels.add(ResourceStrings.typeWriterLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_TEXTBOX) {
			labels.add(ResourceStrings.textBoxLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_IMAGE) {
			labels.add(ResourceStrings.imageLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE);
		}
		
		// Highlight, strikeout and underline each add two rows, a normal one and a continuous one
		// labelled with the continuous suffix in parentheses.
		if(LibConfiguration.USE_ANNOTATION_CREATE_HIGHLIGHT) {
			labels.add(ResourceStrings.highlightLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT);
			
			labels.add(ResourceStrings.highlightLabel + "(" + ResourceStrings.continuousLabel + ")");
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_STRIKEOUT) {
			labels.add(ResourceStrings.strikeOutLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT);
			
			labels.add(ResourceStrings.strikeOutLabel + "(" + ResourceStrings.continuousLabel + ")");
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_UNDERLINE) {
			labels.add(ResourceStrings.underlineLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE);
			
			labels.add(ResourceStrings.underlineLabel + "(" + ResourceStrings.continuousLabel + ")");
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_RECTANGLE) {
			labels.add(ResourceStrings.rectangleLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE);
		}
		
		if(LibConfiguration.USE_ANNOTATION_CREATE_OVAL) {
			labels.add(ResourceStrings.ovalLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL);
		}
		
		// The line setting also controls the arrow row.
		if(LibConfiguration.USE_ANNOTATION_CREATE_LINE) {
			labels.add(ResourceStrings.lineLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LINE);

			labels.add(ResourceStrings.arrowLabel);
			checked.add(LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW);
		}
		
		// Unboxes the collected flags into the array that the dialog and both listeners share.
		// Example: with only note and line enabled, the array holds three entries: note, line,
		// arrow.
		boolean[] checkedItems = new boolean[checked.size()];
		for(int i = 0; i < checkedItems.length; i++) {
			checkedItems[i] = (Boolean)checked.get(i);
		}
		// The String array serves as CharSequence[] because Java arrays are covariant. Dismissing
		// without OK never reaches ToolbarItemsConfirmListener.
		new AlertDialog.Builder(toolbar.context).
			setTitle(ResourceStrings.editLabel).
			setMultiChoiceItems((CharSequence[])labels.toArray(new String[] {}), checkedItems, new CheckedItemListener(this, checkedItems)).
			setPositiveButton(ResourceStrings.okLabel, new ToolbarItemsConfirmListener(this, labels, checkedItems)).show();
	}
}
