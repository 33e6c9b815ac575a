/*
 * Runs MainActivity against a local HTTP server on localhost:8080, so the tests go through
 * ListFragment's real download and parse path. Each test gets a fresh server and activity from
 * start, and stop frees the port for the next test. The answer latch lets a test hold every
 * response until it counts down. That is how a page can be swiped away before its feed comes back.
 */
package com.nornetec.pakistannewspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Channel</title>"
            + "<item><title>First</title><link>http://localhost/1</link></item><item><title>Second</title></item></channel></rss>";

    private HttpServer server;
    /**
     * It is volatile because the server's handler thread reads it while a test replaces it. A
     * count of 0 makes await return at once.
     */
    private volatile CountDownLatch answer = new CountDownLatch(0);
    private MainActivity activity;

    /** The feed server: page 0's feed is an RSS file, page 1's is not found, page 2's is not XML. */
    @Before
    public void start() throws Exception {
        // The port is fixed, so if something else holds 8080, create throws and every test fails
        // in setup.
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            String path = exchange.getRequestURI().getPath();
            // /0.xml gets the two-item RSS. Every other path gets "not XML", with status 404 for
            // /1.xml and 200 otherwise.
            byte[] body = (path.equals("/0.xml") ? RSS : "not XML").getBytes("UTF-8");
            exchange.sendResponseHeaders(path.equals("/1.xml") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The server is started first, so any feed request made while the activity is set up finds
        // it listening.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void showsFiveTabsWithTheirUrduTitles() {
        assertTrue(activity.getApplication() instanceof GoogleAnalyticsApp);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The title strip holds the previous, current and next titles as children 0, 1 and 2. On
        // page 0 these are the titles of pages 0 and 1.
        PagerTitleStrip strip = (PagerTitleStrip) pager.getChildAt(0);
        assertEquals("قومی", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("مقامی", ((TextView) strip.getChildAt(2)).getText().toString());
    }

    @Test
    public void pageListsTheItemTitlesOfItsFeed() throws Exception {
        ListAdapter rows = Start.show(activity, 0).getListAdapter();
        // RSS has three titles, but the channel's is outside any item, which leaves 2 rows.
        assertEquals(2, rows.getCount());
        assertEquals("First", rows.getItem(0));
        assertEquals("Second", rows.getItem(1));
    }

    @Test
    public void feedNotFoundOrNotXmlShowsTheMessage() throws Exception {
        // Page 1 takes the IOException path (404) and page 2 the XmlPullParserException path. Both
        // must end with an empty adapter and the feed_error text.
        for (int page = 1; page <= 2; page++) {
            ListFragment fragment = Start.show(activity, page);
            assertTrue(fragment.getListAdapter().isEmpty());
            assertEquals(activity.getString(R.string.feed_error),
                    ((TextView) fragment.getListView().getEmptyView()).getText().toString());
        }
    }

    @Test
    public void feedThatFailsAfterItsPageIsSwipedAwayIsDropped() throws Exception {
        // With the latch at 1, every download this new activity starts waits on the server. That
        // keeps the answers for the first pages pending while the pager jumps to page 3.
        answer = new CountDownLatch(1);
        MainActivity blocked = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) blocked.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        // Released now, the answers reach tasks whose pages may have lost their views, and those
        // tasks return without touching their lists.
        answer.countDown();
        // Page 3's answer is "not XML", so its adapter must be the empty one set by the failure
        // path.
        assertTrue(Start.show(blocked, 3).getListAdapter().isEmpty());
    }
}
