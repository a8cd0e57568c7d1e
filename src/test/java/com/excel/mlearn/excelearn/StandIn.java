package com.excel.mlearn.excelearn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the stand-in server for each test, and waiting for the app's answers. */
public final class StandIn {
    private StandIn() {
    }

    /** Starts the stand-in server (once per JVM) with its seed data fresh. */
    public static void start() {
        StubServer.start();
        StubServer.reset();
    }

    /**
     * Runs the main looper, 100 ms of the clock at a time, until the condition holds; server
     * answers arrive on other threads in real time. Fails after 20 s.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app did not get there in 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
