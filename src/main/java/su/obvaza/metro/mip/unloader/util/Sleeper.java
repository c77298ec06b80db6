package su.obvaza.metro.mip.unloader.util;

/**
 * Pauses the current thread between retries. An interrupt ends the pause early and is kept on the
 * thread.
 */
public final class Sleeper {

    private Sleeper() {
    }

    public static void sleep(final int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException interruptedException) {
            Thread.currentThread().interrupt();
        }
    }
}
