/*
 * Renders the statistics and drawing tabs of MainActivity with Robolectric's native graphics and
 * checks the results pixel by pixel. The pie tests send single ACTION_DOWN touches at a chosen
 * angle and distance from the chart's center. They read the selected slice by sampling just
 * outside the unselected radius at each slice start plus five degrees. The pad test feeds two
 * horizontal strokes, inspects the stored point lists from getMap, and checks that undo removes
 * strokes from the rendered bitmap.
 */
package com.dalteza.shishieachrt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dalteza.shishieachrt.utils.ConvertUtils;
import com.dalteza.shishieachrt.wedgit.MyPieChart;
import com.dalteza.shishieachrt.wedgit.MyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics tab, drawing pad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsPadTest {
    // slice starts in degrees: values 8,12,30,10,20,30,10 of 120, 3 degrees each
    private static final int[] START = {0, 24, 60, 150, 180, 240, 330};

    /**
     * The looper must idle after the click so the fragment transaction commits; an unknown tag
     * makes findFragmentByTag return null and this line throw.
     */
    private static View openTab(int tab, String tag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * The view must already be laid out, since createBitmap rejects a zero width or height.
     */
    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * True only when every pixel is fully transparent; a single pixel with any alpha counts as
     * drawn.
     */
    private static boolean blank(Bitmap b) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (Color.alpha(b.getPixel(x, y)) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The unselected pie radius: 70dp minus 5dp, in pixels.
     */
    private static float radius() {
        return ConvertUtils.dp2px(70) - ConvertUtils.dp2px(5);
    }

    /**
     * Screen y grows downward, so angles run clockwise from the positive x axis: 105 degrees lands
     * below the center and a little to its left.
     */
    private static void touch(MyPieChart pie, double degrees, double distance) {
        double a = Math.toRadians(degrees);
        float x = (float) (pie.getWidth() / 2 + distance * Math.cos(a));
        float y = (float) (pie.getHeight() / 2 + distance * Math.sin(a));
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** slices drawn at the larger, selected radius (the 5dp band outside the others) */
    private static String selected(MyPieChart pie) {
        Bitmap b = draw(pie);
        // Halfway through the 5dp band, outside every unselected slice, so only a selected slice
        // can paint here.
        double r = radius() + ConvertUtils.dp2px(5) / 2.0;
        StringBuilder s = new StringBuilder();
        for (int j = 0; j < START.length; j++) {
            // Adding 5 degrees keeps the sample inside slice j, because the narrowest slice spans
            // 24 degrees (0 to 24).
            double a = Math.toRadians(START[j] + 5);
            int x = (int) (pie.getWidth() / 2 + r * Math.cos(a));
            int y = (int) (pie.getHeight() / 2 + r * Math.sin(a));
            // Slice indices are appended in order, so the result is "" when nothing is selected
            // and "0" when slice 0 is.
            if (Color.alpha(b.getPixel(x, y)) != 0) {
                s.append(j);
            }
        }
        return s.toString();
    }

    @Test
    public void chartsDrawAndPieSelectsTouchedSlice() {
        View tab = openTab(R.id.rb_statistics, "tab3");
        assertFalse(blank(draw(tab.findViewById(R.id.semicircleView))));
        assertFalse(blank(draw(tab.findViewById(R.id.bar_chart))));
        MyPieChart pie = tab.findViewById(R.id.mypiechart);
        // Slice 0 starts out selected.
        assertEquals("0", selected(pie));
        // 105 degrees lies in slice 2 (60 to 150), and 0.8 of the radius stays inside the pie.
        touch(pie, 105, radius() * 0.8);
        assertEquals("2", selected(pie));
    }

    @Test
    public void pieHitTestByQuadrantAndRadius() {
        MyPieChart pie = openTab(R.id.rb_statistics, "tab3").findViewById(R.id.mypiechart);
        // Renders once before the first touch, as selected() does in the first test before its
        // touch.
        draw(pie);
        // Angle to expected slice: 40 is in 24 to 60 (1), 165 in 150 to 180 (3), 210 in 180 to 240
        // (4), 285 in 240 to 330 (5), and 345 in 330 to 360 (6).
        double[][] cases = {{40, 1}, {165, 3}, {210, 4}, {285, 5}, {345, 6}};
        for (double[] c : cases) {
            touch(pie, c[0], radius() * 0.5);
            assertEquals("at " + c[0], String.valueOf((int) c[1]), selected(pie));
        }
        // outside the unselected radius: the selection stays
        touch(pie, 105, radius() + 2);
        touch(pie, 105, radius() * 1.5);
        // Still 6 from the last case above; if either touch at 105 degrees had counted, slice 2
        // would show.
        assertEquals("6", selected(pie));
    }

    @Test
    public void padKeepsStrokesAndUndoes() {
        MyView pad = openTab(R.id.rb_draw, "tab4").findViewById(R.id.my_view);
        // The first stroke runs along y = 20 through x = 40, 60, 100, and the second along y = 100
        // through x = 40, 80, 100.
        stroke(pad, 20, 40, 60, 100);
        stroke(pad, 100, 40, 80, 100);
        List<?> first = (List<?>) pad.getMap().get(0);
        assertEquals(2, pad.getMap().size());
        // Four entries per stroke, one for each of the down, two move and up events that stroke
        // sends.
        assertEquals(4, first.size());
        assertEquals(4, ((List<?>) pad.getMap().get(1)).size());
        Bitmap b = draw(pad);
        // (60, 20) lies on the first stroke, and (60, 100) lies on the second stroke's 40-to-80
        // segment.
        assertTrue(Color.alpha(b.getPixel(60, 20)) != 0 && Color.alpha(b.getPixel(60, 100)) != 0);

        // The second stroke disappears from the rendering while the first stays.
        pad.undo(1);
        b = draw(pad);
        assertTrue(Color.alpha(b.getPixel(60, 20)) != 0);
        assertEquals(0, Color.alpha(b.getPixel(60, 100)));
        // After undo(2) no stroke pixels remain at all.
        pad.undo(2);
        assertTrue(blank(draw(pad)));
    }

    /** a horizontal stroke at height y through x1, x2, x3 */
    private static void stroke(View v, float y, float x1, float x2, float x3) {
        // Event times 0, 10, 20 and 30 ms share down time 0, forming one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x3, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x3, y, 0));
    }
}
