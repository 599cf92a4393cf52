package com.baidu.homework.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test support: a local server for the app's server address, the back camera, waits on the main looper, views,
 * pictures, the log.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts a server on this machine that answers with the dispatcher, and points the app's server address at it. */
    public static MockWebServer startServer(Dispatcher dispatcher) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(BuildChannel.BASE_URL_PROPERTY, server.url("/").toString());
        return server;
    }

    /** Starts a server on this machine that answers each request with the reply, and points the app's server address at it. */
    public static MockWebServer startServer(Function<RecordedRequest, MockResponse> reply) throws IOException {
        return startServer(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return reply.apply(request);
            }
        });
    }

    /** Clears the app's server address and stops the server. */
    public static void stopServer(MockWebServer server) throws IOException {
        System.clearProperty(BuildChannel.BASE_URL_PROPERTY);
        server.shutdown();
    }

    /** The device gets a back camera (ShadowCamera.clearCameraInfo() takes it away). */
    public static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** Runs the main looper until the condition holds; fails if it does not within 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, Duration.ZERO);
    }

    /** Runs the main looper, its clock moved on by step each round, until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition, Duration step) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
    }

    /** Lets the app (its main looper too) run for a while. */
    public static void runFor(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The views of the type in the tree under view that pass the test, in tree order. */
    public static <T extends View> List<T> findAll(View view, Class<T> type, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        collect(view, type, test, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, Predicate<? super T> test, List<T> found) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, test, found);
            }
        }
    }

    /** The views of the type in the tree under view, in tree order. */
    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        return findAll(view, type, v -> true);
    }

    /** The first view of the type under view that passes the test, or null. */
    public static <T extends View> T find(View view, Class<T> type, Predicate<? super T> test) {
        List<T> found = findAll(view, type, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first view of the type under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = findAll(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first text view under view that shows exactly text, or null. */
    public static TextView findText(View view, String text) {
        return find(view, TextView.class, v -> text.contentEquals(v.getText()));
    }

    /** Writes a w x h JPEG of one colour to file; answers the file. */
    public static File writeJpeg(File file, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
