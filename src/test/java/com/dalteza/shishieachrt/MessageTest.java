/*
 * Robolectric tests of the article tab against a local stub server. The first test checks the
 * loading dialog and the first page, then load-more, a pull-to-refresh that swaps the header's
 * steps and restores page 1, and paging until an empty page stops further requests. It then opens
 * an article in BaseWebViewAcititvity. The second test swaps OkGo's client for one whose
 * interceptor throws on every call, then shows that a failed refresh or load-more ends cleanly and
 * the next try succeeds.
 */
package com.dalteza.shishieachrt;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalteza.shishieachrt.activity.LoadingDialog;
import com.dalteza.shishieachrt.wedgit.common.BaseWebViewAcititvity;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static com.dalteza.shishieachrt.TestSupport.clickRow;
import static com.dalteza.shishieachrt.TestSupport.findAll;
import static com.dalteza.shishieachrt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article tab pages EDU1511 by 8, refreshes, loads more until an empty page, opens an article. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Root view of the tab2 fragment, set by each test before rows, drag or loadMore are used.
     */
    private View tab;

    @Test
    public void articlesPageRefreshLoadMoreAndOpen() throws Exception {
        // The stub server starts before the activity so the tab's first request reaches it.
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_article).performClick();
        idle();
        Fragment fragment = main.getFragmentManager().findFragmentByTag("tab2");
        tab = fragment.getView();
        // The dialog shown for the first page request.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        // waitFor polls until the page's 8 rows are on screen.
        waitFor("page 1", () -> rows() == 8);
        assertFalse(loading.isShowing());

        loadMore();
        // 13 = the 8 rows of page 1 plus the 5 rows of page 2.
        assertEquals(13, rows());

        // pull down past the header: HeaderView turns to its refreshing step, page 1 comes back alone
        View first = tab.findViewById(R.id.first_step_view);
        View second = tab.findViewById(R.id.second_step_view);
        // The header is the parent of first_step_view, and its height is the pull distance a
        // refresh needs.
        int header = ((View) first.getParent()).getHeight();
        assertTrue(header > 0);
        // The list must be at its top for a downward drag to pull the header.
        tab.findViewById(R.id.lv_data).scrollTo(0, 0);
        // Drags down by the header height plus 50 px, past the point where a refresh starts.
        drag(100, 100 + header + 50);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        settle();
        // Refresh replaces the list with page 1's 8 rows instead of adding to it.
        assertEquals(8, rows());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());

        loadMore();
        assertEquals(13, rows());
        loadMore(); // page 3 is empty: load-more ends
        assertEquals(13, rows());
        // pageOn is private and read by reflection; it stays 3 after the empty page, and a further
        // load-more does not advance it.
        Field page = fragment.getClass().getDeclaredField("pageOn");
        page.setAccessible(true);
        assertEquals(3, page.getInt(fragment));
        loadMore();
        assertEquals(3, page.getInt(fragment));
        assertEquals(13, rows());

        clickRow(findAll(tab, R.id.tv_titile_content).get(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewAcititvity.class.getName(), next.getComponent().getClassName());
        assertEquals("详情", next.getStringExtra("name"));
        // Title and URL come from the first row of the stub data.
        assertEquals("https://data.example/article/1001.html", next.getStringExtra("url"));
    }

    @Test
    public void failedRequestsEndTheirSpinnerAndKeepThePage() throws Exception {
        StubServer.start();
        // OkGo keeps its client in a private field "client", replaced here by reflection.
        Field field = OkGo.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient online = OkGo.getInstance().getOkHttpClient();
        // A copy of the working client whose interceptor throws IOException for every call, as if
        // there were no network.
        OkHttpClient offline = online.newBuilder().addInterceptor(chain -> {
            throw new IOException("no network");
        }).build();
        field.set(OkGo.getInstance(), offline);
        Logger.getLogger("OkGo").setLevel(Level.OFF); // the failures' stack traces
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_article).performClick();
            idle();
            tab = main.getFragmentManager().findFragmentByTag("tab2").getView();
            Dialog loading = ShadowDialog.getLatestDialog();
            // The first page fails, yet the loading dialog still closes.
            settle();
            assertFalse(loading.isShowing());

            // a failed refresh closes its header, so the next pull refreshes again
            View first = tab.findViewById(R.id.first_step_view);
            int header = ((View) first.getParent()).getHeight();
            drag(100, 100 + header + 50);
            settle();
            // The first step is visible again, so the failed refresh did not leave the header
            // stuck in its refreshing step.
            assertEquals(View.VISIBLE, first.getVisibility());
            field.set(OkGo.getInstance(), online);
            drag(100, 100 + header + 50);
            settle();
            // With the working client restored, the next pull loads page 1.
            assertEquals(8, rows());

            // a failed load-more ends, and the next one asks for the same page
            field.set(OkGo.getInstance(), offline);
            loadMore();
            assertEquals(8, rows());
            field.set(OkGo.getInstance(), online);
            loadMore();
            // 13 = 8 + page 2's 5 rows, so the failed attempt did not skip a page.
            assertEquals(13, rows());
        } finally {
            // Restores the shared OkGo client and the logger level so that later tests are
            // unaffected.
            field.set(OkGo.getInstance(), online);
            Logger.getLogger("OkGo").setLevel(null);
        }
    }

    /**
     * Counts article titles anywhere under the tab.
     */
    private int rows() {
        return findAll(tab, R.id.tv_titile_content).size();
    }

    /** scroll the list to its end, then drag up there */
    private void loadMore() throws Exception {
        // Scrolls far beyond the end so the list sits at its bottom, then drags up from y = 300 to
        // y = 100.
        tab.findViewById(R.id.lv_data).scrollTo(0, 100000);
        drag(300, 100);
        settle();
    }

    /** waits until no request is running, then runs what it posted (and the 10 ms finish delays) */
    private void settle() throws Exception {
        // Polls OkHttp's dispatcher until no call is running.
        waitFor("requests", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /**
     * One gesture at x = 100: down, a single move and up within 20 ms.
     */
    private void drag(float fromY, float toY) {
        View layout = tab.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void idle() {
        // 50 ms of looper time covers the 10 ms finish delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
