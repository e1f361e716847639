package app.time;

/**
 * Single shared instance; startNanos is fixed once, when the class is first initialized.
 */
public final class NanoTimeSource {

    public static final NanoTimeSource INSTANCE = new NanoTimeSource();

    /** Reference point captured when the class is initialized. */
    public static final long startNanos = System.nanoTime();

    @Override
    public String toString() {
        // The alias class returns this exact label too.
        return "TimeSource(System.nanoTime())";
    }
}
