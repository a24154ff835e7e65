/*
 * Robolectric tests for the resource screens: the set list in the main screen's resource tab, a
 * set's item list with download status, the card screen and the text screen. Before each test
 * StubServer is started and the cache root is deleted, so an item counts as downloaded only when a
 * test builds its folder itself. Results that arrive from other threads are posted to the main
 * looper, so the tests poll with waitFor and then read views, toasts and the next started intent
 * from Robolectric shadows. An empty item folder stands for a cut-off download, and the screens
 * are expected to fetch that item again.
 */
package com.dalteza.shishieachrt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalteza.shishieachrt.activity.RerousDetailActivity;
import com.dalteza.shishieachrt.activity.RerousDetailoneActivity;
import com.dalteza.shishieachrt.activity.ReruosDetailTwoActivity;
import com.dalteza.shishieachrt.utils.ConstData;
import com.dalteza.shishieachrt.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import stubserver.StubServer;

import static com.dalteza.shishieachrt.TestSupport.clickRow;
import static com.dalteza.shishieachrt.TestSupport.findAll;
import static com.dalteza.shishieachrt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resource sets, a set's items, an item's cards or text (download, cache, play, share). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Write and read storage permissions, granted through the application's shadow. The card test
     * first starts a screen without them and expects that screen to give up.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Started before each test because every test here opens a screen that fetches a set or an
        // item.
        StubServer.start();
        // Clearing the cache root means the download-status labels and the cache-or-download
        // choice depend only on folders the test itself creates.
        FileUtils.deleteFile(new File(ConstData.CACHE_ROOT_PATH));
    }

    @Test
    public void setsTabListsSetsAndOpensOne() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its listeners are set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_resource).performClick();
        // Runs the fragment work that the tab click posted, so the tab's view exists before it is
        // looked up.
        shadowOf(main.getMainLooper()).idle();
        View tab = main.getFragmentManager().findFragmentByTag("tab1").getView();
        // The list fills only after the fetched data is posted back, so the test polls until both
        // set names are shown.
        waitFor("sets", () -> findAll(tab, R.id.tv_name).size() == 2);
        List<View> names = findAll(tab, R.id.tv_name);
        assertEquals("儿歌童谣", text(names.get(0)));
        // clickRow climbs from the name label to the row view that holds the click listener.
        clickRow(names.get(1));
        // The row's extras are what the detail screen reads; the next test builds the same title
        // and url extras by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RerousDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("认识水果和动物", next.getStringExtra("title"));
        assertEquals("https://data.app.example/set/2.json", next.getStringExtra("url"));
    }

    @Test
    public void setListShowsItemsAndOpensTextOrCards() throws Exception {
        // Item 101 gets a folder with an index.json and shows the first status label, while 102
        // has only a folder and shows the second. The status therefore rests on the index file,
        // not on the folder.
        new File(ConstData.CACHE_ROOT_PATH + "/101").mkdirs();
        new File(ConstData.CACHE_ROOT_PATH + "/101/index.json").createNewFile();
        new File(ConstData.CACHE_ROOT_PATH + "/102").mkdirs(); // a cut-off download leaves its folder
        Intent in = new Intent().putExtra("title", "儿歌童谣").putExtra("url", "https://data.app.example/set/1.json");
        Activity a = Robolectric.buildActivity(RerousDetailActivity.class, in).setup().get();
        // Polls until all three items are in the list; the first item's status is read only after
        // this.
        waitFor("items", () -> findAll(a.findViewById(R.id.lv_data), R.id.tv_name).size() == 3);
        View list = a.findViewById(R.id.lv_data);
        assertEquals("儿歌童谣", text(a.findViewById(R.id.tvToolBarTitle)));
        // The progress panel is expected to be hidden once the list has loaded.
        assertEquals(View.GONE, a.findViewById(R.id.ll_process).getVisibility());
        assertEquals("咏鹅", text(findAll(list, R.id.tv_name).get(1)));
        // Only the suffix is checked, so the learner count coming from the data can be any number.
        assertTrue(text(findAll(list, R.id.tv_count).get(1)).endsWith("位宝宝学习过"));
        assertEquals("已下载", text(findAll(list, R.id.tv_down_status).get(0)));
        assertEquals("未下载", text(findAll(list, R.id.tv_down_status).get(1)));
        // type 7 -> text screen, type 1 -> cards
        clickRow(findAll(list, R.id.tv_name).get(1));
        // Row 1 has type 7 and opens ReruosDetailTwoActivity; its id extra, 102, is the item's id,
        // not the row position.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReruosDetailTwoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("咏鹅", next.getStringExtra("title"));
        assertEquals(102, next.getIntExtra("id", 0));
        clickRow(findAll(list, R.id.tv_name).get(2));
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(RerousDetailoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("id", 0));

        // a set that can't be had: the progress panel goes, with a message
        Intent none = new Intent().putExtra("title", "t").putExtra("url", "https://data.app.example/set/9.json");
        // Set 9 is not served, so loading fails and the screen hides its panel and shows the
        // network toast instead of a list.
        Activity b = Robolectric.buildActivity(RerousDetailActivity.class, none).setup().get();
        waitFor("error", () -> b.findViewById(R.id.ll_process).getVisibility() == View.GONE);
        assertEquals("请检测网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsNeedStorageThenDownloadOnceAndReadTheCache() throws Exception {
        new File(ConstData.CACHE_ROOT_PATH + "/103").mkdirs(); // left by a cut-off download
        // With no storage permission the card screen finishes during setup and shows the
        // permission toast, before any download starts.
        Activity denied = start(RerousDetailoneActivity.class, 103);
        assertTrue(denied.isFinishing());
        assertEquals("获取内存读写权限失败", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity a = start(RerousDetailoneActivity.class, 103);
        // tvToolBarRight becomes visible once the cards are built, so the test uses it as the
        // signal that download and unpacking are done.
        waitFor("cards", () -> a.findViewById(R.id.tvToolBarRight).getVisibility() == View.VISIBLE);
        assertEquals("已下载100%...", text(a.findViewById(R.id.tv_proess)));
        assertEquals(View.GONE, a.findViewById(R.id.ll_process).getVisibility());
        // After unpacking, the archive is no longer in the item's folder; only the unpacked
        // content is kept.
        assertFalse(new File(ConstData.CACHE_ROOT_PATH + "/103/103.zip").exists());
        assertTopCard(a, "[ tài yáng ]", "太阳");

        // second start: read from the cache at once, no download
        Activity again = start(RerousDetailoneActivity.class, 103);
        assertEquals(View.GONE, again.findViewById(R.id.ll_process).getVisibility());
        // The progress text keeps its starting 0% because this start reads the cache and never
        // runs a download.
        assertEquals("已下载0%...", text(again.findViewById(R.id.tv_proess)));
        assertTopCard(again, "[ tài yáng ]", "太阳");
    }

    @Test
    public void textFromLrcOrNameWithPlayPauseAndShare() throws Exception {
        // Each MediaPlayer data source reports a 1000 ms duration with no preparation delay, so
        // playing starts at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Item 101 has no folder at this point, so the text screen has to download it before it
        // can show the lyric lines.
        Activity a = start(ReruosDetailTwoActivity.class, 101);
        TextView content = a.findViewById(R.id.tv_content);
        waitFor("lrc text", () -> content.length() > 0);
        assertEquals("一闪一闪亮晶晶\n满天都是小星星\n挂在天上放光明\n好像许多小眼睛", text(content));

        TextView play = a.findViewById(R.id.tv_play);
        // Each tap toggles the label and the top drawable: playing shows the stop icon, and
        // tapping again pauses with the play icon.
        play.performClick();
        assertPlay(play, "暂停", R.drawable.icon_stop);
        play.performClick();
        assertPlay(play, "播放", R.drawable.icon_play);
        play.performClick();
        assertPlay(play, "暂停", R.drawable.icon_stop);

        a.findViewById(R.id.tvToolBarRight).performClick();
        // The share button starts a chooser, and the actual send intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(content), send.getStringExtra(Intent.EXTRA_TEXT));

        // Item 102's text comes from its name data rather than a lyric file, with one line of the
        // poem per line.
        Activity b = start(ReruosDetailTwoActivity.class, 102);
        TextView poem = b.findViewById(R.id.tv_content);
        waitFor("name text", () -> poem.length() > 0);
        assertEquals("鹅，鹅，鹅，\n曲项向天歌。\n白毛浮绿水，\n红掌拨清波。", text(poem));
    }

    @Test
    public void textRefetchesCutDownloadAndPlaysOnlyWhatItHas() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Item 999 has no download to play, so this tap passes only if it throws nothing.
        Activity none = start(ReruosDetailTwoActivity.class, 999); // no such download: nothing to play
        none.findViewById(R.id.tv_play).performClick();

        new File(ConstData.CACHE_ROOT_PATH + "/101").mkdirs(); // left by a cut-off download
        Activity a = start(ReruosDetailTwoActivity.class, 101);
        TextView play = a.findViewById(R.id.tv_play);
        TextView content = a.findViewById(R.id.tv_content);
        waitFor("lrc text", () -> content.length() > 0);
        assertEquals("一闪一闪亮晶晶\n满天都是小星星\n挂在天上放光明\n好像许多小眼睛", text(content));

        // Deleting the sound file and registering FileNotFoundException for its path makes
        // setDataSource fail. The play button must then stay in its play state instead of
        // switching to pause.
        String sound = ConstData.CACHE_ROOT_PATH + "/101/1011.mp3";
        assertTrue(new File(sound).delete());
        ShadowMediaPlayer.addException(DataSource.toDataSource(sound), new FileNotFoundException(sound));
        play.performClick();
        assertPlay(play, "播放", R.drawable.icon_play);
    }

    /**
     * Both detail screens read title and id extras; the title is a fixed placeholder because these
     * tests never check it.
     */
    private static <T extends Activity> T start(Class<T> screen, int id) {
        Intent in = new Intent().putExtra("title", "t").putExtra("id", id);
        return Robolectric.buildActivity(screen, in).setup().get();
    }

    private static void assertTopCard(Activity a, String pinyin, String name) {
        ViewGroup stack = a.findViewById(R.id.stack_layout);
        // The last child is the one drawn on top. The stack is expected to hold three cards.
        View top = stack.getChildAt(stack.getChildCount() - 1);
        assertEquals(3, stack.getChildCount());
        assertEquals(pinyin, text(top.findViewById(R.id.tv_pinyin1)));
        assertEquals(name, text(top.findViewById(R.id.tv_name1)));
    }

    private static void assertPlay(TextView play, String word, int icon) {
        assertEquals(word, text(play));
        // Index 1 of the compound drawables is the top drawable. Its shadow reports the resource
        // id it was created from, which tells the play and stop icons apart.
        assertEquals(icon, shadowOf(play.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
