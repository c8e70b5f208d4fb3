/*
 * Connects three view fields of the rank activity to views found by id in a source view, and later
 * releases them. The constructor stores the target and assigns each field, and unbind clears those
 * fields and the stored target.
 */
package com.valrira.mmce.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.mmce.R;

public class OutStandingStudentActivity_ViewBinding implements Unbinder {
    private OutStandingStudentActivity target;

    public OutStandingStudentActivity_ViewBinding(OutStandingStudentActivity target, View source) {
        this.target = target;

        // This fails if the id is missing or the view has another type, and the quoted field name
        // goes into that error.
        target.rvVideorank = Utils.findRequiredViewAsType(source, R.id.rv_videorank, "field 'rvVideorank'", RecyclerView.class);
        target.activityOutStandingStudent = Utils.findRequiredViewAsType(source, R.id.activity_out_standing_student, "field 'activityOutStandingStudent'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OutStandingStudentActivity target = this.target;
        if (target == null) {
            return;
        }
        // Clearing the stored target makes any further unbind call return early at the null check
        // above.
        this.target = null;

        target.rvVideorank = null;
        target.activityOutStandingStudent = null;
        target.llTop = null;
    }

}
