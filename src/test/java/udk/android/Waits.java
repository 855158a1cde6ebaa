package udk.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for what the app's own threads do: the main looper runs what they post, its clock
 * stands still meanwhile, and the condition is the event waited for. The bound is generous, for
 * a loaded machine with two cores; only a hang reaches it.
 */
public final class Waits {

	private static final long LIMIT = 120000;

	private Waits() {
	}

	public static void until(BooleanSupplier condition) throws InterruptedException {
		wait(condition, Duration.ZERO);
	}

	/** As until, while the app's clock runs a tenth of a second a turn, for what it times. */
	public static void running(BooleanSupplier condition) throws InterruptedException {
		wait(condition, Duration.ofMillis(100));
	}

	private static void wait(BooleanSupplier condition, Duration turn) throws InterruptedException {
		long end = System.nanoTime() / 1000000 + LIMIT;
		shadowOf(Looper.getMainLooper()).idleFor(turn);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() / 1000000 > end) {
				fail("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(turn);
		}
	}
}
