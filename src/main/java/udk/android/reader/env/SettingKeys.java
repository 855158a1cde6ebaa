/*
 * Names the keys of the local settings file, grouped by dotted prefix. These are signature,
 * annotation author and style, text-to-speech and toolbar state. The letter constants point at the
 * very same strings as some of the annotation style keys. So a value written under a letter is the
 * same entry that is read under the long name. All of them are compile-time constants, which the
 * compiler copies into the code that uses them, so a changed value needs those callers rebuilt.
 */
package udk.android.reader.env;

/**
 * The keys of the local settings file (LibConfiguration.getLocalSettings): LibConfiguration reads
 * each under its *_STRING name, and the annotation style listeners write it under a letter.
 */
public final class SettingKeys {

    /**
     * The certificate path that signing used last.
     */
    public static final String SIGNATURE_LAST_USED_CERT_PATH_STRING = "signature.last.used.cert.path";
    /**
     * Author and note name go into new annotations; no letter constant refers to them.
     */
    public static final String ANNOTATION_AUTHOR_STRING = "annotation.author";
    public static final String ANNOTATION_NOTE_NAME_STRING = "annotation.note.name";
    /**
     * One color key per markup kind; highlight, underline and strikeout have the letters C, D and
     * E.
     */
    public static final String ANNOTATION_COLOR_HIGHLIGHT_STRING = "annotation.color.highlight";
    public static final String ANNOTATION_COLOR_UNDERLINE_STRING = "annotation.color.underline";
    public static final String ANNOTATION_COLOR_STRIKEOUT_STRING = "annotation.color.strikeout";
    /**
     * The note and freehand colors have no letter constant, but the freehand border width does
     * (H).
     */
    public static final String ANNOTATION_COLOR_NOTE_STRING = "annotation.color.note";
    public static final String ANNOTATION_COLOR_FREEHAND_STRING = "annotation.color.freehand";
    public static final String ANNOTATION_BORDERWIDTH_FREEHAND_STRING = "annotation.borderwidth.freehand";
    /**
     * The figure settings map to I, J, K and L: color, whether an inner color applies, the inner
     * color and the border width.
     */
    public static final String ANNOTATION_COLOR_FIGURE_STRING = "annotation.color.figure";
    public static final String ANNOTATION_COLOR_FIGURE_INNER_EXISTS_STRING = "annotation.color.figure.inner.exists";
    public static final String ANNOTATION_COLOR_FIGURE_INNER_STRING = "annotation.color.figure.inner";
    public static final String ANNOTATION_BORDERWIDTH_FIGURE_STRING = "annotation.borderwidth.figure";
    /**
     * The textbox settings map to M, N, O and P in the same order as the figure ones, and the font
     * size has no letter.
     */
    public static final String ANNOTATION_COLOR_TEXTBOX_STRING = "annotation.color.textbox";
    public static final String ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS_STRING = "annotation.color.textbox.inner.exists";
    public static final String ANNOTATION_COLOR_TEXTBOX_INNER_STRING = "annotation.color.textbox.inner";
    public static final String ANNOTATION_BORDERWIDTH_TEXTBOX_STRING = "annotation.borderwidth.textbox";
    public static final String ANNOTATION_FONTSIZE_TEXTBOX_STRING = "annotation.fontsize.textbox";
    /**
     * The language chosen for text-to-speech.
     */
    public static final String TTS_LANGUAGE_STRING = "tts.language";
    /**
     * Whether the annotation toolbar was expanded.
     */
    public static final String TOOLBAR_STATE_ANNOTATION_EXPAND_STRING = "toolbar.state.annotation.expand";
    /**
     * One enable key per toolbar tool. The continuous variants of highlight, strikeout and
     * underline are separate keys from the single-use ones, so each can be switched on its own.
     */
    public static final String TOOLBAR_STATE_ENABLE_SIGN_STRING = "toolbar.state.enable.sign";
    public static final String TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED_STRING = "toolbar.state.enable.scrap.rightangled";
    public static final String TOOLBAR_STATE_ENABLE_SCRAP_FREE_STRING = "toolbar.state.enable.scrap.free";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_LIST_STRING = "toolbar.state.enable.annotation.list";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE_STRING = "toolbar.state.enable.annotation.note";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND_STRING = "toolbar.state.enable.annotation.freehand";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW_STRING = "toolbar.state.enable.annotation.image.draw";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW_STRING = "toolbar.state.enable.annotation.image.spen.draw";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX_STRING = "toolbar.state.enable.annotation.textbox";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER_STRING = "toolbar.state.enable.annotation.typewriter";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_STRING = "toolbar.state.enable.annotation.image";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_STRING = "toolbar.state.enable.annotation.highlight";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS_STRING = "toolbar.state.enable.annotation.highlight.continuous";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_STRING = "toolbar.state.enable.annotation.strikeout";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS_STRING = "toolbar.state.enable.annotation.strikeout.continuous";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_STRING = "toolbar.state.enable.annotation.underline";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS_STRING = "toolbar.state.enable.annotation.underline.continuous";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE_STRING = "toolbar.state.enable.annotation.rectangle";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL_STRING = "toolbar.state.enable.annotation.oval";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_LINE_STRING = "toolbar.state.enable.annotation.line";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW_STRING = "toolbar.state.enable.annotation.arrow";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT_STRING = "toolbar.state.enable.annotation.fileattachment";
    public static final String TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD_STRING = "toolbar.state.enable.annotation.audio.record";

    /**
     * Each letter is the same String object as its long name, so equals and == both hold between
     * them.
     */
    public static final String C = ANNOTATION_COLOR_HIGHLIGHT_STRING;
    public static final String D = ANNOTATION_COLOR_UNDERLINE_STRING;
    public static final String E = ANNOTATION_COLOR_STRIKEOUT_STRING;
    public static final String H = ANNOTATION_BORDERWIDTH_FREEHAND_STRING;
    public static final String I = ANNOTATION_COLOR_FIGURE_STRING;
    public static final String J = ANNOTATION_COLOR_FIGURE_INNER_EXISTS_STRING;
    public static final String K = ANNOTATION_COLOR_FIGURE_INNER_STRING;
    public static final String L = ANNOTATION_BORDERWIDTH_FIGURE_STRING;
    public static final String M = ANNOTATION_COLOR_TEXTBOX_STRING;
    public static final String N = ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS_STRING;
    public static final String O = ANNOTATION_COLOR_TEXTBOX_INNER_STRING;
    public static final String P = ANNOTATION_BORDERWIDTH_TEXTBOX_STRING;

    /**
     * No instances; the class only carries constants.
     */
    private SettingKeys() {
    }
}
