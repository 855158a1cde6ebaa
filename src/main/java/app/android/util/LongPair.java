package app.android.util;

/**
 * A java equivalent to C struct containing two long values
 */
public final class LongPair {

    /**
     * This is a plain mutable holder; both fields start at 0 and nothing relates them.
     */
    public long start;
    public long end;
}
