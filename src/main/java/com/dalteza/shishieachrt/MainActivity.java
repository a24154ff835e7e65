/*
 * Runs the app's main screen, where a RadioGroup of tabs decides which of six fragments is visible
 * in fl_content. onCheckedChanged finds the position of the checked button and passes it to
 * showFragment. showFragment hides the fragment held in current, then shows the cached or restored
 * fragment for that position, or creates it and adds it once with the tag "tab<index>". The
 * fragments array and current are the state the two methods share.
 */
package com.dalteza.shishieachrt;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalteza.shishieachrt.fragment.HomePageFragment;
import com.dalteza.shishieachrt.fragment.MessageFragment;
import com.dalteza.shishieachrt.fragment.MineFragment;
import com.dalteza.shishieachrt.fragment.MyChatFragment;
import com.dalteza.shishieachrt.fragment.RerousFragment;
import com.dalteza.shishieachrt.fragment.TeacherFragemnt;
import com.dalteza.shishieachrt.utils.BarUtils;
import com.dalteza.shishieachrt.utils.ResourceUtils;

/**
 * 主界面: 底部六个标签, 每个标签在 fl_content 中显示一个 fragment (只 add 一次, 之后 show / hide)。
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg_tab;
    /**
     * One slot per tab position; a slot is filled the first time its tab is shown and reused after
     * that, so index i keeps referring to the same fragment instance.
     */
    private final Fragment[] fragments = new Fragment[6];
    /**
     * The fragment made visible by the last transaction; null until the first tab is shown, and
     * then there is nothing to hide.
     */
    private Fragment current;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, ResourceUtils.getColor(R.color.common_main));
        setContentView(R.layout.activity_main);
        rg_tab = findViewById(R.id.rg_tab);
        // The listener is set before check() so the default selection goes through
        // onCheckedChanged and shows the first fragment; in the reverse order the home tab would
        // be checked over an empty content area.
        rg_tab.setOnCheckedChangeListener(this);
        // 默认显示第一个标签
        rg_tab.check(R.id.rb_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every child is cast to RadioButton, so the group must hold only radio buttons, and a
        // child's position is its fragment index: the third button shows index 2, MessageFragment.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            rb.setTextColor(getResources().getColor(rb.getId() == checkedId ? R.color.common_main : R.color.txt_title));
            if (rb.getId() == checkedId) {
                showFragment(i);
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        // 先找重建后留下的 fragment, 没有再新建并 add
        String tag = "tab" + index;
        // After the activity is recreated the array starts empty but the FragmentManager may still
        // hold the old fragments, so the tag lookup reuses them instead of adding a second copy.
        if (fragments[index] == null) {
            fragments[index] = getFragmentManager().findFragmentByTag(tag);
        }
        // Only a fragment shown for the first time is added; later visits just show it, so its
        // views and state are kept.
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            ft.add(R.id.fl_content, fragments[index], tag);
        } else {
            ft.show(fragments[index]);
        }
        current = fragments[index];
        ft.commit();
    }

    /**
     * Maps a position to its fragment class; positions 0 to 4 are listed and any other index,
     * including 5, falls through to MineFragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new HomePageFragment();
            case 1:
                return new RerousFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new TeacherFragemnt();
            case 4:
                return new MyChatFragment();
            default:
                return new MineFragment();
        }
    }
}
