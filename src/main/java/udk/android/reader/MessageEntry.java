/*
 * Plain holder pairing a text with a long time value, with no behavior of its own.
 */
package udk.android.reader;

final class MessageEntry {

  String text;
  long   time;

}
