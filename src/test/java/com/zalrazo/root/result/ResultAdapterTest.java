/*
 * Exercises ResultAdapter through a ResultActivity launched with hand-made cards: row binding,
 * image loading held back while flinging, the install button's download, progress and installer
 * hand-off, and the open button. card fills every text field of an OpenUrlEntity from one string,
 * so a card's title, ad name, download URL and URL are the same value. open brings the activity to
 * resumed and keeps its ListView and adapter; image writes a 4×4 PNG into the temporary folder and
 * returns its file URI.
 */
package com.zalrazo.root.result;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.sun.net.httpserver.*;
import com.zalrazo.root.Idle;
import com.zalrazo.root.OpenBatteryService;
import com.zalrazo.root.R;
import com.zalrazo.root.model.OpenUrlEntity;
import com.zalrazo.root.task.AdStatsLogger;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ResultAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ResultActivity> controller;
    private ListView list;
    private ResultAdapter adapter;

    private static OpenUrlEntity card(String type, String action, String url, String image) {
        OpenUrlEntity entity = new OpenUrlEntity();
        entity.ad_type = type;
        entity.action = action;
        entity.title = entity.ad_name = entity.download_url = entity.url = url;
        entity.short_desc = "desc";
        entity.score = 4;
        entity.icons = entity.cover = image;
        return entity;
    }

    private void open(OpenUrlEntity... cards) {
        Intent intent = new Intent(app, ResultActivity.class)
                .putExtra(ResultActivity.EXTRA_ENTITIES, new ArrayList<OpenUrlEntity>(Arrays.asList(cards)));
        // The activity is not made visible here, so a test that needs laid-out rows calls visible
        // itself.
        controller = Robolectric.buildActivity(ResultActivity.class, intent).create().start().resume();
        list = (ListView) ((ViewGroup) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.layout_container).getView()).getChildAt(0);
        adapter = (ResultAdapter) list.getAdapter();
    }

    private String image() throws IOException {
        File file = folder.newFile();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    /**
     * showsCover checks whether the second row's cover image has a drawable yet.
     */
    private Callable<Boolean> showsCover() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) list.getChildAt(1).findViewById(R.id.iv_card_content)).getDrawable() != null;
            }
        };
    }

    /**
     * says checks a view's text so Idle.until can wait for an update that arrives later.
     */
    private static Callable<Boolean> says(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardsAndLoadsImagesOnceScrollingStops() throws Exception {
        open(card("app", "install_apk", "Cleaner", image()), card("cover", "open_by_browser", "News", image()));
        // The fling is reported before visible lays the rows out, so they are bound while
        // scrolling and the later check can prove no cover was fetched.
        adapter.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        controller.visible();
        View app = list.getChildAt(0);
        assertEquals("Cleaner", text(app, R.id.tv_ads_item));
        assertEquals("desc", text(app, R.id.tv_ads_desc));
        assertEquals(4f, ((RatingBar) app.findViewById(R.id.star)).getRating(), 0f);
        // An app card shows the rating and install button and hides the cover image; the cover
        // card hides the rating layout.
        assertEquals(View.VISIBLE, app.findViewById(R.id.pb_install_button).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.iv_card_content).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.rating_layout).getVisibility());
        // Half a second plus an idle would suffice to read a local file, so a still-empty cover
        // shows the fling held the load back.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(showsCover().call());
        // Going idle must start the loads the fling held back.
        adapter.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Idle.until(showsCover()));
    }

    @Test
    public void installDownloadsWithProgressAndHandsTheApkToTheInstaller() throws Exception {
        // rest holds the server halfway through the body so the button can be seen at exactly 50%.
        final CountDownLatch rest = new CountDownLatch(1);
        final AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                // Every response announces 2000 bytes; a request with a query closes right after
                // the headers, so its download cannot finish.
                exchange.sendResponseHeaders(200, 2000);
                if (exchange.getRequestURI().getQuery() != null) {
                    exchange.close();
                    return;
                }
                // The first 1000 bytes are half of 2000, giving the 50% the test waits for.
                exchange.getResponseBody().write(new byte[1000]);
                exchange.getResponseBody().flush();
                try {
                    rest.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                exchange.getResponseBody().write(new byte[1000]);
                exchange.close();
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        try {
            // Three cards: a reachable APK, text that is not a URL, and a URL whose body is cut
            // short; the last two must end in the error text.
            open(card("app", "install_apk", url, null), card("app", "install_apk", "no url", null),
                    card("app", "install_apk", url + "?short", null));
            // Row 0 is built directly rather than taken from the list, so the same row can later
            // be rebound to other positions.
            View row = adapter.getView(0, null, list);
            TextView button = (TextView) row.findViewById(R.id.pb_install_button);
            button.performClick();
            assertTrue(Idle.until(says(button, "Downloading 50%")));
            // A second click while downloading must not start another request.
            button.performClick();
            // Releasing the latch lets the server send the second half and close.
            rest.countDown();
            assertTrue(Idle.until(says(button, app.getString(R.string.success_text))));
            Intent installer = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The file handed to the installer must hold all 2000 bytes.
            assertEquals(2000, new File(installer.getData().getPath()).length());
            assertEquals(OpenBatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            // One request proves the second click started no download, while both clicks are still
            // counted under a key equal to url, which card also uses as the ad name.
            assertEquals(1, requests.get());
            assertEquals(2, app.getSharedPreferences("ad_tracker", 0).getInt(url, 0));
            File log = new File(app.getFilesDir(), AdStatsLogger.FILE_NAME);
            // The stats log must mention url, the card's ad name.
            assertTrue(new String(Files.readAllBytes(log.toPath())).contains(url));

            // Rebinding the same row to positions 1 and 2 must reset the button to the install
            // text before each failing click.
            for (int position = 1; position < 3; position++) {
                adapter.getView(position, row, list);
                assertEquals(app.getString(R.string.btn_install_str), button.getText().toString());
                button.performClick();
                assertTrue(Idle.until(says(button, app.getString(R.string.error_text))));
            }
        } finally {
            // Stopping with delay 0 closes the server even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void openButtonOpensItsUrl() {
        // An open_by_browser card must hand its URL to a VIEW intent instead of downloading.
        open(card("app", "open_by_browser", "http://127.0.0.1/page", null));
        adapter.getView(0, null, list).findViewById(R.id.pb_install_button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1/page", intent.getDataString());
    }
}
