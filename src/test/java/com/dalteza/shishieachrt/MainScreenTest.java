/*
 * Robolectric tests of the main screen: switching tabs shows one fragment per tab and keeps the
 * home fragment; the home grid lists courses and opens HomepageDetailActivity with the course's id
 * and title; and the detail activity's card stack plays sound, releases players when cards are
 * swiped away, and refills when one card is left. A stubbed MediaPlayer duration lets playback
 * completion be driven by advancing the looper clock.
 */
package com.dalteza.shishieachrt;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalteza.shishieachrt.activity.HomepageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab screen, course grid, word cards. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * setup() runs create, start and resume; idling afterwards runs any work posted during
     * startup.
     */
    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** tags of the fragments now visible */
    private static String visibleTabs(MainActivity main) {
        // Collects the indices of visible tags tab0 to tab5, for example "0" at start, so a
        // one-digit result proves every other tab is hidden.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            Fragment f = main.getFragmentManager().findFragmentByTag("tab" + i);
            if (f != null && f.isVisible()) {
                s.append(i);
            }
        }
        return s.toString();
    }

    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = startMain();
        assertEquals("0", visibleTabs(main));
        int[] tabs = {R.id.rb_statistics, R.id.rb_draw, R.id.rb_mine, R.id.rb_home};
        // Clicking statistics, draw, mine and home shows tab3, tab4, tab5 and tab0 in turn.
        String[] expected = {"3", "4", "5", "0"};
        Fragment home = main.getFragmentManager().findFragmentByTag("tab0");
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], visibleTabs(main));
        }
        // the home tab comes back as the same fragment
        assertSame(home, main.getFragmentManager().findFragmentByTag("tab0"));
    }

    @Test
    public void homeGridListsCoursesAndOpensCards() {
        MainActivity main = startMain();
        View grid = main.getFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.lv_data);
        List<View> names = new ArrayList<>();
        // collect walks the tree depth-first, so the names come back in grid order.
        collect(grid, R.id.tv_name, names);
        assertEquals(3, names.size());
        String[] titles = {"动物类", "水果类", "自然类"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) names.get(i)).getText().toString());
        }
        // the item view is the parent of its name
        ((View) names.get(1).getParent()).performClick();
        // The Intent passed to startActivity is recorded here rather than started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomepageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", -1));
        assertEquals("水果类", next.getStringExtra("title"));
    }

    @Test
    public void wordCardsPlaySwipeAndRefill() throws Exception {
        // Every data source reports 1000 ms of duration and no preparation delay, so playback
        // completes after 1000 ms of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent().putExtra("id", 1).putExtra("title", "动物类");
        HomepageDetailActivity act = Robolectric.buildActivity(HomepageDetailActivity.class, intent).setup().get();
        ViewGroup stack = act.findViewById(R.id.stack_layout);
        // Three cards, and the top card is the last child, index 2.
        assertEquals(3, stack.getChildCount());
        View top = stack.getChildAt(2);
        // The top card shows two characters, with its third row gone; the bottom card shows three,
        // and its third name is also 猫.
        assertCard(top, "xiǎo", "小", "māo", "猫", View.VISIBLE, View.GONE);
        assertCard(stack.getChildAt(0), "dà", "大", "xióng", "熊", View.VISIBLE, View.VISIBLE);
        assertEquals("猫", text(stack.getChildAt(0), R.id.tv_name3));
        ImageView picture = top.findViewById(R.id.iv_header);
        // sameAs compares pixels with the decoded drawable, not object identity.
        assertTrue(((BitmapDrawable) picture.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(act.getResources(), R.drawable.xj_1_img)));

        // play, pause, resume: one player throughout
        View play = top.findViewById(R.id.tv_play);
        // The first tap creates a player and starts it, the second pauses it, and the third
        // resumes the same instance.
        play.performClick();
        MediaPlayer player = player(act);
        assertTrue(player.isPlaying());
        play.performClick();
        assertFalse(player.isPlaying());
        play.performClick();
        assertSame(player, player(act));
        assertTrue(player.isPlaying());

        // a swipe takes the card off, releases the player and starts again from "play"
        swipe(stack);
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(2, stack.getChildCount());
        // With one card gone, index 1 is now the top card.
        View second = stack.getChildAt(1);
        assertEquals("狗", text(second, R.id.tv_name2));
        second.findViewById(R.id.tv_play).performClick();
        // Playing on the new card creates a fresh player.
        assertNotSame(player, player(act));
        assertTrue(player(act).isPlaying());

        // played to the end, a tap plays again with a new player and releases the old one
        MediaPlayer done = player(act);
        // Advancing the clock by the stubbed 1000 ms lets playback complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        stack.getChildAt(1).findViewById(R.id.tv_play).performClick();
        assertNotSame(done, player(act));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(done).getState());

        // one card left: the lessons are added again
        swipe(stack);
        // The stack is back to 3 cards, with the first lesson 大 on top again and 小 under it.
        assertEquals(3, stack.getChildCount());
        assertEquals("大", text(stack.getChildAt(2), R.id.tv_name1));
        assertEquals("小", text(stack.getChildAt(1), R.id.tv_name1));
    }

    private static void assertCard(View card, String p1, String n1, String p2, String n2, int ll2, int ll3) {
        assertEquals(p1, text(card, R.id.tv_pinyin1));
        assertEquals(n1, text(card, R.id.tv_name1));
        assertEquals(p2, text(card, R.id.tv_pinyin2));
        assertEquals(n2, text(card, R.id.tv_name2));
        assertEquals(ll2, card.findViewById(R.id.ll2).getVisibility());
        assertEquals(ll3, card.findViewById(R.id.ll3).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the private field mediaPlayer by reflection; the value is null before the first play.
     */
    private static MediaPlayer player(HomepageDetailActivity act) throws Exception {
        Field f = HomepageDetailActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(act);
    }

    /**
     * Drags from the center leftward by 80% of the width over 600 ms, then idles so the work the
     * stack posts after the release runs.
     */
    private static void swipe(ViewGroup stack) {
        float x = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x - stack.getWidth() * 0.8f, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x - stack.getWidth() * 0.8f, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order search that adds every view in the subtree carrying id.
     */
    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
