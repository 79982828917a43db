package com.dorlanix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.dorlanix.service.GeofenceTransitionIntentService;
import com.dorlanix.service.ManageSessionIntentService;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the tests share: the Android side that the plug-in is joined to (positions, started
 * services, notifications) and a location server on 127.0.0.1.
 */
final class TestSupport {

    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs AsyncTasks on the calling thread, so that a request has ended when execute returns. */
    static void runRequestsInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Feeds a GPS position to LocationManager and runs what it leads to. */
    static void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Both clocks are set to now, so this position is the newest last known one for code that
        // picks a position by its time.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Listeners run on the main looper and may start services, so the looper is idled before
        // those services are run.
        idle();
        runStartedServices();
    }

    /** Runs the intent services that the plug-in or Play services' stand-in started. */
    static void runStartedServices() {
        Intent intent;
        // Polls until the queue is empty, so services started while another one runs are run too;
        // started services of any other class are taken off the queue and skipped.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(GeofenceTransitionIntentService.class.getName())) {
                Robolectric.buildIntentService(GeofenceTransitionIntentService.class, intent).create().handleIntent();
            } else if (name.equals(ManageSessionIntentService.class.getName())) {
                Robolectric.buildIntentService(ManageSessionIntentService.class, intent).create().handleIntent();
            }
            idle();
        }
    }

    static Notification notification(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    /**
     * True when any entry under the tag contains the message as a substring.
     */
    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** Fence {@code id}, 500 m around (10 + id, 20), in the server's format. */
    static String fence(int id) {
        // For example, fence(2) is centred at (12, 20) with the title "Title 2".
        return "{\"unique_id\":" + id + ",\"Notif_title\":\"Title " + id + "\",\"Notif_content\":\"Content " + id
                + "\",\"Notif_lat\":" + (10 + id) + ",\"Notif_long\":20,\"Notif_radius\":0.5}";
    }

    static String reply(int status, int... ids) {
        List<String> fences = new ArrayList<>();
        for (int id : ids) {
            fences.add(fence(id));
        }
        // reply(1, 3, 4) gives one element with status 1 and fences 3 and 4; with no ids, data is
        // an empty array.
        return "[{\"status\":" + status + ",\"msg\":\"reply " + status + "\",\"data\":[" + String.join(",", fences) + "]}]";
    }

    /** Records each request as "METHOD uri body" and answers 200 with {@link #reply}. */
    static final class Server implements Closeable {

        /**
         * The handler runs on the server's own thread, hence the synchronized list and the
         * volatile reply.
         */
        final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        volatile String reply = "";
        private final HttpServer server;

        Server() throws IOException {
            // Port 0 takes a free port; url() reads the one chosen.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                // An empty reply gives length 0, which HttpServer treats as chunked; closing the
                // exchange ends the body.
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            });
            server.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
