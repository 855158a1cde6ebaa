/*
 * Empty public final class with no members or behavior.
 */
package udk.android.reader.view.pdf.annotation;

public final class MenuPlaceholderTwo {
}
