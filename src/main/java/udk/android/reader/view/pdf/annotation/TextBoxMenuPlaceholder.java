/*
 * Empty final class with no fields or methods, holding no state.
 */
package udk.android.reader.view.pdf.annotation;

public final class TextBoxMenuPlaceholder {}
