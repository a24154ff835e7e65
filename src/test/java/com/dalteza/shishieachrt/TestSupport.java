package com.dalteza.shishieachrt;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalteza.shishieachrt.wedgit.common.StaticData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: waiting for work that ends on the main thread, and a clean preference file. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (work from other threads posts to it). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** StaticData keeps one instance for the whole run: empty it so each test starts logged out. */
    public static void clearPrefs() {
        StaticData.getInstance().clearInstance();
    }

    /** Every view with this id under root (list items sit nested in the RecyclerView's cells). */
    public static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Taps the list row holding this view: its nearest parent with a click listener. */
    public static void clickRow(View inner) {
        View v = inner;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
