package com.weldetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStub;

import com.sun.net.httpserver.HttpServer;

import com.weldetor.pref.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Base of the job tests: the app under Robolectric against the back-end stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class JobTest {
    protected BackendStub backend;

    @Before
    public void startBackend() {
        backend = BackendStub.start(port());
        backend.reset();
    }

    @After
    public void leaveBackendUp() {
        BackendStub.start(port());
    }

    /** The stand-in listens where R.string.ipaddress points the app. */
    protected static int port() {
        String address = RuntimeEnvironment.getApplication().getString(R.string.ipaddress);
        return Integer.parseInt(address.substring(address.indexOf(':') + 1));
    }

    /** Stops the stand-in and answers every request with the code and body instead; stop the server it gives. */
    protected HttpServer answering(int code, String body) throws IOException {
        backend.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** An HTML error page in place of the back-end, as a proxy in front of it gives. */
    protected HttpServer errorPage() throws IOException {
        return answering(502, "<html><body>502 Bad Gateway</body></html>");
    }

    /** Logs a seed user in as LoginActivity stores it. */
    protected static void loggedIn(String name, String id, String role) {
        AppPref.setPreference("loginusername", name);
        AppPref.setPreference("id", id);
        AppPref.setPreference("role", role);
    }

    protected static void rep() {
        loggedIn("ravi", "1", "3");
    }

    /** Runs the main looper until the condition holds (the app's AsyncTasks run on real threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        throw new AssertionError("condition not met in time");
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Long-presses the row at the position and picks the menu item; the intent the screen starts. */
    protected static Intent longPress(Activity a, int menuId, int position) {
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        a.onContextItemSelected(new RoboMenuItem(menuId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        return shadowOf(a).getNextStartedActivity();
    }
}
