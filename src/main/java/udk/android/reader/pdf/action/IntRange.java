/*
 * Holds a min and max integer pair, of which only the minimum is readable, plus two mutable static
 * mode values.
 */
package udk.android.reader.pdf.action;

public final class IntRange {
    public static int DEFAULT_MODE = 0;
    public static int ALT_MODE = 1;
    private int min;
    private int max;

    public IntRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public final int getMin() {
        return this.min;
    }
}
