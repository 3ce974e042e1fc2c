// Stand-in for Cockroach (com.wanjian.cockroach), not served here: the handler is told of every uncaught exception,
// which then goes on to the previous default handler (crashes are not swallowed).
package com.wanjian.cockroach;

public final class Cockroach {
    public interface ExceptionHandler { void handlerException(Thread thread, Throwable throwable); }

    private static volatile ExceptionHandler sHandler;
    private static boolean sInstalled;

    private Cockroach() {}

    public static synchronized void install(ExceptionHandler handler) {
        sHandler = handler;
        if (sInstalled) return;
        sInstalled = true;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                ExceptionHandler current = sHandler;
                if (current != null) current.handlerException(thread, throwable);
            } catch (Throwable ignored) {
                // the crash below is what matters
            }
            if (previous != null) previous.uncaughtException(thread, throwable);
        });
    }
}
