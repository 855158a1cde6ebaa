/*
 * Declares an empty final class with no members or behavior.
 */
package app.android.util;

public final class PlaceholderUtil {
}
