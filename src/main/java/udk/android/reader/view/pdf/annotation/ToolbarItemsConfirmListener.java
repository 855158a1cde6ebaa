/*
 * Runs when the toolbar items dialog is confirmed. It walks the dialog's labels together with
 * their tick states and sets the TOOLBAR_STATE_ENABLE_* flag that each label matches. Each flag is
 * written to the local settings under its key right after it is set. After every label is handled,
 * the viewer's menu controller is asked to show once.
 */
package udk.android.reader.view.pdf.annotation;

import android.content.DialogInterface;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.env.SettingKeys;
import udk.android.reader.resource.ResourceStrings;

/**
 * OK of the toolbar items dialog: each listed tool is shown on the toolbar or not as it was ticked,
 * kept in the local settings, and the toolbar shows the tools anew.
 */
final class ToolbarItemsConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Gives access to the annotation toolbar, whose context is used for saving and whose viewer is
	 * used for the final show.
	 */
	private ToolbarItemsDialogRunnable owner;
	/**
	 * labels and checked run in parallel: checked[i] is the tick state of labels.get(i), so
	 * checked must hold at least labels.size() entries.
	 */
	private List labels;
	private boolean[] checked;

	ToolbarItemsConfirmListener(ToolbarItemsDialogRunnable owner, List labels, boolean[] checked) {
		this.owner = owner;
		this.labels = labels;
		this.checked = checked;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Continuous variants are listed as the plain label plus this suffix. For example, a
		// highlight label "Highlight" and a continuous label "Continuous" give
		// "Highlight(Continuous)", which only the continuous highlight branch matches.
		String continuous = "(" + ResourceStrings.continuousLabel + ")";
		for (int i = 0; i < this.labels.size(); i++) {
			String label = (String) this.labels.get(i);
			boolean on = this.checked[i];
			String key;
			// Labels are matched by exact equality with the current localized strings, so a label
			// reaches its flag only if it was built from the same strings.
			if (label.equals(ResourceStrings.annotationListLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LIST = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_LIST_STRING;
			} else if (label.equals(ResourceStrings.scrapOrthogonalLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED_STRING;
			} else if (label.equals(ResourceStrings.scrapFreeLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_SCRAP_FREE = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_SCRAP_FREE_STRING;
			} else if (label.equals(ResourceStrings.signatureLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_SIGN = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_SIGN_STRING;
			} else if (label.equals(ResourceStrings.audioRecordingLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD_STRING;
			} else if (label.equals(ResourceStrings.fileAttachmentLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT_STRING;
			} else if (label.equals(ResourceStrings.noteLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE_STRING;
			} else if (label.equals(ResourceStrings.freehandLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND_STRING;
			} else if (label.equals(ResourceStrings.drawingLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW_STRING;
			} else if (label.equals(ResourceStrings.drawingLabel + "(SPen)")) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW_STRING;
			} else if (label.equals(ResourceStrings.typeWriterLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER_STRING;
			} else if (label.equals(ResourceStrings.textBoxLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX_STRING;
			} else if (label.equals(ResourceStrings.imageLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_STRING;
			} else if (label.equals(ResourceStrings.highlightLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_STRING;
			} else if (label.equals(ResourceStrings.highlightLabel + continuous)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS_STRING;
			} else if (label.equals(ResourceStrings.strikeOutLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_STRING;
			} else if (label.equals(ResourceStrings.strikeOutLabel + continuous)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS_STRING;
			} else if (label.equals(ResourceStrings.underlineLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_STRING;
			} else if (label.equals(ResourceStrings.underlineLabel + continuous)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS_STRING;
			} else if (label.equals(ResourceStrings.rectangleLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE_STRING;
			} else if (label.equals(ResourceStrings.ovalLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL_STRING;
			} else if (label.equals(ResourceStrings.lineLabel)) {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_LINE = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_LINE_STRING;
			} else {
				LibConfiguration.TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW = on;
				key = SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW_STRING;
			}
			// The flag is saved as a Boolean under its setting key right after it is set in
			// memory.
			LibConfiguration.updateLocalSetting(this.owner.toolbar.context, key, Boolean.valueOf(on));
		}
		// The show runs once, after all labels are applied, rather than once for each label.
		this.owner.toolbar.viewer.getMenuController().show();
	}
}
