/*
 * Declares no methods, so any class can implement it without adding members.
 */
package udk.android.reader;

public interface ReaderListener {
}
