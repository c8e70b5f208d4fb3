/*
 * Builds the two-tab screen through BaseActivity's hooks. initViews puts both fragments into one
 * container once, and initListener wires the two labels to showTab. Switching only shows one
 * fragment and hides the other, so neither is recreated and each keeps its state. The selected
 * flag on the labels always mirrors which fragment is visible.
 */
package com.valrira.mmce.activity;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valrira.mmce.R;
import com.valrira.mmce.baseclass.BaseActivity;
import com.valrira.mmce.fragment.MineFragment;
import com.valrira.mmce.fragment.MyCourseFragment;

/**
 * The launcher: the course tab (which holds the question bank) and the personal tab, switched by
 * show and hide; an unread dot on the personal tab.
 */
public class MainActivity extends BaseActivity {
    private Fragment courseFragment;
    private Fragment mineFragment;
    private TextView tabCourse;
    private TextView tabMine;
    private View unreadDot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        tabCourse = findViewById(R.id.tv_tab_course);
        tabMine = findViewById(R.id.tv_tab_mine);
        unreadDot = findViewById(R.id.v_unread_dot);
        courseFragment = new MyCourseFragment();
        mineFragment = new MineFragment();
        // Both fragments are added and mineFragment is hidden in one transaction, so the personal
        // page never shows over the course page at start.
        getFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, courseFragment)
                .add(R.id.fl_main_content, mineFragment)
                .hide(mineFragment)
                .commit();
        tabCourse.setSelected(true);
    }

    @Override
    public void initListener() {
        tabCourse.setOnClickListener(v -> showTab(true));
        tabMine.setOnClickListener(v -> showTab(false));
    }

    /**
     * true shows courseFragment and selects its label; false does the reverse. Example: tapping
     * tabMine passes false, which selects tabMine, shows mineFragment and hides courseFragment.
     */
    private void showTab(boolean course) {
        tabCourse.setSelected(course);
        tabMine.setSelected(!course);
        getFragmentManager().beginTransaction()
                .show(course ? courseFragment : mineFragment)
                .hide(course ? mineFragment : courseFragment)
                .commit();
    }

    /**
     * Same effect as tapping the course label.
     */
    public void showQuestionBankTab() {
        showTab(true);
    }

    public void showUnreadDot() {
        unreadDot.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden dot takes no space.
     */
    public void hideUnreadDot() {
        unreadDot.setVisibility(View.GONE);
    }
}
