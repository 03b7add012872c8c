package com.torritra;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torritra.stub.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the stub server for a test and waits for the app's answers on the main looper. */
public class TestSupport {

    public static StubServer startServer() throws IOException {
        StubServer server = new StubServer().start(0);
        System.setProperty("torritra.api.url", server.url());
        return server;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lays a list out at phone size so its rows exist. */
    public static RecyclerView layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }
}
