/*
 * Drives the inspiration widget under Robolectric against local HTTP servers. Before each test,
 * setUp starts the server and stores two items whose sticker URL points at it, so the server must
 * be running before the items are written. Each test then triggers an update and checks what
 * reaches the host. The sticker is downloaded on a background thread and its result is applied on
 * the main looper, so tests that inspect views first wait with awaitPostExecute.
 */
package com.rentetix.therapydiaries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InspirationAppWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Sticker URL on the mock server; the first test also expects it, percent-encoded, inside the
     * deep link.
     */
    private String sticker;

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url needs the port that start() picked, so this must follow start().
        sticker = server.url("/sticker.png").toString();
        storeItems(sticker);
    }

    private void storeItems(String sticker) {
        // Keys "1" and "2" are consecutive from 1, because InspirationRulesTest shows that reading
        // stops at the first missing key.
        String items = "{\"1\":{\"id\":\"1\",\"text\":\"Breathe\",\"sticker\":\"" + sticker + "\",\"background\":\"bg1\"},"
                + "\"2\":{\"id\":\"2\",\"text\":\"Rest\",\"sticker\":\"" + sticker + "\",\"background\":\"bg2\"}}";
        // commit() writes synchronously, so the items are in place before any update reads them.
        context.getSharedPreferences("INSPIRATION_WIDGET", 0).edit().putString("instagramImages", items).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Encodes a blank ARGB bitmap of the given size as PNG, so tests can check the size of the
     * decoded sticker.
     */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private void serveSticker(int width, int height) {
        // Queues one response per expected download; MockWebServer serves queued responses in
        // order.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png(width, height))));
    }

    /** Waits for the download thread to post onPostExecute, then runs it on the main looper. */
    private static void awaitPostExecute() throws InterruptedException {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        // The first idle runs anything already posted; the loop then polls up to 1000 × 10 ms,
        // about 10 s, until the download thread posts work, and the last idle runs it.
        mainLooper.idle();
        for (int i = 0; i < 1000 && mainLooper.isIdle(); i++) {
            Thread.sleep(10);
        }
        mainLooper.idle();
    }

    private static Bitmap shownBitmap(View widget) {
        // The casts assume the image view holds a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    @Test
    public void hostUpdateShowsStoredItemWithSticker() throws Exception {
        serveSticker(40, 20);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(context));
        // createWidgets makes one widget id and runs the provider's update for it.
        int widgetId = host.createWidgets(InspirationAppWidget.class, R.layout.inspiration_app_widget, 1)[0];
        awaitPostExecute();

        View widget = host.getViewFor(widgetId);
        String text = ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString();
        // Either stored item may be picked, since selection is random.
        assertTrue(text, text.equals("Breathe") || text.equals("Rest"));
        // A width of 40 shows the sticker was not scaled down when the host accepted it.
        assertEquals(40, shownBitmap(widget).getWidth());
        assertEquals("/sticker.png", server.takeRequest().getPath());

        widget.findViewById(R.id.imageView).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The id follows from the text shown: "Rest" gives id "2" and background "bg2".
        String id = text.equals("Breathe") ? "1" : "2";
        // Uri.encode turns the sticker URL's ":" and "/" into %3A and %2F.
        assertEquals("thera://open_inspiration?id=" + id + "&text=" + text + "&sticker=" + Uri.encode(sticker) + "&background=bg" + id,
                started.getData().toString());
    }

    @Test
    public void rejectedUpdateRetriesWithHalvedBitmapFiveTimes() throws Exception {
        serveSticker(64, 32);
        List<RemoteViews> tries = new ArrayList<>();
        // A host that records every RemoteViews it is given and then rejects it, as an oversized
        // payload would be.
        AppWidgetManager rejectingHost = new AppWidgetManager(context, null) {
            @Override
            public void updateAppWidget(int appWidgetId, RemoteViews views) {
                tries.add(views);
                throw new IllegalArgumentException("RemoteViews too large");
            }
        };
        InspirationAppWidget.updateAppWidget(context, rejectingHost, 7);
        awaitPostExecute();

        // Expects exactly five attempts in total.
        assertEquals(5, tries.size());
        for (int i = 0; i < tries.size(); i++) {
            Bitmap bitmap = shownBitmap(tries.get(i).apply(context, new FrameLayout(context)));
            // Each retry halves both sides: 64×32, 32×16, 16×8, 8×4, 4×2, which is 64>>i by 32>>i.
            assertEquals(64 >> i, bitmap.getWidth());
            assertEquals(32 >> i, bitmap.getHeight());
        }
    }

    @Test
    public void downloadClosesItsConnectionOnSuccessAndOnFailure() throws Exception {
        byte[] body = png(4, 2);
        // Runs once with a successful response and once with a failing one.
        for (String status : new String[] {"200 OK", "404 Not Found"}) {
            // A raw loopback socket on an ephemeral port lets the test see exactly when the client
            // closes its end.
            try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                storeItems("http://127.0.0.1:" + listener.getLocalPort() + "/sticker.png");
                InspirationAppWidget.updateAppWidget(context, AppWidgetManager.getInstance(context), 1);
                try (Socket socket = listener.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads request headers up to the blank line that ends them.
                    while (!request.readLine().isEmpty()) {
                    }
                    // Content-Length and Connection: close let the client read the whole body and
                    // expect no further use of the connection.
                    socket.getOutputStream().write(("HTTP/1.1 " + status + "\r\nConnection: close\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    socket.getOutputStream().write(body);
                    // Read times out while the widget still holds the connection open.
                    socket.setSoTimeout(5000);
                    assertEquals(status, -1, socket.getInputStream().read());
                }
            }
        }
    }
}
