/*
 * Shows MyCourseFragment in fl_my_course. A new instance is added every time BaseActivity.onCreate
 * calls initViews, including after recreation.
 */
package com.valrira.mmce.activity;

import com.valrira.mmce.R;
import com.valrira.mmce.baseclass.BaseActivity;
import com.valrira.mmce.fragment.MyCourseFragment;

/**
 * 我的课程: hosts MyCourseFragment.
 */
public class MyCourseActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initViews() {
        getFragmentManager().beginTransaction().add(R.id.fl_my_course, new MyCourseFragment()).commit();
    }
}
