package com.elnorex.phonelocation.net.net;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One thread: calls run in the order made. */
public class AppExecutors {
    private static final Executor NETWORK_IO = Executors.newSingleThreadExecutor();

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
