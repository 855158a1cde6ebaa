/*
 * Holds the English text for labels, messages, questions and guides, each in its own public static
 * String field. No field is final, so any code can assign a new string at run time, and every
 * later read of that field returns the new text. Fields are independent even where their texts
 * match, so changing one leaves its twin unchanged.
 */
package udk.android.reader.resource;

/**
 * User Interface Strings
 */
public final class ResourceStrings {

  /**
   * Search options: case sensitivity, whole-word matching, multi-word mode with its Exactly, or
   * and And choices, search direction and start page. Labels ending in a colon or colon-space
   * carry their own separator, so callers append the value without adding one.
   */
  public static String caseSensitiveLabel = "Case-Sensitive";
  public static String wholeWordOnlyLabel = "Whole Word Only";
  public static String multiWordsLabel    = "Multi Words:";
  public static String exactlyLabel       = "Exactly";
  public static String orLabel            = "or";
  public static String andLabel           = "And";
  public static String directionLabel     = "Direction:";
  public static String normalLabel        = "Normal";
  public static String reverseLabel       = "Reverse";
  public static String startFromLabel     = "Start From: ";
  public static String firstPageLabel     = "First Page";
  public static String lastPageLabel      = "Last Page";
  /**
   * Hint text for the search input; enterWordLabel further down holds the same text in its own
   * field.
   */
  public static String searchWordHint = "Enter a word";
  /**
   * Outline panel texts: actions on an item, the message for a document without outlines, and the
   * panel title.
   */
  public static String executeLinkLabel = "Execute Link";
  public static String collapseItemLabel = "Collapse Item";
  public static String expandItemLabel = "Expand Item";
  public static String noOutlinesMessage = "No Outlines included";
  public static String outlinesLabel = "Outlines";
  /**
   * Prompts used when saving a modified document, including the case where the document came from
   * a data stream and changes cannot be saved.
   */
  public static String saveModifiedQuestion = "Document has been modified. Save it?";
  public static String dataStreamUnsavableMessage = "This document has been opened from DATA STREAM. Changes can not be saved";
  /**
   * Names of the main UI areas: menu, toolbar, navigation, scrap, voice reading and web.
   */
  public static String menuLabel = "Menu";
  public static String toolbarLabel = "Toolbar";
  public static String navigationLabel = "Navigation";
  public static String scrapLabel = "Scrap";
  public static String voiceReadingLabel = "Voice-Reading";
  public static String webLabel = "Web";
  /**
   * Confirmations and warnings for text copy, page links, web search and URL actions;
   * mobileChargeWarning concerns using a mobile connection instead of WIFI.
   */
  public static String textCopiedMessage = "The selected text is successfully copied";
  public static String pageLinkMessage = "Target page is displayed by this hypertext link";
  public static String webSearchMessage = "The selected text is searched on the web";
  public static String incorrectUriMessage = "Incorrect URI format";
  public static String mobileChargeWarning = "Data communication can be charged if MOBILE connection is used instead of WIFI";
  public static String urlActionMessage = "Action of the following URL is activated";
  public static String launchAppQuestion = "Launch the following application that is defined in the URL Link?";
  /**
   * Voice-reading start-up texts; the voice-prefixed fields near undoLabel repeat several of these
   * texts.
   */
  public static String voiceReadingWillStartMessage = "Voice Reading will be started with following language";
  public static String changeLanguageLabel = "Change Language";
  public static String noVoiceDataMessage = "There is no language data for voice reading in this device";
  public static String ignoreLabel = "Ignore";
  public static String searchDataLabel = "Search Data";
  /**
   * Messages for a page or column without text; the guide-prefixed fields repeat them, and
   * pageHasNoTextMessage words the page case differently and in lower case.
   */
  public static String noTextInPageMessage = "There is no text in this page";
  public static String noTextInColumnMessage = "There is no text in this column";
  /**
   * Input prompts for a page number and a description, plus bookmark feedback.
   */
  public static String enterPageNumberLabel = "Enter a page number";
  public static String enterDescriptionLabel = "Enter a description";
  public static String bookmarkAddedMessage = "Bookmark added";
  public static String bookmarkRemovedMessage = "Bookmark removed";
  /**
   * Paper size names: A4, A3, Letter, Legal and a custom size.
   */
  public static String a4Label = "A4";
  public static String a3Label = "A3";
  public static String letterLabel = "Letter";
  public static String legalLabel = "Legal";
  public static String customLabel = "Custom";
  public static String pageHasNoTextMessage = "this page has no text";
  /**
   * Audio recording status and the question about inserting created media into the document.
   */
  public static String audioRecordingLabel = "Audio Recording";
  public static String nowRecordingLabel = "Now recording";
  public static String insertMediaQuestion = "Would you insert created media data into this document?";
  /**
   * Page and area editing: punch-out, clearing a selected area, removing added pages, and delete
   * confirmations.
   */
  public static String punchOutLabel = "Punch-Out";
  public static String deleteAreaContentsMessage = "Delete contents in the selected area.";
  public static String removeAddedPageOnlyMessage = "You can remove only a added page.";
  public static String deletePageQuestion = "Would you delete this page?";
  public static String confirmDeleteQuestion = "Are you sure you want to delete?";
  /**
   * Digital signature and certificate flow: NPKI, importing or creating a certificate, validation
   * outcomes and whether the document changed after signing.
   */
  public static String npkiLabel = "NPKI";
  public static String signatureLabel = "Signature";
  public static String certificateLabel = "Certificate";
  public static String nextLabel = "Next";
  public static String importCertificateLabel = "Import existing certificate";
  public static String createCertificateLabel = "Create new self-signed certificate";
  public static String invalidCertificateMessage = "Invalid certificate or wrong password";
  public static String invalidFilePathMessage = "Invalid file path";
  public static String signatureValidMessage = "Signature is valid.";
  public static String signatureInvalidMessage = "Signature is invalid.";
  public static String documentAlteredMessage = "Document has been altered or corrupted or re-signed since it was signed.";
  public static String documentUnmodifiedMessage = "Document has not been modified since this signature was applied.";
  /**
   * Placeholder for documents without a title, and warnings for attachments and Flash content.
   */
  public static String noTitleLabel = "No Title";
  public static String attachmentWarning = "Open the attached file only if you are sure it is safe.";
  public static String flashNotSupportedMessage = "Flash is not supported";
  /**
   * Optimization and page layout choices: a single page, or double pages with or without a cover.
   */
  public static String optimizationLabel = "Optimization";
  public static String pageLayoutLabel = "Page Layout";
  public static String singlePageLabel = "Single Page";
  public static String doublePageWithCoverLabel = "Double Page with Cover";
  public static String doublePageNoCoverLabel = "Double Page with No Cover";
  /**
   * General actions such as expand, collapse, memo, file properties, open, preview and editing
   * verbs.
   */
  public static String expandLabel = "Expand";
  public static String collapseLabel = "Collapse";
  public static String makeMemoLabel = "Make a Memo";
  public static String sizeLabel = "Size";
  public static String pageCountLabel = "Page Count";
  public static String filenameLabel = "Filename";
  public static String initializingLabel = "Initializing...";
  public static String processingLabel = "processing...";
  public static String propertiesLabel = "Properties";
  public static String openLabel = "Open";
  public static String previewLabel = "Preview";
  public static String addLabel = "Add";
  public static String editLabel = "Edit";
  public static String deleteLabel = "Delete";
  public static String flattenLabel = "Flatten";
  public static String replyLabel = "Reply";
  public static String searchLabel = "Search";
  /**
   * Process status and error messages for opening, saving, permissions, SD card access and file
   * paths; the expiration, timebomb and open-count texts report a limit that was exceeded or
   * malformed.
   */
  public static String processCompletedMessage = "Process Completed";
  public static String typeLabel = "Type";
  public static String selectAllLabel = "Select All";
  public static String chooseAreaLabel = "Choose Area";
  public static String errorOccurredMessage = "Error Occurred";
  public static String noPermissionMessage = "No Permission";
  public static String processFailureMessage = "Process failure";
  public static String sdCardUnavailableMessage = "Unable to reach SD Card. Try again after SD Card is successfully mounted";
  public static String openFailedMessage = "It is failed to open document";
  public static String saveFailedMessage = "It is failed to save document";
  public static String incorrectFilePathMessage = "It is a incorrect file path";
  public static String pdfNotOpenedMessage = "A PDF is not opened";
  public static String pdfAlreadyOpenedMessage = "A PDF has been opened aleady. Close opend PDF and retry";
  public static String incorrectSignedDataMessage = "Incorrect Signed Data - maybe empty";
  public static String damagedFileMessage = "Wrong format or damaged file";
  public static String wrongFilePathMessage = "Wrong file path";
  public static String encryptedFileMessage = "Encrypted file";
  public static String expirationExceededMessage = "Expiration date is exceeded";
  public static String timebombFormatMessage = "Timebomb format is wrong";
  public static String openCountExceededMessage = "Open count is exceeded";
  /**
   * Refusals when the PDF's access permissions forbid copying or annotating, plus problems with
   * selectable text and media playback.
   */
  public static String copyNotAllowedMessage = "Text copy is not allowed. Access permission control was applied to this PDF file";
  public static String annotatingNotAllowedMessage = "Annotating is not allowed. Access permission control was applied to this PDF file";
  public static String noSelectableTextMessage = "There is no selectable text in page";
  public static String mediaPlayProblemMessage = "This multimedia data has a problem to play";
  /**
   * Dialog button captions. ConfirmDialogTask uses okLabel or yesLabel for its positive button,
   * noLabel for No and cancelLabel for Cancel, so changing these renames those buttons.
   */
  public static String closeLabel = "Close";
  public static String okLabel = "OK";
  public static String cancelLabel = "Cancel";
  public static String yesLabel = "Yes";
  public static String noLabel = "No";
  public static String copyLabel = "Copy";
  public static String notifyLabel = "Notify";
  /**
   * Voice-reading texts kept in separate fields from the similar ones above;
   * voiceReadingStartedMessage ends with " : " so that a language name can be appended directly.
   */
  public static String voiceReadingStartedMessage = "Voice Reading is started with following language : ";
  public static String voiceChangeLanguageLabel = "Change Language";
  public static String voiceNoLanguageDataMessage = "There is no language data for voice reading in this device";
  public static String voiceIgnoreLabel = "Ignore";
  public static String voiceSearchDataLabel = "Search Data";
  /**
   * Undo and redo, then on-screen guides for drag, draw and tap modes; the two longer guides
   * explain one-finger and two-finger gestures.
   */
  public static String undoLabel = "Undo";
  public static String redoLabel = "Redo";
  public static String dragTextGuide = "Drag text on the screen";
  public static String drawGuide = "Draw on the screen";
  public static String tapGuide = "Tap the screen";
  public static String drawLineGuide = "One Finger : Draw line, Two Fingers : Scroll screen within current page";
  public static String selectTextGuide = "One Finger : Select text, Two Fingers : Scroll screen within current page";
  public static String guideNoTextInPageMessage = "There is no text in this page";
  public static String guideNoTextInColumnMessage = "There is no text in this column";
  /**
   * Save, send, share and playback actions.
   */
  public static String saveLabel = "Save";
  public static String compactionLabel = "Compaction";
  public static String saveAsLabel = "Save As";
  public static String saveAsFileLabel = "Save As File";
  public static String sendLabel = "Send";
  public static String sendToLabel = "Send To";
  public static String playListLabel = "PlayList";
  public static String playLabel = "Play";
  public static String stopLabel = "Stop";
  public static String pauseLabel = "Pause";
  public static String fullScreenLabel = "Full Screen";
  /**
   * Page rotation and cropping: the angle, the range of pages to apply to, and the choices for
   * that range.
   */
  public static String degreeLabel = "Degree";
  public static String rangeOfApplicationLabel = "Range of Application";
  public static String entireDocumentLabel = "Entire Document";
  public static String partsOfDocumentLabel = "Parts of Document";
  public static String currentPageLabel = "Current Page";
  public static String allOddPagesLabel = "All Odd Pages";
  public static String allEvenPagesLabel = "All Even Pages";
  public static String rotatePageLabel = "Rotate Page";
  public static String cropPageLabel = "Crop Page";
  /**
   * Messages for an empty selection and for resetting all form data.
   */
  public static String noItemSelectedMessage = "No item is selected";
  public static String clearFormDataQuestion = "Would you clear all form field data?";
  /**
   * Annotation category, tool names, list headers, and created or modified labels.
   */
  public static String annotationLabel = "Annotation";
  public static String formFieldLabel = "Form Field";
  public static String drawingLabel = "Drawing";
  public static String continuousLabel = "Continuous";
  public static String addAnnotationLabel = "Add Annotation";
  public static String exportLabel = "Export";
  public static String importLabel = "Import";
  public static String shareLabel = "Share";
  public static String createdLabel = "Created";
  public static String modifiedLabel = "Modified";
  public static String annotationListLabel = "Annotation List";
  public static String noteLabel = "Note";
  public static String fileAttachmentLabel = "File-Attachment";
  public static String freehandLabel = "Freehand";
  public static String figureLabel = "Figure";
  public static String rectangleLabel = "Rectangle";
  public static String ovalLabel = "Oval";
  public static String lineLabel = "Line";
  public static String arrowLabel = "Arrow";
  public static String typeWriterLabel = "Type-Writer";
  public static String textBoxLabel = "Text-Box";
  public static String stickerLabel = "Sticker";
  public static String imageLabel = "Image";
  public static String highlightLabel = "Highlight";
  public static String strikeOutLabel = "Strike-Out";
  public static String underlineLabel = "Underline";
  /**
   * Questions and warnings shown before creating an annotation copy, deleting annotations or
   * files, flattening, and overwriting a file.
   */
  public static String createAnnotationCopyQuestion = "Would you create file copy for annotation?";
  public static String deleteAnnotationQuestion = "Would you delete this annotation?";
  public static String flattenWarning = "It is impossible to restore flattened annotation aboriginally later.";
  public static String deleteFileQuestion = "Would you delete this file?";
  public static String overwriteFileQuestion = "Selected file already exists. Would you overwrite it?";
  /**
   * Color picker and style properties: opacity, color channels, saturation, brightness, line
   * thickness and font size.
   */
  public static String opacityLabel = "Opacity";
  public static String colorLabel = "Color";
  public static String fillColorLabel = "Fill Color";
  public static String noneLabel = "None";
  public static String chooseColorLabel = "Choose Color";
  public static String redLabel = "Red";
  public static String greenLabel = "Green";
  public static String blueLabel = "Blue";
  public static String recentChosenLabel = "Recent Chosen";
  public static String saturationLabel = "Saturation";
  public static String brightnessLabel = "Brightness";
  public static String thicknessLabel = "Thickness";
  public static String fontSizeLabel = "Font Size";
  /**
   * Annotation metadata with fallbacks for a missing subject or author, plus the icon label and
   * content prompts.
   */
  public static String subjectLabel = "Subject";
  public static String noSubjectLabel = "No Subject";
  public static String authorLabel = "Author";
  public static String noAuthorLabel = "No Author";
  public static String iconLabel = "Icon";
  public static String noContentMessage = "There is no content";
  public static String inputContentsMessage = "Please input contents";
  public static String enterWordLabel = "Enter a word";
  /**
   * Line-end choices for the start and end of a line: none, rectangle, oval or arrow. These repeat
   * the shape labels above in separate fields.
   */
  public static String startLabel = "Start";
  public static String endLabel = "End";
  public static String lineEndNoneLabel = "None";
  public static String lineEndRectangleLabel = "Rectangle";
  public static String lineEndOvalLabel = "Oval";
  public static String lineEndArrowLabel = "Arrow";
  /**
   * Lock options and freehand brush types, including the eraser.
   */
  public static String lockLabel = "Lock";
  public static String lockPositionScaleLabel = "Lock Position and Scale";
  public static String brushLabel = "Brush";
  public static String penLabel = "Pen";
  public static String airBrushLabel = "AirBrush";
  public static String sprayLabel = "Spray";
  public static String eraserLabel = "Eraser";
  /**
   * Scrap selection modes: orthogonal polygon or free shape.
   */
  public static String scrapOrthogonalLabel = "Scrap - Orthogonal Polygon";
  public static String scrapFreeLabel = "Scrap - Free";
  /**
   * Prompt to synchronize pending data, and the guide for entering skip words separated by line
   * breaks.
   */
  public static String syncQuestion = "Unsyncronized data exist. Would you syncronize this document?";
  public static String skipWordsGuide = "Please register marks or words or phrases that will be skipped, with line delimiter";

}
